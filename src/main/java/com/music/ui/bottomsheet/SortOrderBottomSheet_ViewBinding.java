/*
 * Finds the sort sheet's option views in the inflated layout, stores them as arrays on the target
 * and wires their clicks; unbind undoes all of it. The constructor must run after the layout
 * exists, because findRequiredView throws when an id is absent. Array order follows the listed
 * ids, so index 0 of mSortTextViews lines up with index 0 of mSortTicks, and the same holds for
 * the order arrays. unbind may run only once; a second call throws.
 */
package com.music.ui.bottomsheet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.musicbooster.equalizerapp.R;

/**
 * Binds sort_order_bottom_sheet's option texts and ticks into SortOrderBottomSheet's arrays; the
 * sort field texts go to onSortTextClick and the order texts to onOrderTextClick.
 */
public class SortOrderBottomSheet_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  public SortOrderBottomSheet target;

  public SortOrderBottomSheet_ViewBinding(final SortOrderBottomSheet target, View source) {
    this.target = target;

    // findRequiredView throws rather than returning null, so arrayFilteringNull has nothing to
    // drop and each array keeps every listed view in this order.
    target.mSortTextViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.by_title_text, "field 'mSortTextViews' and method 'onSortTextClick'"),
        Utils.findRequiredView(source, R.id.last_added_text, "field 'mSortTextViews' and method 'onSortTextClick'"),
        Utils.findRequiredView(source, R.id.most_played_text, "field 'mSortTextViews' and method 'onSortTextClick'"));
    target.mOrderTextViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.asc_text, "field 'mOrderTextViews' and method 'onOrderTextClick'"),
        Utils.findRequiredView(source, R.id.desc_text, "field 'mOrderTextViews' and method 'onOrderTextClick'"));
    target.mSortTicks = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.indicator_by_title, "field 'mSortTicks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.indicator_last_added, "field 'mSortTicks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.indicator_most_played, "field 'mSortTicks'", ImageView.class));
    target.mOrderTicks = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.indicator_asc, "field 'mOrderTicks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.indicator_desc, "field 'mOrderTicks'", ImageView.class));
    for (View view : target.mSortTextViews) {
      // A separate listener is made for each view, and each passes the clicked view on so the
      // target can tell which option was chosen.
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
          target.onSortTextClick(v);
        }
      });
    }
    for (View view : target.mOrderTextViews) {
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
          target.onOrderTextClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    SortOrderBottomSheet target = this.target;
    // A second unbind throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached before the arrays are dropped, since the arrays hold the views.
    for (View view : target.mSortTextViews) view.setOnClickListener(null);
    for (View view : target.mOrderTextViews) view.setOnClickListener(null);
    target.mSortTextViews = null;
    target.mOrderTextViews = null;
    // The tick arrays never had listeners, so they are only dropped.
    target.mSortTicks = null;
    target.mOrderTicks = null;
  }
}
