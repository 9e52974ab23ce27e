/*
 * Lists the JPG and GIF files in the folder at Share.IMAGE_PATH as a two-column grid. onCreate
 * looks up the RecyclerView. Then getAllphotos clears the shared Share.saveList, fills it with the
 * absolute paths of matching files in reverse sorted order, and in its finally block builds a
 * SaveImageAdapter over that list and attaches it. The folder is read only once, at creation, so
 * files saved while this screen is open appear only after it is recreated.
 */
package com.valrero.gifchristmas;

import android.content.DialogInterface;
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
import com.valrero.gifchristmas.adapter.SaveImageAdapter;
import com.valrero.gifchristmas.recycleview.CustomRecyclerViewAdapter;
import com.valrero.gifchristmas.share.Share;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SaveActivity extends AppCompatActivity {
      private static final String TAG = SaveActivity.class.getSimpleName();
    private RecyclerView recyclerViewMain;
    private CustomRecyclerViewAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        setToolbar();
        mFirebaseAnalytics= FirebaseAnalytics.getInstance(this);
        // This must come before getAllphotos, whose finally block configures recyclerViewMain.
        getWidgets();
        try {
            getAllphotos(Share.IMAGE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }


    //------------------------------
    //Read Save images from folder
    //------------------------------
    public ArrayList<File> getAllphotos(String photoPathfolder) {


        // Holds the matching File objects in listFiles order, which the platform leaves
        // unspecified. Only Share.saveList gets sorted, and onCreate ignores this return value.
        ArrayList<File> imageAllImages = new ArrayList<>();
        try {
            // The list is cleared up front because it is static and outlives the activity, so a
            // failed scan leaves it empty rather than holding old paths.
            Share.saveList.clear();

            File yourDir = new File(photoPathfolder);
            // listFiles gives null when the path is missing or is not a directory. The loop then
            // throws, the catch logs it, and the finally still builds an empty grid.
            for (File f : yourDir.listFiles()) {
                // The text after the last dot is the extension, compared ignoring case. For
                // example, /x/card.v2.GIF yields GIF and matches, while /a.b/file yields b/file
                // and is skipped.
                String[] parts = f.toString().split("\\.");
                if (parts[parts.length - 1].equalsIgnoreCase("jpg") || parts[parts.length - 1].equalsIgnoreCase("gif")) {
                    imageAllImages.add(f);
                    Log.e(TAG, "File path  : " + f.getAbsolutePath());
                    // The shared list takes paths as strings, and after the loop they sort in
                    // reverse string order. So .../img_3.jpg comes before .../img_20.jpg, because
                    // '3' sorts after '2'.
                    Share.saveList.add(f.getAbsolutePath());


                }

            }
//sort list to display
            Collections.sort(Share.saveList, Collections.reverseOrder());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally so that the grid and its empty-list dialog appear whether or
            // not the scan succeeded.
            getLayoutManagerRequest();
        }

        return imageAllImages;
    }

    //--------------------------
    //Initialize Views
    //--------------------------
    private void getWidgets() {
        recyclerViewMain = (RecyclerView) findViewById(R.id.my_recycler_view);

    }


    //------------------------------------------
    //Initialize GridLayoutManager and set Adapter
    //------------------------------------------
    private void getLayoutManagerRequest() {
        // setGridLayoutManager creates the adapter that setAdapter then attaches, so this order is
        // required.
        setGridLayoutManager();
        setAdapter();
    }


    //---------------------------------
    //Initialize GridLayoutManager
    //---------------------------------
    private void setGridLayoutManager() {
        try {
            recyclerViewMain.setHasFixedSize(true);
            mLayoutManager = new GridLayoutManager(SaveActivity.this, 2);
            recyclerViewMain.setLayoutManager(mLayoutManager);
            // Built over Share.saveList itself, so the adapter sees the list exactly as sorted
            // above.
            adapter = new SaveImageAdapter(SaveActivity.this, Share.saveList);
            if (Share.saveList.size() == 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SaveActivity.this);
                alert.setMessage("You not selected any Save images.");
                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Closing the dialog also leaves this screen, since there is nothing to
                        // show.
                        onBackPressed();
                    }
                });

                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //----------------------
    //Set Adapter to list
    //---------------------
    private void setAdapter() {
        recyclerViewMain.setAdapter(adapter);
    }





}
