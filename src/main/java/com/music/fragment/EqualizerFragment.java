/*
 * Drives a five-band Equalizer, a BassBoost and a PresetReverb on the player's audio session, and
 * mirrors their state in five vertical seek bars, two analog dials and the shared static fields of
 * EqSelection. onCreateView reads the current effect and the saved enabled flag, builds the audio
 * effects in initEqualizer, then sets up the dials and the seek bars, and starts a background load
 * of saved effects into the static effectList. Seek bar drags write each band's level to the
 * Equalizer, EqSelection, the current effect and effectStore. Touching a bar while a non-custom
 * effect is named makes effectList's first entry current and reapplies it through applyPreset.
 * Clicks open dialogs for picking, editing or saving effects, and onDestroy stores the bass and
 * reverb values and releases the bass and reverb effects.
 */
package com.music.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.base.BaseFragment;
import app.player.data.EqualizerDatabase;
import app.dialog.EqEffectEditDialog;
import app.dialog.EqEffectPickerDialog;
import app.dialog.SaveEffectDialog;
import app.equalizer.EqSelection;
import app.core.player.PlayerController;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.model.EQEffect;
import com.music.model.EqualizerModel;
import com.music.ui.analogcontroller.AnalogController;
import com.music.ui.verticalseekbar.VerticalSeekBar;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;

/**
 * The equalizer and instance fields are static, so the fragment created last replaces the shared
 * Equalizer; initEqualizer releases the previous one before it builds a new one.
 */
public class EqualizerFragment extends BaseFragment {
    /**
     * The five bars stand for bands 0 to 4 in this order; initSeekBars looks them up again by
     * these ids and stores them in seekBars.
     */
    @BindView(R.id.seekBar1)
    public VerticalSeekBar seekBar1;
    @BindView(R.id.seekBar2)
    public VerticalSeekBar seekBar2;
    @BindView(R.id.seekBar3)
    public VerticalSeekBar seekBar3;
    @BindView(R.id.seekBar4)
    public VerticalSeekBar seekBar4;
    @BindView(R.id.seekBar5)
    public VerticalSeekBar seekBar5;

    @BindView(R.id.bassController)
    public AnalogController bassController;

    @BindView(R.id.reverbController)
    public AnalogController reverbController;

    @BindView(R.id.lnrMain)
    public LinearLayout lnrMain;

    @BindView(R.id.lnrController)
    public LinearLayout lnrController;

    @BindView(R.id.tv15)
    public TextView tv15;
    @BindView(R.id.tvLbl14kHz)
    public TextView tvLbl14kHz;
    /**
     * Despite its name, this is the floating label that is shown while a bar is dragged;
     * updateBandLabel sets its text and position.
     */
    @BindView(R.id.tv60Hz)
    public TextView tvBandLevel;
    @BindView(R.id.tvLbl36kHz)
    public TextView tvLbl36kHz;
    @BindView(R.id.tvLbl230Hz)
    public TextView tvLbl230Hz;
    @BindView(R.id.tvLbl60Hz)
    public TextView tvLbl60Hz;
    @BindView(R.id.tvLbl910Hz)
    public TextView tvLbl910Hz;

    @BindView(R.id.ivSave)
    public ImageView ivSave,ivEdit;

    @BindView(R.id.tvEquilizerName)
    public TextView tvEquilizerName;
    /**
     * Set to 5 in onCreateView, not read from the Equalizer, and used as the length of bandLevels.
     */
    public short bandCount;
    /**
     * Each entry is a band's level minus the equalizer's lowest level, so it is on the same scale
     * as that band's seek bar progress.
     */
    public float[] bandLevels;

    public static Equalizer equalizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;
    /**
     * Set to -1 when no player service exists; all three audio effects are built on this session.
     */
    public int audioSessionId;
    /**
     * Loaded from the "isEQSettings" preference that the switch listener writes.
     */
    public boolean equalizerEnabled = false;
    public EQEffect currentEffect;
    public static EqualizerFragment instance;
    public boolean eqRenamed;
    public String effectName;

    @BindView(R.id.switchEditEquilizer)
    public SwitchCompat switchEditEquilizer;

    /**
     * Filled by LoadEffectsTask from the database; the touch and drag listeners treat index 0 as
     * the custom effect.
     */
    public static ArrayList<EQEffect> effectList;
    public View rootView = null;
    /**
     * Set from the dragged bar's id, which initSeekBars replaces with the band index;
     * updateBandLabel uses it to pick the column label.
     */
    public int selectedBand = 0;
    /**
     * Dial step of the reverb controller, 1 to 19 as set by initControllers and the dial listener.
     */
    public int reverbProgress = 0;
    public int[] tv15Location = new int[2];

    public EqualizerDatabase presetRepository;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_equilizer;
    }

    /**
     * The order matters: initEqualizer must run before initControllers and initSeekBars, because
     * both read bassBoost, presetReverb and equalizer. The whole body sits in one try, so a
     * failure skips the remaining setup, but rootView is still returned.
     */
    @Override
    public View onCreateView(View rootView) {
        try {
            this.rootView = rootView;
            instance = this;
            EqualizerFragment.effectList = new ArrayList<>();

            if (PlayerController.service != null) {
                this.audioSessionId = (PlayerController.service.sessionIdProvider.getAudioSessionId());
            } else {
                this.audioSessionId = (-1);
            }

            this.bandCount = (short) 5;
            this.bandLevels = new float[bandCount];

            this.currentEffect = this.effectStore.getCurrentEffect();

            // A missing effect or a blank str_id uses the user-defined label; otherwise str_id is
            // taken as the name of a string resource and looked up by that name.
            if (currentEffect == null || (currentEffect.getStr_id() == null || currentEffect.getStr_id().trim().isEmpty())) {
                effectName = getResources().getString(R.string.equalizer_effect_user_defined);
            } else {
                // An unknown name makes getIdentifier return 0, and getString then throws; the
                // outer catch takes this and the remaining setup is skipped.
                int resId = getResources().getIdentifier(currentEffect.getStr_id(), "string", getContext().getPackageName());
                effectName = getResources().getString(resId);
            }

            if (currentEffect != null)
                currentEffect.setName(effectName);

            this.presetRepository = EqualizerDatabase.getInstance(getContext());

            equalizerEnabled = effectStore.preferences.getBoolean("isEQSettings", false);
            // The state is set before the listener below is attached, so this initial value does
            // not fire the listener or write the preference again.
            switchEditEquilizer.setChecked(equalizerEnabled);

            initEqualizer();

            setMainEnabled(equalizerEnabled);

            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);

            // On each toggle, stores the flag, greys out or restores the views, rebuilds the
            // effects if the static equalizer is null, and then switches all three effects and the
            // model together.
            switchEditEquilizer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged( CompoundButton sw, boolean isEnabled) {
                    try {
                        effectStore.editor.putBoolean("isEQSettings", isEnabled);
                        effectStore.editor.commit();

                        applyEnabledState(EqualizerFragment.this, isEnabled);

                        if (equalizer == null)
                            initEqualizer();

                        // bassBoost and presetReverb are not checked for null; if either is null
                        // the call throws, and the catch ends the toggle there.
                        bassBoost.setEnabled(isEnabled);
                        equalizer.setEnabled(isEnabled);
                        presetReverb.setEnabled(isEnabled);
                        EqSelection.model.setEqualizerEnabled(isEnabled);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            initControllers();

            initSeekBars();

            // Runs on a worker thread, so effectList stays empty until it finishes; a touch
            // listener's get(0) in that window throws and is caught.
            new LoadEffectsTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Reloads the current effect, resolves its display name, writes its five levels into the
     * Equalizer, then gives each bar a range and a progress and attaches listeners. Progress is
     * always a level minus the lowest level, so progress 0 means the equalizer's lowest band
     * level.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initSeekBars() {
        try {
            currentEffect = this.effectStore.getCurrentEffect();

            if (currentEffect != null) {
                try {
                    if ((currentEffect.getStr_id() != null) && (!currentEffect.getStr_id().trim().isEmpty())) {
                        int resId = getResources().getIdentifier(currentEffect.getStr_id(), "string", getContext().getPackageName());

                        // The resource string is used only when the stored eqName, trimmed, equals
                        // it; any other non-blank or blank eqName is kept as is, so a renamed
                        // effect keeps its own name.
                        if ((currentEffect.getEqName() != null) && (!currentEffect.getEqName().trim().isEmpty()) && (currentEffect.getEqName().trim().equals(getResources().getString(resId))))
                            effectName = "" + getResources().getString(resId);
                        else {
                            effectName = currentEffect.getEqName();
                        }
                    } else {
                        effectName = currentEffect.getEqName();
                    }
                    currentEffect.setEqName(effectName);
                    tvEquilizerName.setText(effectName);

                    for (short i = 0; i < 5; i++) {
                        equalizer.setBandLevel(i, (short) currentEffect.getFrequencyAt(i));
                    }
                    // getBandLevelRange gives the minimum and maximum band level in millibels,
                    // which are used as the bar scale below.
                    short lowestLevel = this.equalizer.getBandLevelRange()[0];
                    short highestLevel = this.equalizer.getBandLevelRange()[1];

                    // Only before the first customization does EqSelection take its levels from
                    // the Equalizer; once customized is true, the stored positions are used
                    // instead.
                    if (!EqSelection.customized) {
                        for (short i = 0; i < bandCount; i++) {
                            this.bandLevels[i] = (this.equalizer.getBandLevel(i) - lowestLevel);
                            EqSelection.seekbarPositions[i] = this.equalizer.getBandLevel(i);
                            EqSelection.model.getSeekbarpos()[i] = this.equalizer.getBandLevel(i);
                        }
                    }

                    for (short i = 0; i < bandCount; i++) {
                        SeekBar seekBar = new SeekBar(getContext());

                        switch (i) {
                            case 0: {
                                seekBar = rootView.findViewById(R.id.seekBar1);
                                break;
                            }
                            case 1: {
                                seekBar = rootView.findViewById(R.id.seekBar2);
                                break;
                            }
                            case 2: {
                                seekBar = rootView.findViewById(R.id.seekBar3);
                                break;
                            }
                            case 3: {
                                seekBar = rootView.findViewById(R.id.seekBar4);
                                break;
                            }
                            case 4: {
                                seekBar = rootView.findViewById(R.id.seekBar5);
                                break;
                            }
                        }

                        // A bar missing from the layout is skipped, so its seekBars slot stays
                        // null.
                        if (seekBar == null)
                            continue;

                        this.seekBars[i] = seekBar;
                        // The view id is replaced by the band index, and every listener below
                        // reads getId() as that index.
                        seekBar.setId(i);
                        // For example, a range of -1500 to 1500 millibels gives a maximum progress
                        // of 3000.
                        seekBar.setMax(highestLevel - lowestLevel);
                        seekBar.setProgress(currentEffect.getFrequencyAt(i) / 100 + 15);

                        // The stored positions are absolute levels: with the lowest level at
                        // -1500, a stored 300 becomes progress 1800. The else branch seeds the
                        // positions from the Equalizer and sets customized, so later runs of this
                        // method and of initControllers read the stored values.
                        if (EqSelection.customized) {
                            this.bandLevels[i] = (EqSelection.seekbarPositions[i] - lowestLevel);
                            seekBar.setProgress(EqSelection.seekbarPositions[i] - lowestLevel);
                        } else {
                            this.bandLevels[i] = (this.equalizer.getBandLevel(i) - lowestLevel);
                            seekBar.setProgress(this.equalizer.getBandLevel(i) - lowestLevel);
                            EqSelection.seekbarPositions[i] = this.equalizer.getBandLevel(i);
                            EqSelection.customized = true;
                        }

                        final short band = i;
                        // Returning false lets the bar go on handling the same touch, so the drag
                        // still works after the switch to the custom effect.
                        seekBar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    // Touching a band while a preset is active switches to the custom effect
                                    if (currentEffect != null && currentEffect.getEqName() != null && (!currentEffect.getEqName().toLowerCase().equalsIgnoreCase(getResources().getString(R.string.custom)))) {
                                        // Index 0 makes applyPreset skip usePreset and keep the
                                        // levels of effectList's first entry.
                                        EqSelection.presetIndex = 0;

                                        // Saving the entry makes it the current effect, which is
                                        // what applyPreset reads next through getCurrentEffect.
                                        effectStore.saveEffect(EqualizerFragment.effectList.get(0));

                                        applyPreset();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return false;
                            }
                        });

                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                try {
                                    selectedBand = seekBar.getId();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                try {
                                    // The label stays visible for the whole drag and is hidden
                                    // again in onStopTrackingTouch.
                                    tvBandLevel.setVisibility(View.VISIBLE);

                                    if (currentEffect != null && currentEffect.getEqName() != null
                                            && (currentEffect.getEqName().toLowerCase().equalsIgnoreCase(getResources().getString(R.string.custom)))) {
                                        if (effectList != null && effectList.size() > 0) {
                                            // The band's level (lowest level plus progress). It is
                                            // read when the drag starts, so it holds the position
                                            // from before this drag.
                                            effectList.get(0).setArr_frequencyAt(seekBar.getId(), seekBar.getProgress() + lowestLevel);
                                            currentEffect.setArr_frequencyAt(seekBar.getId(), seekBar.getProgress() + lowestLevel);
                                            effectStore.saveEffect(currentEffect);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                try {
                                    tvBandLevel.setVisibility(View.GONE);

                                    // The new level is the lowest level plus the progress: with a
                                    // lowest level of -1500, progress 2100 gives 600 millibels.
                                    equalizer.setBandLevel(band, (short) (lowestLevel + seekBar.getProgress()));

                                    // The level is read back from the Equalizer, so bandLevels
                                    // holds the value the effect accepted, not only the value that
                                    // was asked for.
                                    bandLevels[seekBar.getId()] = (equalizer.getBandLevel(band) - lowestLevel);

                                    EqSelection.seekbarPositions[seekBar.getId()] = seekBar.getProgress() + lowestLevel;
                                    EqSelection.model.getSeekbarpos()[seekBar.getId()] = seekBar.getProgress() + lowestLevel;
                                    // Every drag end saves the current effect with the new level,
                                    // whatever its name.
                                    currentEffect.setArr_frequencyAt(seekBar.getId(), seekBar.getProgress() + lowestLevel);
                                    effectStore.saveEffect(currentEffect);
                                    // The custom effect's entry also takes the level the drag ended at.
                                    if (currentEffect.getEqName() != null && currentEffect.getEqName().equalsIgnoreCase(getResources().getString(R.string.custom)) && effectList.size() > 0)
                                        effectList.get(0).setArr_frequencyAt(seekBar.getId(), seekBar.getProgress() + lowestLevel);
                                } catch ( Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by initSeekBars; applyPreset animates these entries, so it needs initSeekBars to have
     * run first.
     */
    public SeekBar[] seekBars = new SeekBar[5];

    /**
     * Maps BassBoost strength (0 to 1000) and the reverb preset (0 to 6) onto dials of 19 steps.
     * The first time, the values come from the live effects; once EqSelection is customized, they
     * come from EqSelection.
     */
    public final void initControllers() {
        try {
            this.bassController.setLabel(getResources().getString(R.string.bass));
            this.reverbController.setLabel(getResources().getString(R.string.virtualizer));

            this.bassController.invalidate();
            this.reverbController.invalidate();

            if (!EqSelection.customized)
            {
                int bassProgress = 0;
                try {
                    if (this.bassBoost != null)
                        bassProgress = Math.round(19 * this.bassBoost.getRoundedStrength() / 1000f);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (this.presetReverb != null)
                        reverbProgress = 19 * this.presetReverb.getPreset() / 6;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A computed step of 0 is shown as step 1, so this method never sets a dial to 0.
                if (bassProgress == 0)
                    this.bassController.setProgress(1);
                else
                    this.bassController.setProgress(bassProgress);

                if (reverbProgress == 0)
                    this.reverbController.setProgress(1);
                else
                    this.reverbController.setProgress(reverbProgress);
            } else {
                // The same mapping as above, but from the values last set through the dials.
                int bassProgress = Math.round(19 * EqSelection.bassStrength / 1000f);
                reverbProgress = 19 * EqSelection.reverbPreset / 6;

                if (bassProgress == 0)
                    this.bassController.setProgress(1);
                else
                    this.bassController.setProgress(bassProgress);

                if (reverbProgress == 0)
                    this.reverbController.setProgress(1);
                else
                    this.reverbController.setProgress(reverbProgress);
            }
            this.bassController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {

                @Override
                public void onProgressChanged( int step) {
                    // 52.63158 is about 1000 / 19. It maps controller step to a BassBoost
                    // strength in 0..1000: step 1 gives 52 and step 19 gives 1000.
                    short bassStrength = (short) (int) (step * 52.63158F);

                    try {
                        // The strength is stored before bassBoost is touched, so EqSelection and
                        // the model keep it even when bassBoost is null.
                        EqSelection.bassStrength = bassStrength;

                        if (bassBoost != null)
                            bassBoost.setStrength(bassStrength);

                        EqSelection.model.setBassStrength(EqSelection.bassStrength);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            this.reverbController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
                @Override
                public void onProgressChanged( int step) {
                    try {
                        // This is integer division back to a preset: step 9 gives 54 / 19 = 2,
                        // step 19 gives 6, and steps 1 to 3 give 0.
                        EqSelection.reverbPreset = (short) (6 * step / 19);

                        EqSelection.model.setReverbPreset(EqSelection.reverbPreset);

                        if (presetReverb != null)
                            presetReverb.setPreset(EqSelection.reverbPreset);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Updated after the try, so the step is kept even if setting the preset
                    // failed.
                    reverbProgress = step;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Greys out and disables everything under lnrMain, then turns the enable switch fully back on,
     * so the user can always switch the equalizer back on whatever the recursion did to it.
     */
    public final void setMainEnabled(boolean enabled) {
        try {
            setControlsEnabled(enabled, lnrMain);

            switchEditEquilizer.setEnabled(true);
            switchEditEquilizer.setClickable(true);
            switchEditEquilizer.setAlpha(1.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recurses into child groups and sets enabled and clickable on each leaf view; children are
     * dimmed only slightly, to alpha 0.9. The two dials, including their disabled flag, are set
     * again on every call, recursive calls included.
     */
    public final void setControlsEnabled(boolean enabled, ViewGroup parent) {
        try {
            parent.setEnabled(enabled);
            parent.setClickable(enabled);

            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);

                if (enabled)
                    child.setAlpha(1f);
                else
                    child.setAlpha(0.9f);

                if (child instanceof ViewGroup) {
                    setControlsEnabled(enabled, (ViewGroup) child);
                } else {
                    child.setEnabled(enabled);
                    child.setClickable(enabled);
                }
            }
            this.reverbController.setEnabled(enabled);
            this.reverbController.setClickable(enabled);
            this.reverbController.disabled = !enabled;
            this.reverbController.invalidate();

            this.bassController.setEnabled(enabled);
            this.bassController.setClickable(enabled);
            this.bassController.disabled = !enabled;
            this.bassController.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point used by the switch listener; it only forwards to setMainEnabled on the
     * given fragment.
     */
    public static void applyEnabledState(EqualizerFragment fragment, boolean enabled) {
        fragment.setMainEnabled(enabled);
    }

    /**
     * Replaces the contents of the static effectList with the database's effects on a worker
     * thread. doInBackground always returns null, and onPostExecute does nothing beyond the
     * superclass call.
     */
    public class LoadEffectsTask extends AsyncTask<Boolean, Void, Boolean> {
        @Override
        public Boolean doInBackground(Boolean... forceReload) {
            try {
                EqualizerFragment.effectList.clear();
                EqualizerFragment.effectList.addAll(presetRepository.getEqEffects());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Creates a model with default bass and reverb values if none exists, replaces the static
     * Equalizer, and builds all three effects at priority 0 on audioSessionId. Band levels then
     * come from EqSelection's positions for the custom effect or preset index 0; any other index
     * uses built-in preset index minus one.
     */
    public final void initEqualizer() {
        try {
            if (EqSelection.model == null) {
                EqSelection.model = new EqualizerModel();

                EqSelection.model.setReverbPreset((short) 0);
                // 52 is the strength the bass listener produces for controller step 1, since
                // 52.63 is truncated to 52.
                EqSelection.model.setBassStrength((short) 52);
            }

            if (equalizer != null) {
                // The previous Equalizer is released before the static field is replaced, so only
                // one Equalizer built by this method stays open.
                equalizer.release();
            }

            equalizer = new Equalizer(0, this.audioSessionId);
            bassBoost = new BassBoost(0, this.audioSessionId);
            bassBoost.setEnabled(equalizerEnabled);

            BassBoost.Settings currentSettings = bassBoost.getProperties();
            // Copies the current settings through their string form and then changes only the
            // strength.
            BassBoost.Settings settings = new BassBoost.Settings(currentSettings.toString());

            // The stored model strength is applied as it is.
            settings.strength = EqSelection.model.getBassStrength();

            bassBoost.setProperties(settings);

            presetReverb = new PresetReverb(0, this.audioSessionId);
            presetReverb.setPreset(EqSelection.model.getReverbPreset());
            presetReverb.setEnabled(equalizerEnabled);
            equalizer.setEnabled(equalizerEnabled);

            // The custom effect is found by a case-insensitive match of eqName against the
            // "custom" string.
            if (currentEffect != null && currentEffect.getEqName() != null && currentEffect.getEqName().toLowerCase().equalsIgnoreCase(getResources().getString(R.string.custom))) {
                EqSelection.presetIndex = 0;

                for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
                    // The stored positions are absolute millibel levels, so they are cast straight
                    // to short without the lowest-level offset.
                    equalizer.setBandLevel(i, (short) EqSelection.seekbarPositions[i]);
                }
            } else {
                try {
                    if (EqSelection.presetIndex == 0) {
                        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
                            equalizer.setBandLevel(i, (short) EqSelection.seekbarPositions[i]);
                        }
                    } else if (EqSelection.presetIndex != 0) {
                        // Preset index 1 selects the device's built-in preset 0; afterwards the
                        // stored positions are taken from the current effect's array.
                        equalizer.usePreset((short) (EqSelection.presetIndex - 1));

                        EqSelection.seekbarPositions = currentEffect.getArr_frequency();
                        EqSelection.model.setSeekbarpos(EqSelection.seekbarPositions);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes level as a progress value, where each 100 is one step and 1500 is the middle: "1800"
     * gives 18 - 15 = 3, shown as "+3"; 0 and negative values show no plus sign. A level that is
     * not a number throws in parseInt and is caught.
     */
    public void updateBandLabel(String level, float y) {
        try {
            tv15.getLocationInWindow(tv15Location);
            // Places the label 30 pixels above the given y.
            tvBandLevel.setY(y - 30F);
            int displayLevel = (Integer.parseInt(level) / 100) - 15;
            String value = ((displayLevel > 0) ? "+" : "") + displayLevel;
            tvBandLevel.setText(value);
            int[] tvLblOffset = new int[2];

            switch (selectedBand) {
                case 0:
                    tvLbl60Hz.getLocationInWindow(tvLblOffset);
                    break;

                case 1:
                    tvLbl230Hz.getLocationInWindow(tvLblOffset);
                    break;

                case 2:
                    tvLbl910Hz.getLocationInWindow(tvLblOffset);
                    break;

                case 3:
                    tvLbl14kHz.getLocationInWindow(tvLblOffset);
                    break;

                case 4:
                    tvLbl36kHz.getLocationInWindow(tvLblOffset);
                    break;

            }
            // Short values are shifted right of the band label's x by 30 minus 10 per character:
            // "0" moves 20 pixels and "+3" moves 10; three-character values such as "-12" line up
            // with the label.
            if (value.length() < 3) {
                tvBandLevel.setX(30 - (value.length() * 10) + tvLblOffset[0]);
            } else {
                tvBandLevel.setX(tvLblOffset[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the positions into the model and writes the reverb preset and bass strength as
     * strings to preferences. Only the bass and reverb effects are released here; the static
     * Equalizer stays until the next initEqualizer replaces it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            EqSelection.model.setSeekbarpos(EqSelection.seekbarPositions);

            this.effectStore.editor.putString("reverbPreset", ((int) EqSelection.reverbPreset + ""));
            this.effectStore.editor.commit();
            this.effectStore.editor.putString("bassStrength", ((int) EqSelection.bassStrength) + "");
            this.effectStore.editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.bassBoost != null) {
            this.bassBoost.release();
        }

        if (this.presetReverb != null) {
            this.presetReverb.release();
        }
    }

    /**
     * Shared by all three click branches, so any click within 1000 ms of the last accepted one, of
     * any kind, is ignored.
     */
    public long lastClickTime = 0L;

    @OnClick({R.id.lnr_eqName, R.id.iv_save, R.id.iv_equilizerName, R.id.tv_equilizerName,R.id.iv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    EQEffect effect = this.effectStore.getCurrentEffect();
                    // The static titleView gives the dialog the name view of this fragment.
                    EqEffectEditDialog.titleView = tvEquilizerName;
                    EqEffectEditDialog newFragment = new EqEffectEditDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EQ", effect);
                    newFragment.setArguments(bundle);
                    newFragment.show(getActivity().getSupportFragmentManager(), "Edit_effect");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_eqName:
            case R.id.iv_equilizerName:
            case R.id.tv_equilizerName:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();

                try {
                    EQEffect effect = this.effectStore.getCurrentEffect();

                    EqEffectPickerDialog.titleView = tvEquilizerName;
                    EqEffectPickerDialog newFragment = new EqEffectPickerDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("EQ", effect);
                    newFragment.setArguments(bundle);
                    newFragment.show(getActivity().getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_save:
                // Unlike the other branches, this one sets the timestamp inside the try.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;

                try {
                    lastClickTime = SystemClock.elapsedRealtime();
                    // The bands' levels: the lowest level plus each bar's progress.
                    short low = equalizer.getBandLevelRange()[0];
                    int[] freqs = {seekBar1.getProgress() + low, seekBar2.getProgress() + low,
                            seekBar3.getProgress() + low, seekBar4.getProgress() + low,
                            seekBar5.getProgress() + low};

                    // The new effect has blank name fields and the five bar levels, and is handed
                    // to SaveEffectDialog under the "effect" key.
                    EQEffect effect = new EQEffect("", "", freqs);

                    SaveEffectDialog newFragment = new SaveEffectDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("effect", effect);
                    newFragment.setArguments(bundle);
                    newFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "NEW_EQ_EFFECT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Applies the chosen built-in preset, if any, then the current effect's stored levels, and
     * animates the bars to the result while updating bandLevels and EqSelection. The equalizer is
     * switched off here before the levels change.
     */
    public void applyPreset() {
        try {
            if (equalizer == null)
                initEqualizer();

            equalizer.setEnabled(false);

            // Indexes above 10 are wrapped: 13 becomes 3, 20 becomes 0, and 10 stays 10.
            if (EqSelection.presetIndex > 10)
                EqSelection.presetIndex %= 10;

            if (EqSelection.presetIndex != 0) {
                equalizer.usePreset((short) (EqSelection.presetIndex - 1));
            }

            this.currentEffect = this.effectStore.getCurrentEffect();

            if (currentEffect != null) {
                if ((currentEffect.getStr_id() != null) && (!currentEffect.getStr_id().trim().isEmpty())) {
                    int resId = getResources().getIdentifier(currentEffect.getStr_id(), "string", getContext().getPackageName());

                    effectName = getResources().getString(resId);

                    if ((currentEffect.getEqName() != null) && (!currentEffect.getEqName().trim().isEmpty()) && (currentEffect.getEqName().trim().equals(getResources().getString(resId))))
                        effectName = "" + getResources().getString(resId);
                    else
                        effectName = currentEffect.getEqName();
                } else {
                    effectName = currentEffect.getEqName();
                }

                currentEffect.setEqName(effectName);
                tvEquilizerName.setText(effectName);
            }

            // The current effect's stored levels overwrite whatever usePreset set, so the effect's
            // array decides the final band levels; a null current effect throws here and is
            // caught.
            for (int i = 0; i < 5; i++) {
                equalizer.setBandLevel((short) i, (short) currentEffect.getFrequencyAt(i));
            }

            short lowestLevel = this.equalizer.getBandLevelRange()[0];

            for (int i = 0; i < 5; i++) {
                SeekBar seekBar = this.seekBars[i];

                // Each bar moves from its current progress to the new level minus the lowest level
                // over 700 ms, slowing toward the end.
                ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", this.equalizer.getBandLevel((short) i) - lowestLevel);

                anim.setDuration(700);

                anim.setInterpolator(new DecelerateInterpolator());
                anim.start();

                // The stored state changes at once and does not wait for the animation to end.
                this.bandLevels[i] = (this.equalizer.getBandLevel((short) i) - lowestLevel);
                EqSelection.seekbarPositions[i] = this.equalizer.getBandLevel((short) i);
                EqSelection.model.getSeekbarpos()[i] = this.equalizer.getBandLevel((short) i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
