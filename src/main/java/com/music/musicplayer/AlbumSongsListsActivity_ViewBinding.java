package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.click.b_2;
import ui.click.c_2;

import com.joooonho.SelectableRoundedImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.musicbooster.equalizerapp.R;

/**
 * Binds AlbumSongsListsActivity's views and sends four clicks to its onViewClicked. unbind may run
 * only once; a second call throws IllegalStateException.
 */
public class AlbumSongsListsActivity_ViewBinding implements Unbinder {
  public AlbumSongsListsActivity target;

  /**
   * Kept so unbind can detach the listener set here. The other *View fields serve the same
   * purpose.
   */
  public View ivPlayPauseView;

  public View ivBackView;

  public View ivSearchView;

  public View lnrPlayModeView;

  public AlbumSongsListsActivity_ViewBinding(AlbumSongsListsActivity target, View source) {
    this.target = target;

    View view;
    target.ivMainImage = c_2.e(source, R.id.iv_mainImage, "field 'ivMainImage'", SelectableRoundedImageView.class);
    target.ivLogo = c_2.e(source, R.id.iv_logo, "field 'ivLogo'", RoundedImageView.class);
    // The view is looked up once and used both for the typed field and for the listener, so the
    // field and the clickable view are the same object.
    view = c_2.d(source, R.id.iv_play, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = c_2.c(view, R.id.iv_play, "field 'ivPlayPause'", ImageView.class);
    ivPlayPauseView = view;
    // All four clickable views share the activity's onViewClicked, which receives the clicked view
    // and must tell them apart itself.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.d(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = c_2.c(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = c_2.d(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = c_2.c(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbarTitle = c_2.e(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = c_2.e(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // bottomBlurView is stored as a plain View, so no cast is applied to it.
    target.bottomBlurView = c_2.d(source, R.id.bottomBlurView, "field 'bottomBlurView'");
    target.ivBottomBlurView = c_2.e(source, R.id.iv_bottomBlurView, "field 'ivBottomBlurView'", SelectableRoundedImageView.class);
    target.tvSongTitle = c_2.e(source, R.id.tv_songTitle, "field 'tvSongTitle'", TextView.class);
    target.tvSongYear = c_2.e(source, R.id.tv_songYear, "field 'tvSongYear'", TextView.class);
    target.ivPlayMode = c_2.e(source, R.id.iv_playMode, "field 'ivPlayMode'", ImageView.class);
    target.tvPlayMode = c_2.e(source, R.id.tv_playMode, "field 'tvPlayMode'", TextView.class);
    view = c_2.d(source, R.id.lnr_playMode, "field 'lnrPlayMode' and method 'onViewClicked'");
    target.lnrPlayMode = c_2.c(view, R.id.lnr_playMode, "field 'lnrPlayMode'", LinearLayout.class);
    lnrPlayModeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progressbar = c_2.e(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and cleared before the fields are nulled, so a repeated unbind
    // fails at the null check instead of touching the fields again.
    AlbumSongsListsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.ivPlayPause = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.bottomBlurView = null;
    target.ivBottomBlurView = null;
    target.tvSongTitle = null;
    target.tvSongYear = null;
    target.ivPlayMode = null;
    target.tvPlayMode = null;
    target.progressbar = null;

    // Listeners are detached before the references are dropped. Each anonymous listener holds
    // target, so otherwise the views would keep the activity reachable.
    ivPlayPauseView.setOnClickListener(null);
    ivPlayPauseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    lnrPlayModeView.setOnClickListener(null);
    lnrPlayModeView = null;
  }
}
