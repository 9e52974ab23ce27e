/*
 * Keeps the app id and product that were global when this screen was created, then shows the home
 * or more-apps fragment in one container. Another instance can be opened for a different app and
 * rewrite the same Share fields. onResume therefore puts this instance's values back and starts
 * again at page 1. The favorites and saved buttons open their own activities and do not change the
 * fragment.
 */
package com.valrero.gifchristmas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valrero.gifchristmas.fragment.HomeMoreAppFragment;
import com.valrero.gifchristmas.fragment.MoreAppFragment;
import com.valrero.gifchristmas.model.ProductModel;
import com.valrero.gifchristmas.share.Share;

/**
 * The main screen: the GIF pages of the app it was opened for (Share.More_App_Id, set back when
 * the screen returns to the front) or the more-apps list, with the favorites and saved screens one tap away.
 */
public class MoreAppHomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * A copy of Share.More_App_Id taken in onCreate, so that later changes to the global value can
     * be detected.
     */
    private String appId;
    private ProductModel productModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = Share.More_App_Id;
        productModel = Share.selectedProductModel;
        setContentView(R.layout.activity_more_app_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (Share.selectedProductModel != null)
            getSupportActionBar().setTitle(Share.selectedProductModel.getName());
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_more_app).setOnClickListener(this);
        findViewById(R.id.btn_favorites).setOnClickListener(this);
        findViewById(R.id.btn_saved).setOnClickListener(this);
        showFragment(Share.FRAGMENT.HOME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: this screen was opened for Share.APP_ID, and the user then opened app "1515"
        // from the more-apps list. On return More_App_Id is "1515", so it differs from appId and
        // is restored. If the value is unchanged, the page number is kept.
        if (!appId.equals(Share.More_App_Id)) {
            Share.More_App_Id = appId;
            Share.selectedProductModel = productModel;
            Share.pageMoreHome = 1;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_home) {
            showFragment(Share.FRAGMENT.HOME);
        } else if (v.getId() == R.id.btn_more_app) {
            showFragment(Share.FRAGMENT.MORE_APP);
        } else if (v.getId() == R.id.btn_favorites) {
            startActivity(new Intent(this, FavoriteActivity.class));
        } else if (v.getId() == R.id.btn_saved) {
            startActivity(new Intent(this, SaveActivity.class));
        }
    }

    private void showFragment(int fragment) {
        Share.selectedFragment = fragment;
        // Any value other than MORE_APP gives the home fragment.
        Fragment selected = fragment == Share.FRAGMENT.MORE_APP ? MoreAppFragment.newInstance() : HomeMoreAppFragment.newInstance();
        // replace() leaves one fragment in the container. commit() only queues the change, so the
        // fragment appears after the main looper runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, selected).commit();
    }
}
