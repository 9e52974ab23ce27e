/*
 * Tests the more-apps list and its hand-off to another MoreAppHomeActivity. The first test opens
 * the second stub app, 1515, from the list and checks its title and its three GIFs. The second
 * test replays the Android lifecycle of returning from that screen. It checks that onResume in the
 * first instance restores Share.APP_ID and page 1 before Home reloads.
 */
package com.valrero.gifchristmas;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valrero.gifchristmas.share.Share;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MoreAppTest extends AppTest {

    @Test
    public void listsTheOtherAppsAndOpensOnesGifPages() throws Exception {
        MoreAppHomeActivity main = startMainScreen();
        main.findViewById(R.id.btn_more_app).performClick();
        waitForDialogs();
        assertEquals(Share.FRAGMENT.MORE_APP, Share.selectedFragment);
        // Share.currentProductModel is this app's own entry, while the grid shows two apps.
        assertEquals(Share.APP_ID, Share.currentProductModel.getApp_id());
        assertEquals(2, grid(main).getAdapter().getItemCount());
        // Rows are laid out after the data arrives, so the test waits for the first row's views.
        waitUntil(() -> tile(main, 0, R.id.tv_draw_more_name) != null);
        assertEquals("New Year GIF", ((TextView) tile(main, 0, R.id.tv_draw_more_name)).getText().toString());
        assertEquals("Fireworks and New Year wishes", ((TextView) tile(main, 0, R.id.tv_draw_more_sd)).getText().toString());

        tile(main, 0, R.id.ll_draw_more_row).performClick();
        MoreAppHomeActivity other = startNext(main, MoreAppHomeActivity.class);
        waitForDialogs();
        // The new screen was created with More_App_Id "1515", and its title comes from the
        // selected product.
        assertEquals("1515", Share.More_App_Id);
        assertEquals(3, grid(other).getAdapter().getItemCount());
        assertEquals("1515_newyear01", Share.homeList.get(0).getString("imageId"));
        assertEquals("New Year GIF", other.getSupportActionBar().getTitle());
    }

    @Test
    public void theMainScreenShowsThisAppsGifsAgainAfterComingBackFromAnother() throws Exception {
        ActivityController<MoreAppHomeActivity> main = launchMainScreen();
        main.get().findViewById(R.id.btn_more_app).performClick();
        waitForDialogs();
        waitUntil(() -> tile(main.get(), 0, R.id.ll_draw_more_row) != null);
        tile(main.get(), 0, R.id.ll_draw_more_row).performClick();
        // This follows Android's order: the first screen pauses and stops as the second starts.
        // Then the second pauses, the first restarts and resumes, and the second is destroyed.
        main.pause().stop();
        ActivityController<MoreAppHomeActivity> other = launchNext(main.get(), MoreAppHomeActivity.class);
        waitForDialogs();
        other.pause();
        main.restart().resume();
        other.stop().destroy();

        // Back on the first screen, Home must load this app's page 1 again: six GIFs whose ids
        // start with "1514_".
        main.get().findViewById(R.id.btn_home).performClick();
        waitForDialogs();
        assertEquals(Share.APP_ID, Share.More_App_Id);
        assertEquals(1, Share.pageMoreHome);
        assertEquals(6, grid(main.get()).getAdapter().getItemCount());
        assertEquals("1514_", Share.homeList.get(0).getString("imageId").substring(0, 5));
    }
}
