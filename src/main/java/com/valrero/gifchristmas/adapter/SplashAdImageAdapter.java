/*
 * Shows advertised apps as rows with a name and thumbnail and opens the app's link when the
 * thumbnail is tapped. Each bind sets the row height to a fifth of the screen height. It then
 * loads the thumbnail with Picasso, from the network when NetworkManager reports a connection and
 * only from Picasso's cache otherwise. A row's progress bar is hidden only after its load
 * succeeds.
 */
package com.valrero.gifchristmas.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.valrero.gifchristmas.R;
import com.valrero.gifchristmas.model.AdModel;
import com.valrero.gifchristmas.share.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class SplashAdImageAdapter extends RecyclerView.Adapter<SplashAdImageAdapter.ViewHolder> {
    List<AdModel> al_ad_item = new ArrayList<>();
    Context context;
    int screen_width, screen_height;

    public SplashAdImageAdapter(Context context, List<AdModel> list_data) {

        this.context = context;
        al_ad_item = list_data;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_ad_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With recycling off, each holder stays tied to one row, so a late Picasso callback can
        // only hide the progress bar of the row that started the load.
        holder.setIsRecyclable(false);

        // Row height is 20% of the display height; on a 1920 px display that is 384 px.
        holder.itemView.getLayoutParams().height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.2);

        holder.tv_app_name.setText(al_ad_item.get(position).getName());
        if (NetworkManager.isInternetConnected(context)) {

            // When the load fails, onError does nothing, so the progress bar stays visible.
            Picasso.with(context)
                    .load(al_ad_item.get(position).getThumb_image())
                    .into(holder.iv_ad_image, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            // NetworkPolicy.OFFLINE makes Picasso use only its cache, so a thumbnail never fetched
            // while online fails here and its progress bar stays visible.
            Picasso.with(context)
                    .load(al_ad_item.get(position).getThumb_image())
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .into(holder.iv_ad_image, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        holder.iv_ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens app_link with ACTION_VIEW, so the system picks the handler; position is
                // the final value captured at bind time.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(al_ad_item.get(position).getApp_link())));
            }
        });

    }

    @Override
    public int getItemCount() {
        return al_ad_item.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_ad_image;
        ProgressBar progressBar;
        TextView tv_app_name;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_ad_image = (ImageView) itemView.findViewById(R.id.iv_ad_image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            tv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name);

        }
    }
}
