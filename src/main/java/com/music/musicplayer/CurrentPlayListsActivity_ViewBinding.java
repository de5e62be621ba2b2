/*
 * Connects CurrentPlayListsActivity to its layout. The constructor stores seven views in the
 * activity's fields; two of them, the cancel text and the back image, also get click listeners
 * through clickable that call the activity's onViewClicked. unbind nulls every field and detaches
 * every recorded listener, and throws if called twice.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds activity_playlist's views into CurrentPlayListsActivity; back and cancel go to onViewClicked.
 */
public class CurrentPlayListsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. The listeners read it at click time, so it is assigned before clickable
   * runs.
   */
  public CurrentPlayListsActivity target;

  /**
   * The views whose clicks go to onViewClicked; kept so unbind can detach their listeners.
   */
  public final List<View> clickViews = new ArrayList<>();

  public CurrentPlayListsActivity_ViewBinding(final CurrentPlayListsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The clickable view is fetched once and then cast into its field; castView throws if the view
    // is not a TextView, naming the field in the message.
    view = clickable(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view = clickable(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    target.lnrNoData = Utils.findRequiredViewAsType(source, R.id.lnrNoData, "field 'lnrNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  /**
   * Registers the view in clickViews, forwards its clicks through onSingleClick to onViewClicked,
   * and returns the view for castView.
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
    CurrentPlayListsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.ivBack = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.lnrNoData = null;
    target.tvNoData = null;

    // Listeners are removed after the fields are nulled, and the list is emptied so the binding
    // keeps no views.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
