/*
 * Binds three views of a LibraryFragment by id when constructed and clears them on unbind; each
 * lookup goes through ButterKnife's required-view check, which throws if the id is absent from the
 * source view.
 */
package com.music.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.music.ui.CustomViewPager;
import com.musicbooster.equalizerapp.R;

public class LibraryFragment_ViewBinding implements Unbinder {
  public LibraryFragment target;

  public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.frame_bannerAds, "field 'adView'", FrameLayout.class);
    target.lnrBottom = Utils.findRequiredViewAsType(source, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is detached before its fields are nulled, so a second unbind finds null and
    // throws; each binding can be cleared only once.
    LibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.adView = null;
    target.lnrBottom = null;
  }
}
