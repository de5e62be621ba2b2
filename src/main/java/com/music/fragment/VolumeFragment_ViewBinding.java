/*
 * Connects VolumeFragment's annotated fields and click handler to the views of an inflated layout,
 * and detaches them again. The constructor looks up each view by id through ButterKnife's Utils,
 * which fail when an id is missing or has the wrong type, and assigns each result straight into
 * the fragment's public fields. The six reverb buttons also get click listeners that forward to
 * onViewClicked; their views are kept here so unbind can remove those listeners. unbind may run
 * once per binding, as a second call finds target null and throws.
 */
package com.music.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.music.ui.analogcontroller.AnalogController;
import com.musicbooster.equalizerapp.R;

public class VolumeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    public VolumeFragment target;
    /**
     * Held only so unbind can detach the click listener after the fragment's field has been
     * cleared.
     */
    public View btnSmallRoomView;
    public View btnMiddleRoomView;
    public View btnLargeRoomView;
    public View btnMediumHallView;
    public View btnLargeHallView;
    public View btnPlateView;

    /**
     * Each button is found first as a plain View, so one lookup serves both the typed Button field
     * and the click listener.
     */
    public VolumeFragment_ViewBinding(final VolumeFragment fragment, View source) {
        this.target = fragment;
        fragment.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seekBar_volume, "field 'seekBarVolume'", AppCompatSeekBar.class);
        fragment.switchEditAmp = Utils.findRequiredViewAsType(source, R.id.switch_editAmp, "field 'switchEditAmp'", SwitchCompat.class);
        fragment.seekBarAmplifier = Utils.findRequiredViewAsType(source, R.id.seekBar_amplifier, "field 'seekBarAmplifier'", AppCompatSeekBar.class);
        // The description names both the field and the method, so a lookup failure reports what
        // needed this id.
        View smallRoom = Utils.findRequiredView(source, R.id.btn_smallRoom, "field 'btnSmallRoom' and method 'onViewClicked'");
        fragment.btnSmallRoom = Utils.castView(smallRoom, R.id.btn_smallRoom, "field 'btnSmallRoom'", Button.class);
        this.btnSmallRoomView = smallRoom;
        // Passes the clicked view to onViewClicked, which picks the reverb from its id.
        smallRoom.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View middleRoom = Utils.findRequiredView(source, R.id.btn_middleRoom, "field 'btnMiddleRoom' and method 'onViewClicked'");
        fragment.btnMiddleRoom = Utils.castView(middleRoom, R.id.btn_middleRoom, "field 'btnMiddleRoom'", Button.class);
        this.btnMiddleRoomView = middleRoom;
        middleRoom.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View largeRoom = Utils.findRequiredView(source, R.id.btn_largeRoom, "field 'btnLargeRoom' and method 'onViewClicked'");
        fragment.btnLargeRoom = Utils.castView(largeRoom, R.id.btn_largeRoom, "field 'btnLargeRoom'", Button.class);
        this.btnLargeRoomView = largeRoom;
        largeRoom.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View mediumHall = Utils.findRequiredView(source, R.id.btn_mediumHAll, "field 'btnMediumHAll' and method 'onViewClicked'");
        fragment.btnMediumHAll = Utils.castView(mediumHall, R.id.btn_mediumHAll, "field 'btnMediumHAll'", Button.class);
        this.btnMediumHallView = mediumHall;
        mediumHall.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View largeHall = Utils.findRequiredView(source, R.id.btn_largeHall, "field 'btnLargeHall' and method 'onViewClicked'");
        fragment.btnLargeHall = Utils.castView(largeHall, R.id.btn_largeHall, "field 'btnLargeHall'", Button.class);
        this.btnLargeHallView = largeHall;
        largeHall.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        View plate = Utils.findRequiredView(source, R.id.btn_Plate, "field 'btnPlate' and method 'onViewClicked'");
        fragment.btnPlate = Utils.castView(plate, R.id.btn_Plate, "field 'btnPlate'", Button.class);
        this.btnPlateView = plate;
        plate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // The remaining views are bound without listeners; the fragment attaches its own in
        // onViewCreated.
        fragment.switchSoundBalance = Utils.findRequiredViewAsType(source, R.id.switch_soundBalance, "field 'switchSoundBalance'", SwitchCompat.class);
        fragment.lnrController = Utils.findRequiredViewAsType(source, R.id.lnr_controller, "field 'lnrController'", LinearLayout.class);
        fragment.leftSoundController = Utils.findRequiredViewAsType(source, R.id.left_soundController, "field 'leftSoundController'", AnalogController.class);
        fragment.rightSoundController = Utils.findRequiredViewAsType(source, R.id.right_soundController, "field 'rightSoundController'", AnalogController.class);
        fragment.adView = Utils.findRequiredViewAsType(source, R.id.frame_bannerAds, "field 'adView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VolumeFragment target = this.target;
        if (target == null) {
            // A second unbind call ends here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before anything else, so the guard above trips on any later call.
            this.target = null;
            target.seekBarVolume = null;
            target.switchEditAmp = null;
            target.seekBarAmplifier = null;
            target.btnSmallRoom = null;
            target.btnMiddleRoom = null;
            target.btnLargeRoom = null;
            target.btnMediumHAll = null;
            target.btnLargeHall = null;
            target.btnPlate = null;
            target.switchSoundBalance = null;
            target.lnrController = null;
            target.leftSoundController = null;
            target.rightSoundController = null;
            target.adView = null;
            // Listeners are removed through the kept View references, since the fragment's button
            // fields are already null by this point.
            this.btnSmallRoomView.setOnClickListener(null);
            this.btnSmallRoomView = null;
            this.btnMiddleRoomView.setOnClickListener(null);
            this.btnMiddleRoomView = null;
            this.btnLargeRoomView.setOnClickListener(null);
            this.btnLargeRoomView = null;
            this.btnMediumHallView.setOnClickListener(null);
            this.btnMediumHallView = null;
            this.btnLargeHallView.setOnClickListener(null);
            this.btnLargeHallView = null;
            this.btnPlateView.setOnClickListener(null);
            this.btnPlateView = null;
        }
    }
}
