/*
 * Connects the song-selection layout to SongsCollectionForEditActivity. The constructor stores the
 * back arrow and the other required views in the activity's fields, and a back tap goes straight
 * to onBackPressed. The back view is also kept here so unbind can remove its listener. unbind may
 * run once; a second call throws.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

public class SongsCollectionForEditActivity_ViewBinding implements Unbinder {
    public SongsCollectionForEditActivity target;
    public View viewIvBack;

    public SongsCollectionForEditActivity_ViewBinding(final SongsCollectionForEditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");

        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;

        // Debounced back tap; it calls onBackPressed directly, with no id dispatch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });

        // Plain lookups; a missing id makes ButterKnife throw with the quoted field name.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Bound from the platform's list id, not an app id.
        target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", ListView.class);
    }

    @Override
    public void unbind() {
        // The target reference doubles as the "still bound" flag: it is nulled first, so a repeat
        // call fails at the check above.
        final SongsCollectionForEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvToolbarTitle = null;
            target.tvSelect = null;

            target.mRecyclerView = null;
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;

        }
    }
}
