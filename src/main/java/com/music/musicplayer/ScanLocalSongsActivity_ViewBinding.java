/*
 * Connects ScanLocalSongsActivity to its layout. The constructor looks up twelve required views by
 * id, stores them in the activity's fields, and routes clicks on the back arrow, cancel text,
 * folders row and scan button to the activity's onViewClicked. Those four clickable views are also
 * kept here so that unbind can detach their listeners after nulling the activity's fields. unbind
 * throws if it is called a second time.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.music.CircleProgress.CircleSegmentBar;
import com.musicbooster.equalizerapp.R;

public class ScanLocalSongsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as cleared.
   */
  public ScanLocalSongsActivity target;

  public View ivBackView;

  public View tvCancelView;

  public View lnrScanFoldersView;

  public View btnScanView;

  public ScanLocalSongsActivity_ViewBinding(final ScanLocalSongsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the string names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All four listeners call the same onViewClicked, which switches on the view id and applies
    // its own 1000 ms guard.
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
    // Both segment bars must be CircleSegmentBar instances in the layout, or the cast fails at
    // bind time.
    target.segmentBar = Utils.findRequiredViewAsType(source, R.id.segment_bar, "field 'segmentBar'", CircleSegmentBar.class);
    target.segmentBar1 = Utils.findRequiredViewAsType(source, R.id.segment_bar1, "field 'segmentBar1'", CircleSegmentBar.class);
    target.tvScanCount = Utils.findRequiredViewAsType(source, R.id.tv_scanCount, "field 'tvScanCount'", TextView.class);
    target.tvScanPercentage = Utils.findRequiredViewAsType(source, R.id.tv_scanPercentage, "field 'tvScanPercentage'", TextView.class);
    // The switches are only stored here; the activity's setupViews attaches their change listeners
    // later.
    target.swichSkip60 = Utils.findRequiredViewAsType(source, R.id.swich_skip60, "field 'swichSkip60'", SwitchCompat.class);
    target.swichSkip100 = Utils.findRequiredViewAsType(source, R.id.swich_skip100, "field 'swichSkip100'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.lnr_scanFolders, "field 'lnrScanFolders' and method 'onViewClicked'");
    target.lnrScanFolders = Utils.castView(view, R.id.lnr_scanFolders, "field 'lnrScanFolders'", LinearLayout.class);
    lnrScanFoldersView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanLocalSongsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.toolbar = null;
    target.segmentBar = null;
    target.segmentBar1 = null;
    target.tvScanCount = null;
    target.tvScanPercentage = null;
    target.swichSkip60 = null;
    target.swichSkip100 = null;
    target.lnrScanFolders = null;
    target.btnScan = null;

    // Listeners are removed through these copies. Each anonymous listener captures target, so
    // leaving one attached would keep the activity reachable from its view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    lnrScanFoldersView.setOnClickListener(null);
    lnrScanFoldersView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
