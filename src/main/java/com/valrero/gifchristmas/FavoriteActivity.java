/*
 * Shows the stored favorite GIFs in a two-column grid. On every resume, loadDataFromDB empties the
 * shared Share.favoriteList, refills it from the database cursor by decoding and parsing each
 * row's JSON, and then builds a fresh FavoriteAdapter over that same list and attaches it.
 * getWidgets must run in onCreate before the first resume so that the RecyclerView reference
 * exists.
 */
package com.valrero.gifchristmas;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valrero.gifchristmas.adapter.FavoriteAdapter;
import com.valrero.gifchristmas.database.DBAdapter;
import com.valrero.gifchristmas.model.FavoriteModel;
import com.valrero.gifchristmas.recycleview.CustomRecyclerViewAdapter;
import com.valrero.gifchristmas.share.Share;

import org.json.JSONObject;

public class FavoriteActivity extends AppCompatActivity {
    private static final String TAG = FavoriteActivity.class.getSimpleName();
    private RecyclerView recyclerViewMain;
    private CustomRecyclerViewAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Built when the activity object is constructed, before onCreate runs; loadDataFromDB reads
     * all favorite rows through it.
     */
    private DBAdapter db = new DBAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setToolbar();
        getWidgets();
    }

    //----------------------------------
    // Initialize Toolbar
    //----------------------------------
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar's up arrow acts like the back key and finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here rather than in onCreate lets favorites changed on other screens show up
        // when the user returns.
        loadDataFromDB();
    }

    //--------------------------------------------------
    //Load Favorite data list from DB and set into list
    //--------------------------------------------------
    private void loadDataFromDB() {
        try {
            // Share.favoriteList is static and outlives this activity, so without this clear each
            // resume would append another copy of every row.
            Share.favoriteList.clear();
            Cursor cursor = db.getAllFavorite();
            // A null or empty cursor leaves the list empty, but the grid is still built and the
            // empty-list dialog appears.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Column 2 holds the encoded JSON text, which Share.decodeString decodes
                    // before parsing. If any row fails to parse, the catch below skips the
                    // remaining rows, the cursor close and the grid setup, and the list keeps only
                    // the rows added so far.
                    String JSONString = Share.decodeString(cursor.getString(2));
                    Log.e(TAG, "---------------------------------");
                    Log.e(TAG, " " + JSONString);
                    JSONObject jsonObject = new JSONObject(JSONString);
                    // Columns 0 and 1 go to the model as strings next to the parsed object, and
                    // FavoriteAdapter later reads contentUrl from the model's getRow().
                    FavoriteModel favoriteModel = new FavoriteModel(cursor.getString(0), cursor.getString(1), jsonObject);
                    Share.favoriteList.add(favoriteModel);
                } while (cursor.moveToNext());
            } else {
                Log.e(TAG, "Cursor null ");

            }
            if (cursor != null)
                cursor.close();
            getLayoutManagerRequest();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //----------------------
    //Initialize Views
    //----------------------
    private void getWidgets() {
        recyclerViewMain = (RecyclerView) findViewById(R.id.my_recycler_view);

    }

    /**
     * Order matters: setGridLayoutManager creates the new adapter and setAdapter attaches it.
     * Reversed, the grid would keep the previous adapter, or none on the first load.
     */
    private void getLayoutManagerRequest() {
        setGridLayoutManager();
        setAdapter();
    }


    //----------------------------------
    //Initialize GridLayoutManager; tell the user when there are no favorites
    //----------------------------------
    private void setGridLayoutManager() {
        try {
            recyclerViewMain.setHasFixedSize(true);
            mLayoutManager = new GridLayoutManager(FavoriteActivity.this, 2);
            recyclerViewMain.setLayoutManager(mLayoutManager);
            // The adapter gets Share.favoriteList itself, so its deletes remove entries from the
            // shared list directly.
            adapter = new FavoriteAdapter(FavoriteActivity.this, Share.favoriteList);
            // This check comes after the adapter is made, so the adapter is attached even when the
            // list is empty, and the dialog's OK button leaves the screen.
            if (Share.favoriteList.size() == 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(FavoriteActivity.this);
                alert.setMessage("" + getResources().getString(R.string.dlg_favourite));
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onBackPressed();
                    }
                });

                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //-------------------
    //Set Adapter to list
    //-------------------
    private void setAdapter() {
        recyclerViewMain.setAdapter(adapter);
    }

}
