/*
 * Binds PlaylistFragment's recycler view and native ad container from the inflated layout through
 * ButterKnife's Utils, which throws if a required view is missing or has the wrong type. unbind
 * clears both fields and drops the fragment reference, so a second call throws
 * IllegalStateException.
 */
package com.music.fragment.playlist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
  public PlaylistFragment fragment;

  public PlaylistFragment_ViewBinding(PlaylistFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    fragment.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.frame_nativeAds, "field 'nativeAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlaylistFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.nativeAdContainer = null;
  }
}
