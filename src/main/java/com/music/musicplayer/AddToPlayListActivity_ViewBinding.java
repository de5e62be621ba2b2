/*
 * Binds AddToPlayListActivity's toolbar, title, back, cancel and list views from its layout. Back
 * and cancel taps go through debounced listeners to onViewClicked. The two clickable views are
 * kept in fields so that unbind can detach their listeners. unbind clears the target reference,
 * the title and list fields and those listeners, and it throws if called a second time.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

public class AddToPlayListActivity_ViewBinding implements Unbinder {
  public AddToPlayListActivity target;

  public View ivBackView;

  public View tvCancelView;

  public AddToPlayListActivity_ViewBinding(final AddToPlayListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // onSingleClick hands the tapped view to onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddToPlayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
