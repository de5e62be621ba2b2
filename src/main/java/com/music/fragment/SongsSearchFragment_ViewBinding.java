/*
 * Binds the search fragment's recycler view by id into its field. unbind clears that field and
 * throws if called again.
 */
package com.music.fragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class SongsSearchFragment_ViewBinding implements Unbinder {
  public SongsSearchFragment target;

  public SongsSearchFragment_ViewBinding(SongsSearchFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
  }

  @Override
  public void unbind() {
    SongsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later unbind call fail the guard above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
