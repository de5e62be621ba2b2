/*
 * Connects the views of the main layout to MainActivity's fields and sends clicks from the
 * toolbar, search and selection-bar views to its onViewClicked. The constructor looks up each
 * required view in source and casts it to the field's type. For clickable views, clickable also
 * attaches a listener and records the view. unbind undoes both steps once: it nulls each field the
 * constructor set, detaches the recorded listeners, and throws if called a second time. A field
 * added to the constructor needs a matching line in unbind, or the activity keeps a reference to
 * that view after unbinding.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds activity_main's views into MainActivity and routes the toolbar, search and selection-bar clicks
 * to its onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its being null is how a second unbind is detected. The click listeners
   * read it only at click time.
   */
  public MainActivity target;

  /**
   * The views whose clicks go to onViewClicked; kept so unbind can detach their listeners.
   */
  public final List<View> clickViews = new ArrayList<>();

  /**
   * A view that is both a field and a click source is found once by clickable and then cast with
   * castView, so each id is looked up only once. The description strings name the field and method
   * in the error Butterknife raises when a required view is missing or of the wrong type.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // viewSearch is kept as a plain View, so it needs no cast.
    view = clickable(source, R.id.viewSearch, "field 'viewSearch' and method 'onViewClicked'");
    target.viewSearch = view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    view = clickable(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
    target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
    target.toolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbarSearch'", LinearLayout.class);
    view = clickable(source, R.id.iv_ads_right, "field 'ivAds' and method 'onViewClicked'");
    target.ivAds = Utils.castView(view, R.id.iv_ads_right, "field 'ivAds'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.layerContainer = Utils.findRequiredViewAsType(source, R.id.layer_container, "field 'layerContainer'", FrameLayout.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.mBottomNavigation, "field 'mBottomNavigation'", BottomNavigationView.class);
    target.viewNavigation = Utils.findRequiredView(source, R.id.viewNavigation, "field 'viewNavigation'");
    target.lnrManageSelection = Utils.findRequiredViewAsType(source, R.id.lnr_manageSelection, "field 'lnrManageSelection'", LinearLayout.class);
    view = clickable(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = clickable(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view = clickable(source, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
    view = clickable(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = clickable(source, R.id.iv_ads, "field 'ivdrawer' and method 'onViewClicked'");
    target.ivdrawer = Utils.castView(view, R.id.iv_ads, "field 'ivdrawer'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.lnrBottom = Utils.findRequiredViewAsType(source, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = clickable(source, R.id.lnr_add, "field 'lnrAdd' and method 'onViewClicked'");
    target.lnrAdd = Utils.castView(view, R.id.lnr_add, "field 'lnrAdd'", LinearLayout.class);
    target.ivAddRemove = Utils.findRequiredViewAsType(source, R.id.iv_add_remove, "field 'ivAddRemove'", ImageView.class);
    target.tvAddRemove = Utils.findRequiredViewAsType(source, R.id.tv_add_remove, "field 'tvAddRemove'", TextView.class);
    target.lnrRemove = Utils.findRequiredViewAsType(source, R.id.lnr_remove, "field 'lnrRemove'", LinearLayout.class);
    view = clickable(source, R.id.lnr_send, "field 'lnrSend' and method 'onViewClicked'");
    target.lnrSend = Utils.castView(view, R.id.lnr_send, "field 'lnrSend'", LinearLayout.class);
    target.tvFav = Utils.findRequiredViewAsType(source, R.id.tv_fav, "field 'tvFav'", TextView.class);
    view = clickable(source, R.id.lnr_fav, "field 'lnrFav' and method 'onViewClicked'");
    target.lnrFav = Utils.castView(view, R.id.lnr_fav, "field 'lnrFav'", LinearLayout.class);
    view = clickable(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
    target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
    view = clickable(source, R.id.lnr_rename, "field 'lnrRename' and method 'onViewClicked'");
    target.lnrRename = Utils.castView(view, R.id.lnr_rename, "field 'lnrRename'", LinearLayout.class);
    target.lnrMain = Utils.findRequiredViewAsType(source, R.id.lnr_mainLayout, "field 'lnrMain'", LinearLayout.class);
  }

  /**
   * Finds a required view and gives it a DebouncedClickListener that forwards each onSingleClick
   * to target.onViewClicked with the clicked view, so the activity tells sources apart by their
   * id. Records the view in clickViews for unbind. Returns it so the caller can cast it into its
   * field.
   */
  public View clickable(View source, int id, String description) {
    View view = Utils.findRequiredView(source, id, description);
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickViews.add(view);
    return view;
  }

  @Override
  public void unbind() {
    // The local copy lets the method clear the activity's fields after the binding has already
    // dropped its own reference.
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so fields and listeners are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSearch = null;
    target.searchView = null;
    target.tvCancelSearch = null;
    target.toolbarSearch = null;
    target.ivAds = null;
    target.tvToolbarTitle = null;
    target.layerContainer = null;
    target.mBottomNavigation = null;
    target.viewNavigation = null;
    target.lnrManageSelection = null;
    target.ivSearch = null;
    target.tvCancel = null;
    target.tvSelectAll = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.ivdrawer = null;
    target.toolbar = null;
    target.lnrBottom = null;
    target.rlBottom = null;
    target.lnrAdd = null;
    target.ivAddRemove = null;
    target.tvAddRemove = null;
    target.lnrRemove = null;
    target.lnrSend = null;
    target.tvFav = null;
    target.lnrFav = null;
    target.lnrDelete = null;
    target.lnrRename = null;
    target.lnrMain = null;

    // Without detaching, a click after unbind would reach a listener whose target is now null.
    // Clearing the list also drops the binding's own references to the views.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
