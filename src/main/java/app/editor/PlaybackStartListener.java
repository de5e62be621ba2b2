/*
 * Once the MediaPlayer is prepared, starts playback and launches a new thread that runs the
 * activity itself as its Runnable.
 */
package app.editor;

import android.media.MediaPlayer;

import com.music.ringdroidcutter.AudioSavedActivity;

public class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    public final AudioSavedActivity activity;

    public PlaybackStartListener(AudioSavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Start the media player
        player.start();
        player.getDuration();
        new Thread(this.activity).start();

    }
}
