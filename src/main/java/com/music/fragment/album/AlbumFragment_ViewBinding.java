/*
 * Finds the artist fragment's list, no-data text and no-data panel by id in its root view and
 * assigns them to the fragment. It fails at once if any of them is missing or of the wrong type.
 * unbind sets those fields to null and may run only once. @CallSuper requires any subclass that
 * overrides unbind to call this version.
 */
package com.music.fragment.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class AlbumFragment_ViewBinding implements Unbinder {
  public AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.lnrNoData = Utils.findRequiredViewAsType(source, R.id.lnr_noData, "field 'lnrNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvNoData = null;
    target.lnrNoData = null;
  }
}
