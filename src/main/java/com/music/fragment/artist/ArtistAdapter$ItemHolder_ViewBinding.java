/*
 * Binds the views of one artist grid row to the fields of an ArtistAdapter.ItemHolder and installs
 * the row's click handler; unbind later clears those fields and removes the handler. The click
 * handler reads and changes the adapter's selectionMode, listener, items and selectedItems through
 * the holder, so it depends on state the adapter owns. The constructor must run once per holder
 * before any bound field is used, and unbind may run only once.
 */
package com.music.fragment.artist;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.musicbooster.equalizerapp.R;
import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.music.model.Artist;
import com.music.musicplayer.ArtistSongsListsActivity;

public class ArtistAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    public ArtistAdapter.ItemHolder target;

    /**
     * Kept separately because unbind nulls target.mPanel before it needs the panel to remove its
     * click listener.
     */
    public View panelView;

    public ArtistAdapter$ItemHolder_ViewBinding(final ArtistAdapter.ItemHolder target, final View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the inflated row, so the row
        // layout must contain all of these views.
        target.mArtist = Utils.findRequiredViewAsType(source, R.id.title, "field 'mArtist'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundedImageView.class);
        target.chb_selected = Utils.findRequiredViewAsType(source, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);

        View view = Utils.findRequiredView(source, R.id.panel, "field 'mPanel' and method 'goToThisArtist'");
        target.mPanel = view;
        panelView = view;
        // Clicks are ignored while target.getAdapterPosition() is negative. Outside selection mode the click opens
        // ArtistSongsListsActivity with the artist under the "artist" extra. In selection mode it
        // toggles that position.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View clickedView) {
                if (target == null) throw null;
                try {
                    if (target.getAdapterPosition() >= 0){
                        if (!target.adapter.selectionMode) {
                            if (target.adapter.listener != null) {
                                ArtistAdapter.OnArtistClickListener listener = target.adapter.listener;
                                // The item is read at the current adapter position, not the
                                // position the row was bound with, so a row that moved since
                                // binding still opens the right artist.
                                Artist artist = target.adapter.items.get(target.getAdapterPosition());
                                ArtistFragment fragment = (ArtistFragment) listener;
                                try {
                                    fragment.startActivity(new Intent(fragment.getContext(), ArtistSongsListsActivity.class)
                                            .putExtra("artist", artist));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            // Entries are deleted rather than set to false, so every key left in
                            // selectedItems means selected: clicking position 3 twice first puts 3
                            // and then removes it.
                            if (target.adapter.selectedItems.get(target.getAdapterPosition(), false)) {
                                target.adapter.selectedItems.delete(target.getAdapterPosition());
                            } else {
                                target.adapter.selectedItems.put(target.getAdapterPosition(), true);
                            }
                            // A full refresh rebinds every row, which redraws the checkboxes and
                            // makes bind push the new selected count to MainActivity.
                            target.adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    }

    @Override
    public void unbind() {
        final ArtistAdapter.ItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArtist = null;
        target.iv_more = null;
        target.mImage = null;
        target.chb_selected = null;
        target.mPanel = null;
        target.mCount = null;

        panelView.setOnClickListener(null);
        panelView = null;
    }
}
