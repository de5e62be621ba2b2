/*
 * Toggles one playlist row's selection: a click looks up the row's position in the adapter's
 * selected positions, removes it when it is set and adds it otherwise, then has the whole list
 * redrawn.
 */
package com.player.adapter.listeners;

import android.view.View;

import com.music.fragment.playlist.PlaylistAdapter;

/**
 * The check box of a playlist row: toggles the row's selection.
 */
public class CheckBoxClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final int position;

    public CheckBoxClickListener(PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        toggle(adapter, position);
    }

    public static void toggle(PlaylistAdapter adapter, int position) {
        // Deleting the entry instead of storing false keeps only selected positions in the map.
        if (adapter.selectedPositions.get(position, false)) adapter.selectedPositions.delete(position);
        else adapter.selectedPositions.put(position, true);
        adapter.notifyDataSetChanged();
    }
}
