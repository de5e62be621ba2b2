package app.core.preview.manager;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.music.model.Song;
import com.music.service.MusicService;

import java.util.ArrayList;
import java.util.List;

import app.core.player.PlayerController;

/**
 * The song preview of the song rows and the song menu: plays a short part (PREVIEW_MS) of a song, or of each song
 * of a list in turn, on the main player, and tells its listeners when a preview starts, plays on and stops.
 */
public class PreviewController {
    public static final int PREVIEW_MS = 30000;
    public final List<PreviewListener> listeners = new ArrayList<>();
    public final Source previewSource = new Source();
    private final Handler handler;
    private final Runnable tick = this::onTick;
    private int index;
    private long endTime;

    /** Holds the preview that is playing. */
    public static class Source {
        private SongPreview current;

        public SongPreview getCurrentPreview() {
            return current;
        }
    }

    public PreviewController(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void playSong(Song song) {
        List<Song> songs = new ArrayList<>();
        songs.add(song);
        playList(songs);
    }

    /**
     * The songs become the player's queue and are previewed one after the other.
     */
    public void playList(List<Song> songs) {
        pause();
        if (PlayerController.service != null && !songs.isEmpty()) {
            PlayerController.play(songs, 0, true);
            begin();
        }
    }

    public boolean isPlaying() {
        return previewSource.current != null && PlayerController.isPlaying();
    }

    /**
     * Ends the preview and pauses the player.
     */
    public void pause() {
        handler.removeCallbacks(tick);
        SongPreview preview = previewSource.current;
        if (preview != null) {
            previewSource.current = null;
            PlayerController.pause();
            for (PreviewListener listener : new ArrayList<>(listeners)) {
                listener.onPreviewStopped(preview);
                listener.onPreviewCleared(preview);
            }
        }
    }

    /**
     * Moves the player's song to a third of its length (earlier when the song is short) and previews it.
     */
    private void begin() {
        MusicService service = PlayerController.service;
        index = service.position;
        int duration = service.getDuration();
        service.seek(Math.max(0, Math.min(duration / 3, duration - PREVIEW_MS)));
        endTime = SystemClock.uptimeMillis() + Math.min(PREVIEW_MS, duration);
        SongPreview preview = new SongPreview(service.getCurrentSong());
        previewSource.current = preview;
        for (PreviewListener listener : new ArrayList<>(listeners)) {
            listener.onPreviewStarted(preview);
            listener.onPreviewChanged(preview);
        }
        handler.postDelayed(tick, 1000);
    }

    /**
     * Every second: reports progress while the preview's song plays within its time; then goes on to the next
     * song, or ends when the list is done or the player was paused.
     */
    private void onTick() {
        SongPreview preview = previewSource.current;
        if (preview == null) {
            return;
        }
        boolean playing = PlayerController.isPlaying();
        if (playing && SystemClock.uptimeMillis() < endTime && PlayerController.getCurrentSong().equals(preview.song)) {
            for (PreviewListener listener : new ArrayList<>(listeners)) {
                listener.onPreviewChanged(preview);
            }
            handler.postDelayed(tick, 1000);
        } else if (playing && index + 1 < PlayerController.getQueue().size()) {
            for (PreviewListener listener : new ArrayList<>(listeners)) {
                listener.onPreviewStopped(preview);
                listener.onPreviewCleared(preview);
            }
            PlayerController.service.openSong(index + 1, true);
            begin();
        } else {
            pause();
        }
    }
}
