package com.player.adapter.listeners;

import android.view.View;

import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.playlist.PlaylistAdapter;
import com.music.musicplayer.MainActivity;

import app.dialog.NewPlaylistDialog;

/**
 * A playlist row: in selection mode it toggles a user playlist; otherwise the "create" row (2) asks
 * for a new playlist and any other row opens its songs.
 */
public class ItemClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final int position;
    public final PlaylistAdapter.ItemHolder holder;

    public ItemClickListener(PlaylistAdapter adapter, int position, PlaylistAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionMode) {
            if (position > 2) CheckBoxClickListener.toggle(adapter, position);
        } else if (position == 2) {
            if (MainActivity.instance != null) NewPlaylistDialog.newInstance().show(MainActivity.instance.getSupportFragmentManager(), "NEW_PLAYLIST");
        } else if (MainActivity.instance != null) {
            MainActivity.instance.showFullScreenFragment(PlayListSongsFragment.newInstance(adapter.playlists.get(position)));
        }
    }
}
