/*
 * Binds the three row views of SongSelectionAdapter.ViewHolder by id when constructed, and clears
 * those fields in unbind.
 */
package com.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

public class SongSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SongSelectionAdapter.ViewHolder target;

    public SongSelectionAdapter$ViewHolder_ViewBinding(SongSelectionAdapter.ViewHolder target, View view) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // row view or the found view has another type.
        target.popup_menu = Utils.findRequiredViewAsType(view, R.id.popup_menu, "field 'popup_menu'", ImageView.class);
        target.song_title = Utils.findRequiredViewAsType(view, R.id.song_title, "field 'song_title'", TextView.class);
        target.song_artist = Utils.findRequiredViewAsType(view, R.id.song_artist, "field 'song_artist'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing twice.
        SongSelectionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popup_menu = null;
        target.song_title = null;
        target.song_artist = null;
    }
}
