/*
 * Binds SongsFragment's view fields to views looked up by id in the given root, and clears them
 * again on unbind. Each lookup requires the view to exist. The empty-state layout also gets a
 * debounced click listener whose handler does nothing. unbind can run only once: a second call
 * finds target already null and throws.
 */
package com.music.fragment.songs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.refresh.RecyclerRefreshLayout;
import com.musicbooster.equalizerapp.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class SongsFragment_ViewBinding implements Unbinder {
  public SongsFragment target;
  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  public View lnrNoDataView;

  public SongsFragment_ViewBinding(SongsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lnr_noData, "field 'lnrNoData' and method 'onViewClicked'");
    target.lnrNoData = Utils.castView(view, R.id.lnr_noData, "field 'lnrNoData'", LinearLayout.class);
    lnrNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // the click on the empty-state view has no action
      }
    });
    target.mRecyclerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRecyclerRefreshLayout'", RecyclerRefreshLayout.class);
    target.tvRefreshCount = Utils.findRequiredViewAsType(source, R.id.tv_refreshCount, "field 'tvRefreshCount'", TextView.class);
  }

  @Override public void unbind() {
    SongsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvNoData = null;
    target.lnrNoData = null;
    target.mRecyclerRefreshLayout = null;
    target.tvRefreshCount = null;

    lnrNoDataView.setOnClickListener(null);
    lnrNoDataView = null;
  }
}
