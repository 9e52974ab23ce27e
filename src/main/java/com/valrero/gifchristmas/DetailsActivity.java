/*
 * Shows the GIF of one JSON row on a toolbar screen with a back arrow, playing it in a Fresco
 * drawee as soon as it loads. onCreate inflates getLayoutId(), sets up the toolbar, then calls
 * showContent(), which reads the row's "contentUrl" from getRow(). ViewFavoriteImageActivity and
 * WebViewActivity change the screen by overriding these hooks. Any exception from showContent() is
 * only printed, so the screen stays up with nothing shown.
 */
package com.valrero.gifchristmas;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valrero.gifchristmas.share.Share;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one GIF, the row of Share.homeList at Share.selectSubMenuPosition.
 */
public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setToolbar();
        try {
            showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    protected JSONObject getRow() {
        // The index is read when the screen is created, so Share.selectSubMenuPosition must point
        // into Share.homeList before this activity starts.
        return Share.homeList.get(Share.selectSubMenuPosition);
    }

    protected void showContent() throws JSONException {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(getRow().getString("contentUrl")))
                .setAutoPlayAnimations(true)
                .build());
    }

    //----------------------------------
    // Toolbar with back navigation
    //----------------------------------
    private void setToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar() returns the toolbar only after setSupportActionBar(), so these two
        // lines must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}
