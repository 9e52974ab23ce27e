/*
 * Runs the first steps of the app. It records the screen size in Share, copies the bundled
 * favorites database on first run, and fetches the advertised apps into a three-column grid. The
 * ad request runs on a background AsyncTask. Its result fills the same list the adapter was given
 * and then notifies it. The Start button opens the main screen and closes this one.
 */
package com.valrero.gifchristmas;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;

import com.valrero.gifchristmas.adapter.SplashAdImageAdapter;
import com.valrero.gifchristmas.database.importdatabase;
import com.valrero.gifchristmas.model.AdModel;
import com.valrero.gifchristmas.share.NetworkManager;
import com.valrero.gifchristmas.share.Share;
import com.valrero.gifchristmas.share.Urls;
import com.valrero.gifchristmas.webservices.Webservice;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: sets the screen size, puts the bundled favorites database in place, lists the
 * advertised apps and goes on to the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    // Read by importdatabase.copyDataBase()
    public static InputStream databaseInputStream;
    private RecyclerView rv_ads;
    /**
     * The adapter keeps this list, so it is cleared and refilled in place and never replaced.
     */
    private ArrayList<AdModel> adList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // This must run before any grid is bound, because row heights elsewhere are computed from
        // Share.screenHeight.
        setScreenSize();
        copyDatabase();
        rv_ads = (RecyclerView) findViewById(R.id.rv_ads);
        rv_ads.setLayoutManager(new GridLayoutManager(this, 3));
        // At first the adapter gets the empty list. Without a network the grid stays empty.
        rv_ads.setAdapter(new SplashAdImageAdapter(this, adList));
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MoreAppHomeActivity.class));
                // Finishing the splash screen means Back from the main screen does not come back
                // here.
                finish();
            }
        });
        if (NetworkManager.isInternetConnected(this))
            new AdAppRequest().execute();
    }

    private void setScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Share.screenWidth = size.x;
        Share.screenHeight = size.y;
    }

    //------------------------------------------------------------------
    // Copy the bundled database into the databases folder, once
    //------------------------------------------------------------------
    private void copyDatabase() {
        File database = getDatabasePath(Share.DATABASE_NAME);
        // Share.DB_PATH is the folder with a trailing separator, for example ".../databases/".
        Share.DB_PATH = database.getParent() + File.separator;
        // The copy happens only when the file is missing, so favorites saved on later runs are not
        // overwritten.
        if (!database.exists()) {
            try {
                // The databases folder may not exist yet on a fresh install.
                database.getParentFile().mkdirs();
                // The stream reaches importdatabase through the static field. If opening or
                // copying fails, the error is only printed and startup goes on.
                databaseInputStream = getAssets().open(Share.DATABASE_NAME);
                importdatabase.copyDataBase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * doInBackground runs on a worker thread. onPostExecute runs on the main thread, which is the
     * one place that can change adList and the adapter.
     */
    private class AdAppRequest extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // GET throws on a non-200 status or a network error. The null returned then makes
                // onPostExecute do nothing.
                return Webservice.GET(Urls.ADS_APP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (response != null) {
                    // The response is expected to look like
                    // {"data":[{"name","thumb_image","app_link"},...]}. Any other shape throws and
                    // is only printed.
                    JSONArray arr_ads = new JSONObject(response).getJSONArray("data");
                    // Clearing the list first stops a repeated response from adding the same ads
                    // twice.
                    adList.clear();
                    for (int index = 0; index < arr_ads.length(); index++) {
                        JSONObject row = arr_ads.getJSONObject(index);
                        adList.add(new AdModel(row.getString("name"), row.getString("thumb_image"), row.getString("app_link")));
                    }
                    rv_ads.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
