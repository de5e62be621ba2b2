/*
 * Reacts to the end marker that AudioPlayer sets on its AudioTrack: stops that player and, if a
 * completion callback is set, has the owning RingdroidEditActivity stop playback.
 */
package app.editor;

import android.media.AudioTrack;

import com.music.ringdroidcutter.RingdroidEditActivity;

public class PlaybackMarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    public final AudioPlayer player;

    public PlaybackMarkerListener(AudioPlayer player){
        this.player = player;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        player.stopPlayback();
        if (player.completionCallback != null) {
            // completionCallback must be a RingdroidEditActivity.PlayerListener; the cast is what
            // gives access to its activity.
            RingdroidEditActivity.stopPlaybackOf(((RingdroidEditActivity.PlayerListener) player.completionCallback).activity);

        }
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {

    }
}
