/*
 * When the MediaPlayer finishes, calls AudioSavedActivity.onPlaybackCompleted, then resets the
 * activity's play/pause icon to the play drawable and its progress bar to zero.
 */
package app.editor;

import android.media.MediaPlayer;

import com.music.ringdroidcutter.AudioSavedActivity;
import com.musicbooster.equalizerapp.R;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioSavedActivity activity;

    public PlaybackCompletionListener(AudioSavedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        AudioSavedActivity.onPlaybackCompleted(this.activity);
        AudioSavedActivity current = this.activity;
        current.ivPlayPause.setImageDrawable(current.getResources().getDrawable(R.drawable.ic_play_));
        this.activity.seekbar_progress.setProgress(0);
    }
}
