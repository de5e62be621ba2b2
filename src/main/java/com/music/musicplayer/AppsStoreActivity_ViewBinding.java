/*
 * Binds AppsStoreActivity's back button, two grids and two cards from a source view. The back
 * button's listener closes the activity directly rather than calling a handler method. unbind may
 * run only once: it clears the target reference, nulls the bound fields and removes the back
 * button's listener.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

public class AppsStoreActivity_ViewBinding implements Unbinder {
  public AppsStoreActivity target;

  /**
   * Kept so unbind can remove the listener, which captures the activity, without going through the
   * activity's field.
   */
  public View ivBackView;

  public AppsStoreActivity_ViewBinding(AppsStoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clickedView) {
        target.finish();
      }
    });
    target.recyclerNewApps = Utils.findRequiredViewAsType(source, R.id.recycler_newApps, "field 'recyclerNewApps'", RecyclerView.class);
    target.recyclerPopularApps = Utils.findRequiredViewAsType(source, R.id.recycler_popularApps, "field 'recyclerPopularApps'", RecyclerView.class);
    target.card_newApps = Utils.findRequiredViewAsType(source, R.id.card_newApps, "field 'card_newApps'", CardView.class);
    target.card_popApps = Utils.findRequiredViewAsType(source, R.id.card_popApps, "field 'card_popApps'", CardView.class);
  }

  @Override
  public void unbind() {
    AppsStoreActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerNewApps = null;
    target.recyclerPopularApps = null;
    target.card_newApps = null;
    target.card_popApps = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
