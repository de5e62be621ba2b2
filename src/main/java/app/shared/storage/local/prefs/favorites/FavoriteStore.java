package app.shared.storage.local.prefs.favorites;

import android.content.Context;

import app.util.PlaylistUtils;

import com.music.model.Song;

/**
 * Favourites are the songs of the favourites playlist (PlaylistUtils.getFavoritesPlaylist).
 */
public final class FavoriteStore {
    private FavoriteStore() {
    }

    public static boolean isFavorite(Context context, Song song) {
        int playlistId = PlaylistUtils.getFavoritesPlaylist(context, false).id;
        return PlaylistUtils.getSongIdsForPlaylist(context, playlistId).contains(song.id);
    }

    /**
     * Adds the song to the favourites playlist, or removes it when it is there.
     */
    public static void toggleFavorite(Context context, Song song) {
        int playlistId = PlaylistUtils.getFavoritesPlaylist(context, false).id;
        if (isFavorite(context, song)) {
            PlaylistUtils.removeSongFromPlaylist(context, song, playlistId);
        } else {
            PlaylistUtils.addSongToPlaylist(context, song, playlistId);
        }
    }
}
