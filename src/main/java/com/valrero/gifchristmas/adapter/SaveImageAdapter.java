package com.valrero.gifchristmas.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valrero.gifchristmas.R;
import com.valrero.gifchristmas.recycleview.CustomRecyclerViewAdapter;
import com.valrero.gifchristmas.share.Share;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the saved GIF and JPG files, given by path, in a grid.
 */
public class SaveImageAdapter extends CustomRecyclerViewAdapter {

    private Activity activity;
    private ArrayList<String> images;

    public SaveImageAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public CustomRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_save_images, parent, false);
        return new Holder(view);
    }

    public class Holder extends CustomRecycleViewHolder {
        private SimpleDraweeView simpleDraweeView;

        public Holder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
        }
    }

    @Override
    public void onBindViewHolder(CustomRecycleViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds. With screenHeight 1920
        // each row is 1920 / 4 = 480 px, and integer division drops any remainder.
        Holder myHolder = (Holder) holder;
        // Four rows per screen height, as on the favorites screen.
        myHolder.simpleDraweeView.getLayoutParams().height = Share.screenHeight / 4;
        // Each bind sets a new controller, which replaces the image a recycled row showed before.
        myHolder.simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(new File(images.get(position))))
                .setAutoPlayAnimations(true)
                .build());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
