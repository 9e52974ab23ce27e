/*
 * Binds a list of JSON image results to grid rows that show the image at each entry's contentUrl
 * through Fresco, along with website, save, share and favorite buttons. For each row,
 * onBindViewHolder sizes the image to a third of the screen height below the action bar and opens
 * the database just long enough to pick a filled or empty heart. It then wires the taps. Every
 * tap, on the image or on any button, goes with the row position to one OnItemClickListener, so
 * the action has to be told apart by the view passed. The adapter keeps the caller's list itself
 * and can insert or remove entries in place.
 */
package com.valrero.gifchristmas.adapter;

import android.app.Activity;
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
import com.valrero.gifchristmas.R;
import com.valrero.gifchristmas.database.DBAdapter;
import com.valrero.gifchristmas.recycleview.CustomRecyclerViewAdapter;
import com.valrero.gifchristmas.share.Share;

import java.util.ArrayList;

import org.json.JSONObject;

public class BingSubGIFMenuAdapter extends CustomRecyclerViewAdapter {
    private static final String TAG = "BingSubGIFMenuAdapter";
    /**
     * The caller's list, held by reference rather than copied; addItem and removeItem change it in
     * place.
     */
    private ArrayList<JSONObject> images;
    private Activity activity;
    /**
     * May be null, in which case every tap in a row is ignored.
     */
    private BingSubGIFMenuAdapter.OnItemClickListener mOnItemClickListener;
    private DBAdapter db;

    public BingSubGIFMenuAdapter(Activity activity, ArrayList<JSONObject> images, OnItemClickListener mOnItemClickListener) {
        this.activity = activity;
        this.images = images;
        this.mOnItemClickListener = mOnItemClickListener;
        db = new DBAdapter(activity);

    }

    //-------------------------------------
    // Inflate View
    //-------------------------------------
    @Override
    public CustomRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create the view and wrap it in a holder
        View view = LayoutInflater.from(activity).inflate(R.layout.demo_images, parent, false);
        return new Holder(view);


    }

    /**
     * Caches the row's image view, the option strip and the four buttons so that binding doesn't
     * look them up again.
     */
    public class Holder extends CustomRecyclerViewAdapter.CustomRecycleViewHolder {
        private LinearLayout ll_option_menu;
        private ImageView btn_website;
        private ImageView btn_save;
        private ImageView btn_share;
        private ImageView btn_favorite;
        private SimpleDraweeView simpleDraweeView;

        public Holder(View itemView) {
            super(itemView);


            ll_option_menu = (LinearLayout) itemView.findViewById(R.id.ll_option_menu);
            btn_website = (ImageView) itemView.findViewById(R.id.btn_website);
            btn_save = (ImageView) itemView.findViewById(R.id.btn_save);
            btn_share = (ImageView) itemView.findViewById(R.id.btn_share);
            btn_favorite = (ImageView) itemView.findViewById(R.id.btn_favorite);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);


        }


    }

    //-------------------------------------
    // Bind ViewHolder
    //-------------------------------------
    @Override
    public void onBindViewHolder(CustomRecycleViewHolder holder, final int position) {

        // With recycling off, RecyclerView does not reuse this holder's view for another position,
        // so the listeners and heart icon set below stay with this row.
        holder.setIsRecyclable(false);
        final Holder myHolder = (Holder) holder;

        try {
            // Uses integer division: for example, a screenHeight of 1920 and an actionBarHeight of
            // 168 give (1920 - 168) / 3 = 584 pixels.
            myHolder.simpleDraweeView.getLayoutParams().height = (Share.screenHeight - Share.actionBarHeight) / 3;
            JSONObject object = images.get(position);
            db.open();
            // The lookup key is the encoded text of the Share.homeList entry at this position, not
            // of the images entry.
            if (db.existsFavorite(Share.encodeString(Share.homeList.get(position).toString()))) {
                myHolder.btn_favorite.setImageResource(R.mipmap.ic_filled_heart_small);

            } else {
                myHolder.btn_favorite.setImageResource(R.mipmap.ic_un_filled_heart_small);

            }
            db.close();
            myHolder.ll_option_menu.setVisibility(View.VISIBLE);

            // getString throws when contentUrl is absent. The catch at the end then skips the
            // image and every click listener for this row, though the heart and option strip are
            // already set.
            Uri uri = Uri.parse(images.get(position).getString("contentUrl"));

            // Tapping a failed load retries it, and animated GIFs start playing once loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(true).setAutoPlayAnimations(true).build();
            myHolder.simpleDraweeView.setController(controller);

            // A new hierarchy with the animated progress drawable is built on each bind and shown
            // while the image loads.
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(activity.getResources());


            GenericDraweeHierarchy hierarchy = builder
                    .setProgressBarImage(activity.getResources().getDrawable(R.drawable.progress_big_animation))
                    .build();
            myHolder.simpleDraweeView.setHierarchy(hierarchy);
            // position is the value captured at bind time, and exceptions thrown by the listener
            // are caught and logged here.
            myHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Log.e(TAG, " Onclick simpleDraweeView");
                        if (mOnItemClickListener != null) {

                            mOnItemClickListener.onItemClick(view, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The button views forward the same way, so the listener tells the four actions apart
            // only by the view it receives.
            myHolder.btn_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mOnItemClickListener != null) {

                            mOnItemClickListener.onItemClick(view, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The heart icon is set only during bind, and a tap here does not change it directly.
            myHolder.btn_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mOnItemClickListener != null) {

                            mOnItemClickListener.onItemClick(view, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            myHolder.btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mOnItemClickListener != null) {

                            mOnItemClickListener.onItemClick(view, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            myHolder.btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (mOnItemClickListener != null) {

                            mOnItemClickListener.onItemClick(view, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------------------------------------
    // Get ITem Count
    //-------------------------------------
    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * infoData must be in the list, because indexOf returns -1 otherwise and remove(-1) throws.
     * Only the removed row is notified, so RecyclerView can animate it.
     */
    private void removeItem(JSONObject infoData) {
        int currPosition = images.indexOf(infoData);
        images.remove(currPosition);
        notifyItemRemoved(currPosition);
    }


    /**
     * position must be between 0 and the list size inclusive, or add throws. Only the inserted row
     * is notified.
     */
    private void addItem(int position, JSONObject jsonObject) {
        images.add(position, jsonObject);
        notifyItemInserted(position);
    }

    /**
     * The single callback for all taps in a row, receiving the tapped view and the row's bind-time
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
