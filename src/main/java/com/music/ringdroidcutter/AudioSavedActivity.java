/*
 * Plays back a freshly saved cut and offers to share it or set it as a ringtone. setupViews fills
 * the labels from the intent extras and wires the buttons. togglePlayback moves a lazily created
 * MediaPlayer through create, pause and resume. On resume, run() copies the player's position onto
 * the seek bar every 200 ms on its own thread. The volatile isPlaying flag is shared by both
 * threads, and clearing it ends the polling loop.
 */
package com.music.ringdroidcutter;

import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.model.Song;
import com.music.ui.nowplaying.NowPlayingController;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;
import app.core.loader.SongLoader;
import app.editor.PlaybackCompletionListener;
import app.editor.PlaybackStartListener;
import app.menu.SongMenuHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Shown after the cutter saved a file (extras "outPath", "duration" in seconds, "fileSize" as
 * text): plays the cut with a seek bar, shares it or sets it as a ringtone. As a Runnable it moves
 * the seek bar while the cut plays.
 */
public class AudioSavedActivity extends BaseActivity implements Runnable {
    public ImageView ivPlayPause;
    public SeekBar seekbar_progress;
    public MediaPlayer mediaPlayer;
    public String outPath;
    public volatile boolean isPlaying;

    /**
     * The polling loop in run() exits at its next check. The player is kept, so the next tap takes
     * the resume branch of togglePlayback.
     */
    public static void onPlaybackCompleted(AudioSavedActivity activity) {
        activity.isPlaying = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_saved;
    }

    @Override
    public void setupViews() {
        outPath = getIntent().getStringExtra("outPath");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mp3cutter);
        ((TextView) findViewById(R.id.tv_file_name)).setText(new File(outPath).getName());
        ((TextView) findViewById(R.id.tv_path)).setText(outPath);
        ((TextView) findViewById(R.id.tv_duration)).setText(NowPlayingController.formatTime(getIntent().getIntExtra("duration", 0) * 1000L));
        ((TextView) findViewById(R.id.tv_size)).setText(getIntent().getStringExtra("fileSize"));
        ivPlayPause = findViewById(R.id.iv_play_pause);
        seekbar_progress = findViewById(R.id.seekbar_progress);
        ivPlayPause.setOnClickListener(v -> togglePlayback());
        seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, because the polling loop's own setProgress calls arrive
                // here too, with fromUser false.
                if (fromUser && mediaPlayer != null) mediaPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(v -> SongMenuHelper.applyItemMenuAction(this, getSavedSong(), R.string.share));
        findViewById(R.id.btn_ringtone).setOnClickListener(v -> SongMenuHelper.applyItemMenuAction(this, getSavedSong(), R.string.set_as_ringtone));
    }

    /**
     * The saved file as the media library lists it, or a bare song of the path before it is listed.
     */
    public Song getSavedSong() {
        // Matches the library row whose stored file path equals outPath exactly.
        ArrayList<Song> songs = SongLoader.loadSongs(this, MediaStore.Audio.Media.DATA + "=?", new String[]{outPath});
        if (!songs.isEmpty()) return songs.get(0);
        return new Song(-1, new File(outPath).getName(), "", "", outPath, 0, -1, -1, 0, 0);
    }

    public void togglePlayback() {
        try {
            // isPlaying is set before preparation finishes, so the icon switches to pause at once.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(outPath);
                mediaPlayer.setOnPreparedListener(new PlaybackStartListener(this));
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                isPlaying = true;
                mediaPlayer.prepareAsync();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isPlaying = false;
            } else {
                // Resume starts a fresh polling thread, since the previous one ended when the
                // pause cleared isPlaying.
                mediaPlayer.start();
                isPlaying = true;
                new Thread(this).start();
            }
            ivPlayPause.setImageResource(isPlaying ? R.drawable.ic_pause_ : R.drawable.ic_play_);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the playing cut on the seek bar until it pauses or ends.
     */
    @Override
    public void run() {
        try {
            // Both conditions are tested, so the loop also ends once onDestroy releases and nulls
            // the player.
            while (isPlaying && mediaPlayer != null) {
                seekbar_progress.setMax(mediaPlayer.getDuration());
                seekbar_progress.setProgress(mediaPlayer.getCurrentPosition());
                Thread.sleep(200L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first so the polling loop stops at its next check.
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
