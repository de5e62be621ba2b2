/*
 * Connects an item holder's circular image field to the view with id image when constructed, and
 * releases that field again on unbind.
 */
package com.music.ui.nowplaying;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NowPlayingAdapter$ItemHolder_ViewBinding implements Unbinder {
  public NowPlayingAdapter.ItemHolder holder;

  public NowPlayingAdapter$ItemHolder_ViewBinding(NowPlayingAdapter.ItemHolder holder,
      View view) {
    this.holder = holder;
    holder.mImage = Utils.findRequiredViewAsType(view, R.id.image, "field 'mImage'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    NowPlayingAdapter.ItemHolder holder = this.holder;
    // A second unbind finds the holder already nulled below and throws, so unbind may run at most
    // once per binding.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mImage = null;
  }
}
