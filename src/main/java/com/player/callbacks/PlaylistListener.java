package com.player.callbacks;

/**
 * Told when the list of playlists has changed.
 */
public interface PlaylistListener {
    void onPlaylistsChanged();
}
