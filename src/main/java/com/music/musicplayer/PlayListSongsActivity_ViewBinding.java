/*
 * Connects PlayListSongsActivity to the views in its inflated layout. The constructor looks up
 * each required view by id, stores it in the activity's matching field, and routes clicks on eight
 * of them to the single target.onViewClicked handler. The clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind is meant to run
 * once, after the constructor, and clears both the activity's fields and those listeners.
 */
package com.music.musicplayer;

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

public class PlayListSongsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a second call.
   */
  public PlayListSongsActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener;
   * tvSelectView has no matching field in the activity.
   */
  public View ivBackView;

  public View tvCancelView;

  public View lnrSendView;

  public View lnrFavView;

  public View lnrAddView;

  public View lnrDeleteView;

  public View tvSelectAllView;

  public View tvSelectView;

  public PlayListSongsActivity_ViewBinding(final PlayListSongsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a change of view type in the
    // layout fails at bind time rather than later.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every click listener in this constructor forwards to the same onViewClicked, so the activity
    // must tell the clicked views apart by id.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step, for views that need a field but
    // no click handler.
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
    view = Utils.findRequiredView(source, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lnrManageSelection = Utils.findRequiredViewAsType(source, R.id.lnr_manageSelection, "field 'lnrManageSelection'", LinearLayout.class);
    target.lnrLayerContainer = Utils.findRequiredViewAsType(source, R.id.lnr_layer_container, "field 'lnrLayerContainer'", LinearLayout.class);
    // tv_select is bound for clicks only: the activity has no field for it, so the view is kept
    // only here.
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    tvSelectView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayListSongsActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the activity's fields drops its references to the view tree.
    target.tvTitle = null;
    target.tv_toolbar_title = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.lnrSend = null;
    target.lnrFav = null;
    target.lnrAdd = null;
    target.lnrDelete = null;
    target.lnrBottom = null;
    target.mLayerContainer = null;
    target.tvSelectAll = null;
    target.lnrManageSelection = null;
    target.lnrLayerContainer = null;
    target.ivBack = null;
    target.tvCancel = null;

    // Listeners are removed through this object's copies because the activity's fields are already
    // null at this point. Each anonymous listener captures target, so leaving one attached would
    // keep the activity reachable from its view.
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
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
