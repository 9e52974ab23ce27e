package com.valrero.gifchristmas;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valrero.gifchristmas.share.Share;

import org.junit.Test;

public class MoreAppTest extends AppTest {

    @Test
    public void listsTheOtherAppsAndOpensOnesGifPages() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        main.findViewById(R.id.btn_more_app).performClick();
        waitForDialogs();
        assertEquals(Share.FRAGMENT.MORE_APP, Share.selectedFragment);
        assertEquals(Share.APP_ID, Share.currentProductModel.getApp_id());
        assertEquals(2, grid(main).getAdapter().getItemCount());
        waitUntil(() -> tile(main, 0, R.id.tv_draw_more_name) != null);
        assertEquals("New Year GIF", ((TextView) tile(main, 0, R.id.tv_draw_more_name)).getText().toString());
        assertEquals("Fireworks and New Year wishes", ((TextView) tile(main, 0, R.id.tv_draw_more_sd)).getText().toString());

        tile(main, 0, R.id.ll_draw_more_row).performClick();
        MoreAppHomeActivity other = startNext(main, MoreAppHomeActivity.class);
        waitForDialogs();
        assertEquals("1515", Share.More_App_Id);
        assertEquals(3, grid(other).getAdapter().getItemCount());
        assertEquals("1515_newyear01", Share.homeList.get(0).getString("imageId"));
        assertEquals("New Year GIF", other.getSupportActionBar().getTitle());
    }
}
