/*
 * Handles a tap on a row's menu button: it builds a SongMenuDialog from the MenuStringIds labels
 * and the song given at construction, and shows it through the activity's support fragment
 * manager. Nothing happens when the adapter's context is not an AppCompatActivity.
 */
package app.music.clicks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.music.adapter.SongSelectionAdapter;
import com.music.model.Song;

import app.menu.MenuStringIds;
import app.player.popup.song.SongMenuDialog;

/**
 * The menu button of a song picker row: opens the song's menu.
 */
public class SongPopupClickListener implements View.OnClickListener {
    public final SongSelectionAdapter adapter;
    public final Song song;

    public SongPopupClickListener(SongSelectionAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if (!(adapter.context instanceof AppCompatActivity)) return;
        SongMenuDialog.newInstance(MenuStringIds.resourceIds, song)
                .show(((AppCompatActivity) adapter.context).getSupportFragmentManager(), "song_popup_menu");
    }
}
