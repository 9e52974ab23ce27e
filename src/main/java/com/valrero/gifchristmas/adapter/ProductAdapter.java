/*
 * Lists other apps as rows with a name, short description and icon, and opens MoreAppHomeActivity
 * for the tapped app. The constructor reads the display width once, and every bind sizes the icon
 * view and the Picasso download from that width. On a tap, the chosen ProductModel, its app id and
 * a page number of 1 are stored in static fields of Share just before the activity is launched.
 */
package com.valrero.gifchristmas.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrero.gifchristmas.MoreAppHomeActivity;
import com.valrero.gifchristmas.R;
import com.valrero.gifchristmas.model.ProductModel;
import com.valrero.gifchristmas.share.Share;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ListItemViewHolder> {

    private static final String TAG =ProductAdapter.class.getSimpleName();
    private List<ProductModel> items;
    private Activity activity;
    /**
     * Width in pixels of the default display at construction time; it is not read again, so later
     * binds keep using this value.
     */
    private int screenWidth;

    public ProductAdapter(Activity activity, List<ProductModel> modelData) {
        // Fails fast on a null list, since getItemCount calls size() on it.
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.activity = activity;
        this.items = modelData;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

    }

    @Override
    public ProductAdapter.ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_more_app, viewGroup, false);
        return new ListItemViewHolder(view);
    }

    @TargetApi(11)
    @Override
    public void onBindViewHolder(final ProductAdapter.ListItemViewHolder viewHolder, final int position) {
        try {

            final ProductModel model = items.get(position);
            viewHolder.tv_draw_more_name.setText(model.getName());
            viewHolder.tv_draw_more_sd.setText(model.getShort_description());

            // The icon view is a square of 18% of the screen width; on a 1080 px screen that is
            // (int) 194.4 = 194 px.
            viewHolder.iv_draw_more.getLayoutParams().width = (int) (screenWidth * .18);
            viewHolder.iv_draw_more.getLayoutParams().height = (int) (screenWidth * .18);
            // Picasso decodes the icon at 20% of the width, 216 px on a 1080 px screen, slightly
            // larger than the 194 px view; the placeholder shows during loading and the error
            // image replaces it if the load fails.
            Picasso.with(activity).load(model.getIcon()).error(R.mipmap.ic_no_data_available).placeholder(R.mipmap.ic_default_lodaer)
                    .resize((int) (screenWidth * .2), (int) (screenWidth * .2))
                    .into(viewHolder.iv_draw_more);

            viewHolder.ll_draw_more_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // All three Share fields are set before startActivity, and pageMoreHome is
                        // reset to 1 on every tap.
                        Share.selectedProductModel = model;
                        Share.More_App_Id = model.getApp_id();
                        Share.pageMoreHome = 1;
                        Intent moreAppHome = new Intent(activity, MoreAppHomeActivity.class);
                        activity.startActivity(moreAppHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views, looked up once when the holder is created.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_draw_more_name, tv_draw_more_sd;
        ImageView iv_draw_more;
        LinearLayout ll_draw_more_row;

        public ListItemViewHolder(View itemView) {
            super(itemView);

            tv_draw_more_name = (TextView) itemView.findViewById(R.id.tv_draw_more_name);
            tv_draw_more_sd = (TextView) itemView.findViewById(R.id.tv_draw_more_sd);
            iv_draw_more = (ImageView) itemView.findViewById(R.id.iv_draw_more);
            ll_draw_more_row = (LinearLayout) itemView.findViewById(R.id.ll_draw_more_row);
        }
    }
}
