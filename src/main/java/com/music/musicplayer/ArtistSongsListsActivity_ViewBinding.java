/*
 * Wires ArtistSongsListsActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's fields. Four of those views, the play, back and search buttons and
 * the play-mode row, also get a click listener that calls onViewClicked. unbind works only once:
 * it nulls fields on the activity, removes the four listeners and drops its own view references.
 * ButterKnife.bind in the activity's onCreate builds this binding with the activity's window decor
 * view as source.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.musicbooster.equalizerapp.R;

public class ArtistSongsListsActivity_ViewBinding implements Unbinder {
    public ArtistSongsListsActivity target;
    /**
     * These four views are kept only so unbind can remove the listeners set on them.
     */
    public View viewIvPlay;
    public View viewIvBack;
    public View viewIvSearch;
    public View viewLnrPlayMode;

    public ArtistSongsListsActivity_ViewBinding(final ArtistSongsListsActivity target, View source) {
        this.target = target;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundedImageView.class);
        // Each lookup is required: a missing id throws IllegalStateException, and the quoted text
        // naming the field and method appears in that message.
        View playView = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlayPause' and method 'onViewClicked'");
        // castView throws in the same way when the found view is not an ImageView.
        target.ivPlayPause = Utils.castView(playView, R.id.iv_play, "field 'ivPlayPause'", ImageView.class);
        this.viewIvPlay = playView;
        // The debouncing listener ignores a click that arrives before the main thread has run the
        // re-enable posted after the previous click. A quick double tap therefore calls
        // onViewClicked only once.
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.viewIvBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View searchView = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(searchView, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        this.viewIvSearch = searchView;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Taken as a plain View, so no type check is made.
        target.bottomBlurView = Utils.findRequiredView(source, R.id.bottomBlurView, "field 'bottomBlurView'");
        target.ivBottomBlurView = Utils.findRequiredViewAsType(source, R.id.iv_bottomBlurView, "field 'ivBottomBlurView'", SelectableRoundedImageView.class);
        target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_songTitle, "field 'tvSongTitle'", TextView.class);
        target.tvSongYear = Utils.findRequiredViewAsType(source, R.id.tv_songYear, "field 'tvSongYear'", TextView.class);
        target.ivPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_playMode, "field 'ivPlayMode'", ImageView.class);
        target.tvPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_playMode, "field 'tvPlayMode'", TextView.class);
        View playModeView = Utils.findRequiredView(source, R.id.lnr_playMode, "field 'lnrPlayMode' and method 'onViewClicked'");
        target.lnrPlayMode = Utils.castView(playModeView, R.id.lnr_playMode, "field 'lnrPlayMode'", LinearLayout.class);
        this.viewLnrPlayMode = playModeView;
        playModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerViewAlbums = Utils.findRequiredViewAsType(source, R.id.recycler_viewAlbums, "field 'recyclerViewAlbums'", RecyclerView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ArtistSongsListsActivity target = this.target;
        // target is nulled first, so a second unbind finds it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivLogo = null;
            target.ivPlayPause = null;
            target.mRecyclerView = null;
            target.bottomBlurView = null;
            target.ivBottomBlurView = null;
            target.tvSongTitle = null;
            target.tvSongYear = null;
            target.ivPlayMode = null;
            target.tvPlayMode = null;
            target.recyclerViewAlbums = null;
            target.progressbar = null;
            // Removing the listeners drops their references to target, so these views no longer
            // reach the activity through them.
            this.viewIvPlay.setOnClickListener(null);
            this.viewIvPlay = null;
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;
            this.viewIvSearch.setOnClickListener(null);
            this.viewIvSearch = null;
            this.viewLnrPlayMode.setOnClickListener(null);
            this.viewLnrPlayMode = null;
        }
    }
}
