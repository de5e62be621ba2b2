package app.core.preview.manager;

import com.music.model.Song;

import app.core.player.PlayerController;

/**
 * One song being previewed. Its progress is the main player's, since previews play there.
 */
public class SongPreview {
    public final Song song;

    public SongPreview(Song song) {
        this.song = song;
    }

    /** Position in the song in ms, -1 when the player is not on this song. */
    public long getTimePlayed() {
        return PlayerController.getCurrentSong().equals(song) ? PlayerController.getPosition() : -1;
    }

    public int getDuration() {
        return PlayerController.getCurrentSong().equals(song) ? PlayerController.getDuration() : (int) song.duration;
    }
}
