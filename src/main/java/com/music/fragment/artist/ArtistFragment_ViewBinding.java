/*
 * Binds the recycler view and the empty-state views of an ArtistFragment from its root view, and
 * unbind clears them again. Each lookup throws if the layout lacks the id, so the fragment layout
 * must contain all three views.
 */
package com.music.fragment.artist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class ArtistFragment_ViewBinding implements Unbinder {
    public ArtistFragment target;

    public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.lnrNoData = Utils.findRequiredViewAsType(source, R.id.lnr_noData, "field 'lnrNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ArtistFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails fast instead of clearing
        // the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mRecyclerView = null;
            target.tvNoData = null;
            target.lnrNoData = null;
        }
    }
}
