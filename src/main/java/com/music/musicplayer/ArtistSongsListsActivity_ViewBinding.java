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

/**
 * Binds the artist screen's views and routes clicks on play, back, search and play mode to
 * onViewClicked. The clickable views are kept in fields so unbind can detach their listeners.
 */
public class ArtistSongsListsActivity_ViewBinding implements Unbinder {
    public ArtistSongsListsActivity target;
    public View viewIvPlay;
    public View viewIvBack;
    public View viewIvSearch;
    public View viewLnrPlayMode;

    public ArtistSongsListsActivity_ViewBinding(final ArtistSongsListsActivity target, View source) {
        this.target = target;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundedImageView.class);
        // The view is looked up once, then cast to the field type. It is stored here because
        // unbind needs it after the target's fields are cleared.
        View view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlayPause' and method 'onViewClicked'");
        target.ivPlayPause = Utils.castView(view, R.id.iv_play, "field 'ivPlayPause'", ImageView.class);
        this.viewIvPlay = view;
        // The debouncing listener drops rapid repeat clicks, so onViewClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view2, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.viewIvBack = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = Utils.castView(view3, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        this.viewIvSearch = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.bottomBlurView = Utils.findRequiredView(source, R.id.bottomBlurView, "field 'bottomBlurView'");
        target.ivBottomBlurView = Utils.findRequiredViewAsType(source, R.id.iv_bottomBlurView, "field 'ivBottomBlurView'", SelectableRoundedImageView.class);
        target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_songTitle, "field 'tvSongTitle'", TextView.class);
        target.tvSongYear = Utils.findRequiredViewAsType(source, R.id.tv_songYear, "field 'tvSongYear'", TextView.class);
        target.ivPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_playMode, "field 'ivPlayMode'", ImageView.class);
        target.tvPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_playMode, "field 'tvPlayMode'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.lnr_playMode, "field 'lnrPlayMode' and method 'onViewClicked'");
        target.lnrPlayMode = Utils.castView(view4, R.id.lnr_playMode, "field 'lnrPlayMode'", LinearLayout.class);
        this.viewLnrPlayMode = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerViewAlbums = Utils.findRequiredViewAsType(source, R.id.recycler_viewAlbums, "field 'recyclerViewAlbums'", RecyclerView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    /**
     * Throws if called twice. It nulls the view fields listed here and removes the click
     * listeners, so the views stop calling into the activity.
     */
    @Override
    public void unbind() {
        ArtistSongsListsActivity target = this.target;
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
