/*
 * Shows the library's songs as titles in a plain list, in the saved sort order. loadSongs keeps
 * the songs list and the adapter's titles parallel, so a list position indexes both. A long press
 * stores its song in pendingDelete before the confirm dialog opens, and onDialogConfirmed consumes
 * it.
 */
package com.music.ringdroidcutter;

import android.content.ContentUris;
import android.provider.MediaStore;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.music.model.Song;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;
import app.core.loader.SongLoader;
import app.core.prefs.BalanceSettings;
import app.editor.ConfirmDialogListener;
import app.editor.NoOpDialogListener;
import app.menu.SongMenuHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's audio for the cutter: a tap opens the song in RingdroidEditActivity, a long
 * press offers to delete it from the device.
 */
public class RingdroidSelectActivity extends BaseActivity {
    public final ArrayList<Song> songs = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    /** The song the delete dialog asks about. */
    public Song pendingDelete;

    /**
     * The delete dialog was confirmed: the file and its library row go.
     */
    public static void onDialogConfirmed(RingdroidSelectActivity activity) {
        Song song = activity.pendingDelete;
        // Cleared before deleting, so a repeated confirmation finds null and returns.
        activity.pendingDelete = null;
        if (song == null) return;
        try {
            // The library row goes by its id, then the file by its path. A failure in either is
            // logged, and the list is still reloaded.
            activity.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id), null, null);
            new File(song.data).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.loadSongs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ringdroid_select;
    }

    @Override
    public void setupViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.select_song);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.song_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                SongMenuHelper.applyItemMenuAction(this, songs.get(position), R.string.edit_song));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            pendingDelete = songs.get(position);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete_song_title)
                    .setMessage(Html.fromHtml(getString(R.string.delete_song_x, pendingDelete.title)))
                    .setPositiveButton(R.string.yes, new ConfirmDialogListener(this))
                    .setNegativeButton(R.string.no, new NoOpDialogListener(this))
                    .show();
            // Returning true consumes the long press, so it does not also count as a tap.
            return true;
        });
        loadSongs();
    }

    public void loadSongs() {
        songs.clear();
        // The saved sort index picks the sort key from SortOrderBottomSheet.sortKeys.
        songs.addAll(SongLoader.loadSongs(this, SortOrderBottomSheet.sortKeys[BalanceSettings.getInstance().getSortIndex()]));
        adapter.clear();
        for (Song song : songs) adapter.add(song.title);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMediaStoreChanged() {
        // Library changes can arrive before setupViews has created the adapter; those are skipped.
        if (adapter != null) loadSongs();
    }
}
