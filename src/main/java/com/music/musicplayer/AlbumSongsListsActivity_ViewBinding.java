/*
 * Binds AlbumSongsListsActivity's views from a source view into the activity's fields, and wires
 * four of them to the activity's onViewClicked. The constructor looks up each view by resource id
 * and fails if a view is missing or has the wrong type. It keeps the clickable views in its own
 * fields so unbind can later detach their listeners. unbind may run only once per binding: it
 * clears the target reference first, then nulls the activity's view fields and removes the click
 * listeners.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.musicbooster.equalizerapp.R;

public class AlbumSongsListsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared, and a second unbind then fails.
   */
  public AlbumSongsListsActivity target;

  /**
   * The clickable views are held here as well as on the activity, so unbind can remove their
   * listeners without going through the activity's fields.
   */
  public View ivPlayPauseView;

  public View ivBackView;

  public View ivSearchView;

  public View lnrPlayModeView;

  public AlbumSongsListsActivity_ViewBinding(AlbumSongsListsActivity target, View source) {
    this.target = target;

    View view;
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.iv_mainImage, "field 'ivMainImage'", SelectableRoundedImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundedImageView.class);
    // Each clickable view is first found untyped and then cast, so the same View object can be
    // stored in this binding and given a listener. All four listeners pass the clicked view to
    // onViewClicked, which can tell the sources apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlayPause' and method 'onViewClicked'");
    target.ivPlayPause = Utils.castView(view, R.id.iv_play, "field 'ivPlayPause'", ImageView.class);
    ivPlayPauseView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // bottomBlurView is bound as a plain View, with no type check or cast.
    target.bottomBlurView = Utils.findRequiredView(source, R.id.bottomBlurView, "field 'bottomBlurView'");
    target.ivBottomBlurView = Utils.findRequiredViewAsType(source, R.id.iv_bottomBlurView, "field 'ivBottomBlurView'", SelectableRoundedImageView.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_songTitle, "field 'tvSongTitle'", TextView.class);
    target.tvSongYear = Utils.findRequiredViewAsType(source, R.id.tv_songYear, "field 'tvSongYear'", TextView.class);
    target.ivPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_playMode, "field 'ivPlayMode'", ImageView.class);
    target.tvPlayMode = Utils.findRequiredViewAsType(source, R.id.tv_playMode, "field 'tvPlayMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnr_playMode, "field 'lnrPlayMode' and method 'onViewClicked'");
    target.lnrPlayMode = Utils.castView(view, R.id.lnr_playMode, "field 'lnrPlayMode'", LinearLayout.class);
    lnrPlayModeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AlbumSongsListsActivity target = this.target;
    // A repeated unbind throws here, before any field is touched.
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

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // captures the activity.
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
