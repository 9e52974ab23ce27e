package com.valrero.gifchristmas.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's grid adapters: each one binds its own holder, a CustomRecycleViewHolder.
 */
public abstract class CustomRecyclerViewAdapter extends RecyclerView.Adapter<CustomRecyclerViewAdapter.CustomRecycleViewHolder> {

    public static class CustomRecycleViewHolder extends RecyclerView.ViewHolder {

        public CustomRecycleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
