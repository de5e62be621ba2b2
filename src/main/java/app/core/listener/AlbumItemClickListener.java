/*
 * Handles a tap on an album row of the artist screen by opening the album screen for that album's
 * songs. The adapter it was built with supplies the Context that starts the activity.
 */
package app.core.listener;

import android.content.Intent;
import android.view.View;

import com.music.model.Album;
import com.music.model.Artist;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.ArtistSongsListsActivity;

/**
 * An album row of the artist screen: opens the album's songs.
 */
public class AlbumItemClickListener implements View.OnClickListener {
    public final ArtistSongsListsActivity.ArtistsAlbumAdapter adapter;
    public final Album album;

    public AlbumItemClickListener(ArtistSongsListsActivity.ArtistsAlbumAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        // The album's songs travel wrapped in a new Artist under the "artist" extra.
        adapter.context.startActivity(new Intent(adapter.context, AlbumSongsListsActivity.class)
                .putExtra("artist", new Artist(album.getSongs())));
    }
}
