package com.player.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base row holder of the artist and album grids.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerHolder(View itemView) {
        super(itemView);
    }
}
