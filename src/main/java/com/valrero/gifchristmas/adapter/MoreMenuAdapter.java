/*
 * Shows a list of animated images from JSON rows and opens a details screen when one is tapped.
 * onCreateViewHolder inflates demo_images into a Holder. onBindViewHolder reads each row's
 * contentUrl, sizes the image to a third of the usable screen height and loads it through Fresco.
 * The tapped row and its position reach DetailsActivity through static fields in Share rather than
 * Intent extras.
 */
package com.valrero.gifchristmas.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valrero.gifchristmas.DetailsActivity;
import com.valrero.gifchristmas.R;
import com.valrero.gifchristmas.database.DBAdapter;
import com.valrero.gifchristmas.recycleview.CustomRecyclerViewAdapter;
import com.valrero.gifchristmas.share.Share;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoreMenuAdapter extends CustomRecyclerViewAdapter {

    private static final String TAG =MoreMenuAdapter.class.getSimpleName();
    /**
     * Backing rows, each expected to hold a contentUrl string; the constructor keeps the caller's
     * list reference, so getItemCount reflects whatever that list holds.
     */
    private ArrayList<JSONObject> images;
    private Activity activity;
    private BingSubGIFMenuAdapter.OnItemClickListener mOnItemClickListener;
    private DBAdapter db;

    public MoreMenuAdapter(Activity activity, ArrayList<JSONObject> images) {

        this.activity=activity;
        this.images=images;
    }


    @Override
    public CustomRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.demo_images, parent, false);
        return new Holder(view);

    }

    @Override
    public void onBindViewHolder(final CustomRecycleViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates Holder instances.
        final Holder myHolder = (Holder) holder;

        try {

            final JSONObject row = images.get(position);
            // Each image takes a third of the height left after the action bar; for a 1920 px
            // screen with a 168 px bar that is (1920 - 168) / 3 = 584 px, with integer division
            // dropping any remainder.
            myHolder.simpleDraweeView.getLayoutParams().height = (Share.screenHeight - Share.actionBarHeight) / 3;
            myHolder.ll_option_menu.setVisibility(View.VISIBLE);
            // A row without contentUrl makes getString throw a JSONException; the outer catch logs
            // it and skips the rest of binding, including setting the click listener.
            Uri uri = Uri.parse(images.get(position).getString("contentUrl"));

            // Tap-to-retry lets the user reload a failed image by tapping it, and auto-play starts
            // the GIF animation as soon as it is decoded.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setTapToRetryEnabled(true).
                            setAutoPlayAnimations(true)
                    .build();
            myHolder.simpleDraweeView.setController(controller);

            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());
            final GenericDraweeHierarchy hierarchy = builder.setProgressBarImage(activity.getResources().getDrawable(R.drawable.progress_big_animation))
                    .build();
            myHolder.simpleDraweeView.setHierarchy(hierarchy);
            myHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // These static fields are written before startActivity so they hold this
                        // row when DetailsActivity starts; position is the value captured when the
                        // row was bound.
                        Share.selectedMenu = row;
                        Log.e(TAG, "myHolder.images :----------------------> " + row.toString());
                        Share.selectSubMenuPosition = position;
                        Intent subMenuIntent = new Intent(activity, DetailsActivity.class);
                        activity.startActivity(subMenuIntent);
                        // Replaces the default transition with the zoom animations and must follow
                        // startActivity to apply to that launch.
                        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Holder extends CustomRecycleViewHolder {

        private ImageView btn_website,btn_save,btn_share,btn_favorite;
        private SimpleDraweeView simpleDraweeView;
        private LinearLayout ll_option_menu;

        public Holder(View v) {
            super(v);
            ll_option_menu = (LinearLayout) v.findViewById(R.id.ll_option_menu);

            btn_website = (ImageView) v.findViewById(R.id.btn_website);
            btn_save = (ImageView) v.findViewById(R.id.btn_save);
            btn_share = (ImageView) v.findViewById(R.id.btn_share);
            btn_favorite = (ImageView) v.findViewById(R.id.btn_favorite);
            simpleDraweeView = (SimpleDraweeView) v.findViewById(R.id.simpleDraweeView);
        }
    }


    @Override
    public int getItemCount() {
        return images.size();
    }
}
