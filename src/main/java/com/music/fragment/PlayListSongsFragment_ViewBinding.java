/*
 * Binds the playlist-songs fragment's views from an inflated layout and routes its clickable views
 * to one handler. The constructor looks up each id in the source view and casts it into the
 * matching field on the fragment. For ten of these views it also stores the view here and attaches
 * a listener that calls target.onViewClicked with the clicked view. unbind undoes this. It first
 * clears the fragment's view fields, then detaches the listeners through the views kept here, and
 * it throws if it is called a second time.
 */
package com.music.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class PlayListSongsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is the guard that rejects a
   * second unbind.
   */
  public PlayListSongsFragment target;

  /**
   * Each of the ten View fields here holds one view that was given a click listener in the
   * constructor. They are kept only so unbind can remove that listener, because the fragment's own
   * fields are already cleared by then.
   */
  public View ivBackView;

  public View tvCancelView;

  public View lnrSendView;

  public View lnrFavView;

  public View lnrAddView;

  public View lnrDeleteView;

  public View tvSelectView;

  public View tvSelectAllView;

  public View lnrAddSongView;

  public View tvNoDataView;

  /**
   * Every id looked up below must exist in source, since a missing required view makes the lookup
   * throw. All ten listeners call the same target.onViewClicked and pass the clicked view along.
   */
  public PlayListSongsFragment_ViewBinding(final PlayListSongsFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split into two steps here because the uncast view is also needed to
    // store in ivBackView and to attach the listener. The description string is used only in the
    // error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The anonymous listener captures target, so the view keeps a reference to the fragment until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that get no listener use the combined find-and-cast call, and no copy of them is kept
    // in this binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lnr_send, "field 'lnrSend' and method 'onViewClicked'");
    target.lnrSend = Utils.castView(view, R.id.lnr_send, "field 'lnrSend'", LinearLayout.class);
    lnrSendView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnr_fav, "field 'lnrFav' and method 'onViewClicked'");
    target.lnrFav = Utils.castView(view, R.id.lnr_fav, "field 'lnrFav'", LinearLayout.class);
    lnrFavView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_add, "field 'lnrAdd' and method 'onViewClicked'");
    target.lnrAdd = Utils.castView(view, R.id.lnr_add, "field 'lnrAdd'", LinearLayout.class);
    lnrAddView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
    target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
    lnrDeleteView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lnrBottom = Utils.findRequiredViewAsType(source, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
    target.mLayerContainer = Utils.findRequiredViewAsType(source, R.id.layer_container, "field 'mLayerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers are only stored on the fragment. This class never shows, hides or changes
    // them.
    target.lnrManageSelection = Utils.findRequiredViewAsType(source, R.id.lnr_manageSelection, "field 'lnrManageSelection'", LinearLayout.class);
    target.lnrLayerContainer = Utils.findRequiredViewAsType(source, R.id.lnr_layer_container, "field 'lnrLayerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnr_add_song, "field 'lnrAddSong' and method 'onViewClicked'");
    target.lnrAddSong = Utils.castView(view, R.id.lnr_add_song, "field 'lnrAddSong'", LinearLayout.class);
    lnrAddSongView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData' and method 'onViewClicked'");
    target.tvNoData = Utils.castView(view, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    tvNoDataView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAddImage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    target.tvAddTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_title, "field 'tvAddTitle'", TextView.class);
    target.ivAddRemove = Utils.findRequiredViewAsType(source, R.id.iv_addRemove, "field 'ivAddRemove'", ImageView.class);
    target.tvAddRemove = Utils.findRequiredViewAsType(source, R.id.tv_addRemove, "field 'tvAddRemove'", TextView.class);
    // The banner field is typed as a FrameLayout container with the id frame_bannerAds. It is not
    // a dedicated ad view class.
    target.adView = Utils.findRequiredViewAsType(source, R.id.frame_bannerAds, "field 'adView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local first so that this.target can be nulled at once. A repeated or
    // concurrent second call then hits the null guard instead of clearing twice.
    PlayListSongsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it no longer holds the views after they are
    // released. Nulling happens in a different order from binding, but each bound field appears
    // once.
    target.tvTitle = null;
    target.tv_toolbar_title = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.lnrBottom = null;
    target.tvSelect = null;
    target.tvSelectAll = null;
    target.lnrManageSelection = null;
    target.lnrLayerContainer = null;
    target.lnrAddSong = null;
    target.tvNoData = null;
    target.ivAddImage = null;
    target.tvAddTitle = null;
    target.ivAddRemove = null;
    target.tvAddRemove = null;
    target.adView = null;
    target.ivBack = null;
    target.tvCancel = null;
    target.lnrSend = null;
    target.tvFav = null;
    target.lnrFav = null;
    target.lnrAdd = null;
    target.lnrDelete = null;
    target.mLayerContainer = null;

    // Detaching each listener stops the view from calling back into the fragment after unbind.
    // Each stored view is then dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    lnrSendView.setOnClickListener(null);
    lnrSendView = null;
    lnrFavView.setOnClickListener(null);
    lnrFavView = null;
    lnrAddView.setOnClickListener(null);
    lnrAddView = null;
    lnrDeleteView.setOnClickListener(null);
    lnrDeleteView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    lnrAddSongView.setOnClickListener(null);
    lnrAddSongView = null;
    tvNoDataView.setOnClickListener(null);
    tvNoDataView = null;
  }
}
