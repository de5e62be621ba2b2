/*
 * Connects each view field of ArtistSongsFragment to the view with the matching id in the inflated
 * layout, then puts a DebouncedClickListener on each clickable view and forwards its clicks to
 * onViewClicked. Lookups use ButterKnife's required-view helpers, so a missing id fails while
 * binding rather than later. The constructor has to run on the inflated layout before the fragment
 * touches its fields. unbind() must be called at most once; it clears the sixteen fragment fields
 * set here and then detaches and drops the eight stored listener views.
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

/**
 * Binds the fragment's views and routes each clickable view to onViewClicked. unbind() undoes
 * the binding.
 */
public class ArtistSongsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() clears it, and that null value is how a second unbind() is
   * detected.
   */
  public ArtistSongsFragment target;

  /**
   * This and the following View fields exist only so that unbind() can remove their click
   * listeners; the fragment fields are cleared separately.
   */
  public View ivBackView;

  public View tvCancelView;

  public View lnrSendView;

  public View lnrFavView;

  public View lnrAddView;

  public View lnrDeleteView;

  public View tvSelectAllView;

  public View tvSelectView;

  public ArtistSongsFragment_ViewBinding(final ArtistSongsFragment fragment, View source) {
    target = fragment;

    View view;
    // Views with click handlers are also kept in fields so unbind() can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    fragment.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The DebouncedClickListener subclass passes the clicked view on. onViewClicked then switches on its id, so every
    // listener ends in the same handler.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept in this
    // class.
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    fragment.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lnr_send, "field 'lnrSend' and method 'onViewClicked'");
    fragment.lnrSend = Utils.castView(view, R.id.lnr_send, "field 'lnrSend'", LinearLayout.class);
    lnrSendView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnr_fav, "field 'lnrFav' and method 'onViewClicked'");
    fragment.lnrFav = Utils.castView(view, R.id.lnr_fav, "field 'lnrFav'", LinearLayout.class);
    lnrFavView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_add, "field 'lnrAdd' and method 'onViewClicked'");
    fragment.lnrAdd = Utils.castView(view, R.id.lnr_add, "field 'lnrAdd'", LinearLayout.class);
    lnrAddView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
    fragment.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
    lnrDeleteView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.lnrBottom = Utils.findRequiredViewAsType(source, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
    fragment.mLayerContainer = Utils.findRequiredViewAsType(source, R.id.layer_container, "field 'mLayerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onViewClicked'");
    fragment.tvSelectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.lnrManageSelection = Utils.findRequiredViewAsType(source, R.id.lnr_manageSelection, "field 'lnrManageSelection'", LinearLayout.class);
    fragment.lnrLayerContainer = Utils.findRequiredViewAsType(source, R.id.lnr_layer_container, "field 'lnrLayerContainer'", LinearLayout.class);
    // tv_select has a click handler but no fragment field, so it is only kept here for unbind().
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    tvSelectView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * target is read and then nulled first, so a second call to unbind() throws instead of unbinding
   * twice.
   */
  @Override
  public void unbind() {
    ArtistSongsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every one of the sixteen fragment fields assigned in the constructor is cleared here.
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_toolbar_title = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.lnrSend = null;
    target.lnrFav = null;
    target.lnrAdd = null;
    target.lnrDelete = null;
    target.lnrBottom = null;
    target.tvSelectAll = null;
    target.lnrManageSelection = null;
    target.lnrLayerContainer = null;
    target.tvCancel = null;
    target.tvFav = null;
    target.mLayerContainer = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the fragment.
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
    // tv_select is cleared last; its listener is the only thing bound to it, because it has no
    // fragment field.
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
