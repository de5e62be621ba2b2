/*
 * Lets the user tick device songs and add them to the playlist whose id comes in the intent.
 * setupViews stores this screen in the static instance and loads all songs into a SongAdapter,
 * sorted by the index saved in BalanceSettings. It also wires the select-all toggle and the done
 * button, which writes the selection through AppHelpers and closes. Within this file,
 * updateSelectionTitle and setSelectAllLabel are called only to set the starting title and label.
 * onDestroy gives back the selection mode saved at start and releases the adapter.
 */
package com.music.musicplayer;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.model.Song;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.musicbooster.equalizerapp.R;

import app.core.adapter.song.SongAdapter;
import app.core.base.BaseActivity;
import app.core.loader.SongLoader;
import app.core.prefs.BalanceSettings;
import d.d.b.b.f.a.AppHelpers;

import java.util.ArrayList;

/**
 * Picks device songs to add to the playlist given by the extra "id". The song rows are in selection
 * mode; while this screen exists (instance set) a row tap does not play the song.
 */
public class SongsCollectionForPlayListActivity extends BaseActivity {

    /**
     * Cleared in onDestroy only while it still points at this screen, so a newer screen registered
     * before the old one is destroyed stays registered.
     */
    public static SongsCollectionForPlayListActivity instance;

    public int playlistId;
    public SongAdapter songAdapter;
    public TextView tvToolbarTitle;
    public TextView tvSelectAll;
    /** The other lists' selection mode, given back on leaving. */
    public boolean previousSelectionMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_songs_collection;
    }

    @Override
    public void setupViews() {
        instance = this;
        // -1 means no playlist was given; done then adds nothing but still closes.
        playlistId = getIntent().getIntExtra("id", -1);
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvSelectAll = findViewById(R.id.tv_selectAll);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Read before the adapter is built; selectionMode is a static of SongAdapter shared with
        // the other lists.
        previousSelectionMode = SongAdapter.selectionMode;
        songAdapter = new SongAdapter(this, true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(songAdapter);
        songAdapter.setSongs(SongLoader.loadSongs(this, SortOrderBottomSheet.sortKeys[BalanceSettings.getInstance().getSortIndex()]));
        updateSelectionTitle(0);
        setSelectAllLabel(false);
        tvSelectAll.setOnClickListener(v -> {
            // The visible label picks the action: while it reads select_all a tap selects every
            // song, and otherwise, when it reads undo, a tap deselects them all.
            boolean selectAll = tvSelectAll.getText().toString().equals(getString(R.string.select_all));
            if (selectAll) songAdapter.selectAll();
            else songAdapter.deselectAll();
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> {
            ArrayList<Song> selected = songAdapter.getSelectedSongs();
            // Nothing is written when the selection is empty or there is no playlist id.
            if (!selected.isEmpty() && playlistId != -1) AppHelpers.addSongsToPlaylist(this, selected, playlistId, true);
            finish();
        });
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        if (songAdapter != null) {
            songAdapter.setSelectionMode(previousSelectionMode, false);
            songAdapter.release();
        }
        super.onDestroy();
    }

    public void updateSelectionTitle(int count) {
        // Zero shows select_songs. Otherwise the title joins the count, the song or songs string,
        // and selected with spaces, using the singular only for exactly 1.
        tvToolbarTitle.setText(count == 0 ? getString(R.string.select_songs)
                : count + " " + getString(count == 1 ? R.string.song : R.string.songs) + " " + getString(R.string.selected));
    }

    public void setSelectAllLabel(boolean allSelected) {
        tvSelectAll.setText(allSelected ? R.string.undo : R.string.select_all);
    }
}
