/*
 * Shows the playing song and drives playback through PlayerController's static calls. setupViews
 * publishes instance, wires the back button and the three playback buttons, and fills the views
 * once through refreshUi. The player callbacks onMetaChanged and onPlayStateChanged later repaint
 * either the song text or only the button.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;
import app.core.player.PlayerController;

/**
 * The driving player: the current song in large type and three big buttons (previous, play/pause,
 * next). The song list screens refresh it through instance while it is open.
 */
public class DriveModeActivty extends BaseActivity {
    /**
     * Set in setupViews and cleared in onDestroy only while it still refers to this activity.
     */
    public static DriveModeActivty instance;

    public TextView tvSongTitle;
    public TextView tvSongArtist;
    public ImageView ivPlayPause;
    public View progressLoader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_mode;
    }

    @Override
    public void setupViews() {
        instance = this;
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.drive_mode);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvSongTitle = findViewById(R.id.tv_song_title);
        tvSongArtist = findViewById(R.id.tv_song_artist);
        ivPlayPause = findViewById(R.id.play_pause_button);
        progressLoader = findViewById(R.id.progress_bar);
        findViewById(R.id.prev_button).setOnClickListener(v -> PlayerController.playPrevious());
        findViewById(R.id.next_button).setOnClickListener(v -> PlayerController.playNext());
        ivPlayPause.setOnClickListener(v -> {
            PlayerController.togglePlayPause();
            // The icon is repainted right after toggling instead of waiting for
            // onPlayStateChanged.
            refresh();
        });
        // Runs last, after every view field is found, since refreshUi and refresh use those views.
        refreshUi();
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /**
     * The play/pause button follows the player.
     */
    public void refresh() {
        ivPlayPause.setImageResource(PlayerController.isPlaying() ? R.drawable.ic_pause_ : R.drawable.ic_play_);
    }

    /**
     * The current song and the play state.
     */
    @Override
    public void refreshUi() {
        Song song = PlayerController.getCurrentSong();
        tvSongTitle.setText(song.title);
        tvSongArtist.setText(song.artistName);
        refresh();
    }

    public void setLoaderVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden loader takes no space.
        progressLoader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMetaChanged() {
        refreshUi();
    }

    @Override
    public void onPlayStateChanged() {
        refresh();
    }
}
