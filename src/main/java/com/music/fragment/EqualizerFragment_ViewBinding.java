/*
 * Connects EqualizerFragment to its inflated layout. The constructor looks up twenty views by
 * resource id into the fragment's fields. It then routes clicks on five more ids to the fragment's
 * onViewClicked through clickable, which records each view it listens to. unbind undoes both
 * steps, nulling every field and detaching every recorded listener, and can run only once per
 * binding.
 */
package com.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.music.ui.analogcontroller.AnalogController;
import com.music.ui.verticalseekbar.VerticalSeekBar;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds fragment_equilizer's views into EqualizerFragment (each field by the id of its name) and routes
 * the effect name, edit and save clicks to onViewClicked.
 */
public class EqualizerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set before any listener is attached, and the listeners read it
   * again at every click. unbind sets it to null, which is how a second unbind is detected.
   */
  public EqualizerFragment target;

  /**
   * The views whose clicks go to onViewClicked; kept so unbind can detach their listeners.
   */
  public final List<View> clickViews = new ArrayList<>();

  /**
   * Every lookup goes through butterknife's required-view helpers, so a missing id or a view of
   * another class stops binding with an IllegalStateException whose message carries the quoted
   * description.
   */
  public EqualizerFragment_ViewBinding(final EqualizerFragment target, View source) {
    this.target = target;

    target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'seekBar1'", VerticalSeekBar.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'seekBar2'", VerticalSeekBar.class);
    target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.seekBar3, "field 'seekBar3'", VerticalSeekBar.class);
    target.seekBar4 = Utils.findRequiredViewAsType(source, R.id.seekBar4, "field 'seekBar4'", VerticalSeekBar.class);
    target.seekBar5 = Utils.findRequiredViewAsType(source, R.id.seekBar5, "field 'seekBar5'", VerticalSeekBar.class);
    target.bassController = Utils.findRequiredViewAsType(source, R.id.bassController, "field 'bassController'", AnalogController.class);
    target.reverbController = Utils.findRequiredViewAsType(source, R.id.reverbController, "field 'reverbController'", AnalogController.class);
    target.lnrMain = Utils.findRequiredViewAsType(source, R.id.lnrMain, "field 'lnrMain'", LinearLayout.class);
    target.lnrController = Utils.findRequiredViewAsType(source, R.id.lnrController, "field 'lnrController'", LinearLayout.class);
    target.tv15 = Utils.findRequiredViewAsType(source, R.id.tv15, "field 'tv15'", TextView.class);
    target.tvLbl14kHz = Utils.findRequiredViewAsType(source, R.id.tvLbl14kHz, "field 'tvLbl14kHz'", TextView.class);
    // tvBandLevel is filled from the view with id tv60Hz, so its description names the field, not
    // the id.
    target.tvBandLevel = Utils.findRequiredViewAsType(source, R.id.tv60Hz, "field 'tvBandLevel'", TextView.class);
    target.tvLbl36kHz = Utils.findRequiredViewAsType(source, R.id.tvLbl36kHz, "field 'tvLbl36kHz'", TextView.class);
    target.tvLbl230Hz = Utils.findRequiredViewAsType(source, R.id.tvLbl230Hz, "field 'tvLbl230Hz'", TextView.class);
    target.tvLbl60Hz = Utils.findRequiredViewAsType(source, R.id.tvLbl60Hz, "field 'tvLbl60Hz'", TextView.class);
    target.tvLbl910Hz = Utils.findRequiredViewAsType(source, R.id.tvLbl910Hz, "field 'tvLbl910Hz'", TextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.ivSave, "field 'ivSave'", ImageView.class);
    target.tvEquilizerName = Utils.findRequiredViewAsType(source, R.id.tvEquilizerName, "field 'tvEquilizerName'", TextView.class);
    target.switchEditEquilizer = Utils.findRequiredViewAsType(source, R.id.switchEditEquilizer, "field 'switchEditEquilizer'", SwitchCompat.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    // The click ids are looked up on their own and are not stored in fields; each call adds one
    // entry to clickViews.
    clickable(source, R.id.lnr_eqName, "method 'onViewClicked'");
    clickable(source, R.id.iv_save, "method 'onViewClicked'");
    clickable(source, R.id.iv_equilizerName, "method 'onViewClicked'");
    clickable(source, R.id.tv_equilizerName, "method 'onViewClicked'");
    clickable(source, R.id.iv_edit, "method 'onViewClicked'");
  }

  /**
   * Finds the required view and makes its clicks call target.onViewClicked with the clicked view
   * through the listener's onSingleClick. It records the view for unbind and returns it, so a
   * caller can also cast it into a field.
   */
  public View clickable(View source, int id, String description) {
    View view = Utils.findRequiredView(source, id, description);
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.onViewClicked(v);
      }
    });
    clickViews.add(view);
    return view;
  }

  @Override
  public void unbind() {
    EqualizerFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar1 = null;
    target.seekBar2 = null;
    target.seekBar3 = null;
    target.seekBar4 = null;
    target.seekBar5 = null;
    target.bassController = null;
    target.reverbController = null;
    target.lnrMain = null;
    target.lnrController = null;
    target.tv15 = null;
    target.tvLbl14kHz = null;
    target.tvBandLevel = null;
    target.tvLbl36kHz = null;
    target.tvLbl230Hz = null;
    target.tvLbl60Hz = null;
    target.tvLbl910Hz = null;
    target.ivSave = null;
    target.tvEquilizerName = null;
    target.switchEditEquilizer = null;
    target.ivEdit = null;

    // Removing the listeners stops later clicks from reaching onViewClicked; clearing the list
    // keeps the binding from holding the views.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews.clear();
  }
}
