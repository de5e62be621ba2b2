package com.player.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.model.Artist;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the artist and album grids. items and artists are one list; a subclass keeps its own
 * selection and gets the long presses of its rows through onItemLongClick.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Artist> items = new ArrayList<>();
    public List<Artist> artists = items;

    public SelectableAdapter(Context context) {
        this.context = context;
    }

    public void setArtists(List<Artist> newArtists) {
        items.clear();
        if (newArtists != null) items.addAll(newArtists);
        onDataChanged();
        onDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Redraws the row of a position that left the selection.
     */
    public void deselectItem(Integer position) {
        notifyItemChanged(position);
    }

    /**
     * Drops the rows, so nothing is bound any more once the screen is gone.
     */
    public void release() {
        items.clear();
        notifyDataSetChanged();
    }

    public void cancelPending() {
        release();
    }

    public void onItemRemoved(int position) {
        notifyItemRemoved(position);
    }

    public void onPositionChanged(int position) {
        notifyItemChanged(position);
    }

    /**
     * Returns true when the long press was used.
     */
    public boolean onItemLongClick(RecyclerHolder holder, int position) {
        return false;
    }

    // Hooks run after the list was replaced.
    public void onDataChanged() {
    }

    public void onDataSetChanged() {
    }

    /**
     * A row whose long press goes to onItemLongClick.
     */
    public class Holder extends RecyclerHolder {
        public Holder(View itemView) {
            super(itemView);
            itemView.setOnLongClickListener(v -> getAdapterPosition() >= 0 && onItemLongClick(this, getAdapterPosition()));
        }
    }
}
