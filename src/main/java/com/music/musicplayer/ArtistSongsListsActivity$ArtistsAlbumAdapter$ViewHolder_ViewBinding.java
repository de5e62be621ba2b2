/*
 * Holds the ButterKnife binding for one album row on the artist screen. The constructor finds the
 * row's title and song-count TextViews in the inflated row view and stores them on the holder, and
 * unbind clears them again. Both lookups are required, so a row layout missing either id throws at
 * construction, and the message includes the quoted field name.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

public class ArtistSongsListsActivity$ArtistsAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ArtistSongsListsActivity.ArtistsAlbumAdapter.ViewHolder target;

    public ArtistSongsListsActivity$ArtistsAlbumAdapter$ViewHolder_ViewBinding(ArtistSongsListsActivity.ArtistsAlbumAdapter.ViewHolder target, View source) {
        this.target = target;
        target.song_title = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'song_title'", TextView.class);
        target.tv_songsCount = Utils.findRequiredViewAsType(source, R.id.tv_songsCount, "field 'tv_songsCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ArtistSongsListsActivity.ArtistsAlbumAdapter.ViewHolder target = this.target;
        // target is nulled before the fields, so a second unbind call finds it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.song_title = null;
            target.tv_songsCount = null;
        }
    }
}
