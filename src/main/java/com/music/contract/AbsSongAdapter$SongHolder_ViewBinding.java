/*
 * Connects a SongHolder's fields to the views in a row layout, looked up by id, and wires click
 * handling for two of those views. The constructor fills the holder's fields and attaches
 * DebouncedClickListener instances whose onSingleClick forwards to holder.clickMenu or
 * holder.clickPresent; it keeps both clicked views in fields of its own. unbind then nulls the
 * holder's fields and detaches both listeners, and it may run only once per binding.
 */
package com.music.contract;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.musicbooster.equalizerapp.R;

public class AbsSongAdapter$SongHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null and relies on that null to
   * reject a second call.
   */
  public AbsSongAdapter.SongHolder target;

  /**
   * Same view as holder.mMenuButton, kept here so unbind can still remove its listener after
   * nulling the holder's field.
   */
  public View menuButtonView;

  /**
   * Held only by this binding, because the holder has no field for the preview button.
   */
  public View previewButtonView;

  public AbsSongAdapter$SongHolder_ViewBinding(final AbsSongAdapter.SongHolder holder, View source) {
    target = holder;

    // Each description string names the field or method in the error ButterKnife throws when the
    // id is absent from the layout or has a different type.
    holder.chb_selected = Utils.findRequiredViewAsType(source, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);
    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    holder.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    holder.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", TextView.class);
    holder.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    holder.mMenuButton = Utils.findRequiredView(source, R.id.menu_button, "field 'mMenuButton' and method 'clickMenu'");
    menuButtonView = holder.mMenuButton;
    // The listener captures the holder, so it stays reachable through the view until unbind clears
    // it.
    menuButtonView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        holder.clickMenu();
      }
    });
    holder.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundedImageView.class);
    holder.mPanel = Utils.findRequiredView(source, R.id.panel, "field 'mPanel'");
    holder.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    holder.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    holder.rl_progressBar = Utils.findRequiredViewAsType(source, R.id.rl_progressBar, "field 'rl_progressBar'", RelativeLayout.class);
    // Looked up only so that its clicks reach clickPresent.
    previewButtonView = Utils.findRequiredView(source, R.id.preview_button, "method 'clickPresent'");
    previewButtonView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        holder.clickPresent();
      }
    });
  }

  @Override
  public void unbind() {
    AbsSongAdapter.SongHolder target = this.target;
    // A second unbind throws here, before it touches any views.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chb_selected = null;
    target.mTitle = null;
    target.mDescription = null;
    target.album = null;
    target.duration = null;
    target.mMenuButton = null;
    target.mImage = null;
    target.mPanel = null;
    target.progressbar = null;
    target.iv_play = null;
    target.rl_progressBar = null;

    // Clearing the listeners drops the anonymous classes and with them their reference to the
    // holder.
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    previewButtonView.setOnClickListener(null);
    previewButtonView = null;
  }
}
