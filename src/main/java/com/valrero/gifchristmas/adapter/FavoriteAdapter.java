/*
 * Shows favorite entries as grid cells that load each model's contentUrl through Fresco and carry
 * a delete icon. Tapping an image leaves its position in Share.selectSubMenuPosition and opens
 * ViewFavoriteImageActivity with an intent that has no extras. Tapping delete asks for
 * confirmation. On Yes, the entry is deleted from the database by its id and dropped from the
 * adapter's list and from Share.favoriteList, and the whole grid is rebound.
 */
package com.valrero.gifchristmas.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valrero.gifchristmas.R;
import com.valrero.gifchristmas.ViewFavoriteImageActivity;
import com.valrero.gifchristmas.database.DBAdapter;
import com.valrero.gifchristmas.model.FavoriteModel;
import com.valrero.gifchristmas.recycleview.CustomRecyclerViewAdapter;
import com.valrero.gifchristmas.share.Share;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends CustomRecyclerViewAdapter {

    private Activity activity;
    /**
     * The caller's list, held by reference. FavoriteActivity passes Share.favoriteList, so both
     * names then point at one list.
     */
    private List<FavoriteModel> images;
    /**
     * Width in pixels of the default display, measured once in the constructor.
     */
    private int screenWidth;
    /**
     * Used only by the delete confirmation to remove the database row.
     */
    private DBAdapter db;

    public FavoriteAdapter(Activity activity, ArrayList<FavoriteModel> images) {
        this.activity = activity;
        this.images = images;

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        db = new DBAdapter(activity);

    }

    //-------------------------------------
    // Inflate View
    //-------------------------------------
    @Override
    public CustomRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create the view and wrap it in a holder
        View view = LayoutInflater.from(activity).inflate(R.layout.row_favorite_images, parent, false);
        return new Holder(view);


    }

    /**
     * Holds the image view and the delete icon, found once per inflated row.
     */
    public class Holder extends CustomRecyclerViewAdapter.CustomRecycleViewHolder {
        private SimpleDraweeView simpleDraweeView;
        private ImageView iv_delete;

        public Holder(View itemView) {
            super(itemView);

            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }


    }

    //-------------------------------------
    // Bind ViewHolder
    // All Data get set here
    //-------------------------------------
    @Override
    public void onBindViewHolder(CustomRecycleViewHolder holder, int position) {
        final Holder myHolder = (Holder) holder;
        try {
            final FavoriteModel favoriteModel = images.get(position);


            // A quarter of the screen height by integer division; for example, 1920 gives 480
            // pixels per cell.
            myHolder.simpleDraweeView.getLayoutParams().height = Share.screenHeight / 4;

            // getString throws if contentUrl is missing. The catch at the end then skips the image
            // and both click listeners for this cell.
            Uri uri = Uri.parse(favoriteModel.getRow().getString("contentUrl"));

            // Tap-to-retry reloads a failed image, and GIF animations start as soon as they load.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(true).setAutoPlayAnimations(true).build();
            myHolder.simpleDraweeView.setController(controller);

            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());


            GenericDraweeHierarchy hierarchy = builder
                    .setProgressBarImage(activity.getResources().getDrawable(R.drawable.progress_big_animation))
                    .build();
            myHolder.simpleDraweeView.setHierarchy(hierarchy);
            myHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The intent carries no extras, so the tapped index is left in shared
                        // state before the launch.
                        Share.selectSubMenuPosition = position;
                        Intent favoriteImageViewIntent = new Intent(activity, ViewFavoriteImageActivity.class);
                        activity.startActivity(favoriteImageViewIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            myHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setMessage(activity.getResources().getString(R.string.msg_delete));
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The database row goes first, keyed by the model's id, and then the
                            // in-memory copies.
                            db.deleteFavorite(favoriteModel.getId());
                            images.remove(favoriteModel);
                            // When the adapter was built over Share.favoriteList, as
                            // FavoriteActivity does, the previous line already removed the entry,
                            // and this call finds nothing.
                            Share.favoriteList.remove(favoriteModel);

                            // A full rebind is needed because each cell's click listeners hold the
                            // position and model from their last bind, and a removal shifts every
                            // later index.
                            notifyDataSetChanged();
                        }
                    });
                    // No only closes the dialog, and the entry stays.
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alert.show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------------------------------------
    // Get TYotal row count
    //-------------------------------------
    @Override
    public int getItemCount() {
        // The count follows the list passed in, so when that list is Share.favoriteList, removals
        // made through it elsewhere change the count too.
        return images.size();
    }
}
