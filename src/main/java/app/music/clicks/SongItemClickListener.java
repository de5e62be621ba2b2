/*
 * Handles a tap on a song picker row: it reads the row's current adapter position, takes that song
 * from the adapter's list and passes it to SongMenuHelper.applyItemMenuAction with the edit_song
 * action, which needs the adapter's context to be an AppCompatActivity.
 */
package app.music.clicks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.music.adapter.SongSelectionAdapter;
import com.musicbooster.equalizerapp.R;

import app.menu.SongMenuHelper;

/**
 * A row of the song picker of the cutter: opens the song in the ringtone editor.
 */
public class SongItemClickListener implements View.OnClickListener {
    public final SongSelectionAdapter adapter;
    public final SongSelectionAdapter.ViewHolder holder;

    public SongItemClickListener(SongSelectionAdapter adapter, SongSelectionAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A negative position means the holder is not bound to a row right now, so there is no
        // song to take from the list.
        if (position < 0 || !(adapter.context instanceof AppCompatActivity)) return;
        SongMenuHelper.applyItemMenuAction((AppCompatActivity) adapter.context, adapter.songs.get(position), R.string.edit_song);
    }
}
