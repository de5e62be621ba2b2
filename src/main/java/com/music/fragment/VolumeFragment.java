/*
 * Drives a screen of audio controls for the music player: the system music-stream volume, a
 * loudness boost, left and right channel levels and a six-way reverb choice, all persisted through
 * an EqEffectStore's preferences. onViewCreated wires every control's listener first; then
 * loadSettings restores the stored values and the two enable methods reapply the switch states, so
 * the listeners already exist when stored values are pushed back into the views. Channel changes
 * flow from the analog controllers into leftLevel and rightLevel, are committed under "leftSound"
 * and "rightSound", and reach the player as left and right gains through applyVolume. The loudness
 * enhancer is built per audio session and released with the view.
 */
package com.music.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.musicplayer.App;
import com.music.service.MusicService;
import com.music.ui.analogcontroller.AnalogController;
import com.musicbooster.equalizerapp.R;

import app.ads.AdManager;
import app.core.base.BaseActivity;
import app.core.base.BaseFragment;
import app.core.player.PlayerController;
import app.core.prefs.BalanceSettings;
import app.core.prefs.EqEffectStore;

/**
 * Methods share state through the public fields below; onViewCreated must run first, since it
 * creates prefs, audioManager and the enhancer that every other method reads.
 */
public class VolumeFragment extends BaseFragment {
    /**
     * Set to the fragment whose view was created most recently.
     */
    public static VolumeFragment instance;
    /**
     * Obtained in onViewCreated and used by the volume bar's listener to change the music stream.
     */
    public AudioManager audioManager;
    /**
     * Every preference key read or written here goes through this store's preferences or editor,
     * so loadSettings and selectReverb need it set first.
     */
    public EqEffectStore prefs;
    public LoudnessEnhancer loudnessEnhancer;
    /**
     * 0.0 is full left, 1.0 full right and 0.5 centre; written by applyVolume, setBalanceEnabled
     * and loadSettings.
     */
    public float balance = 0.5f;
    /**
     * Levels run 0..1000, or -1 when a key was never stored. The balances are step offsets: step 0
     * gives -50 left and 50 right, step 19 gives 0 left and 100 right.
     */
    public int audioSessionId, leftBalance = 0, rightBalance = 0, leftLevel = 0, rightLevel = 0;
    /**
     * True only between the amplifier bar's start and stop of a touch; it gates whether progress
     * changes are applied and saved.
     */
    public boolean amplifierTracking = false;

    @BindView(R.id.seekBar_volume)
    public AppCompatSeekBar seekBarVolume;
    @BindView(R.id.switch_editAmp)
    public SwitchCompat switchEditAmp;
    @BindView(R.id.seekBar_amplifier)
    public AppCompatSeekBar seekBarAmplifier;
    @BindView(R.id.btn_smallRoom)
    public Button btnSmallRoom;
    @BindView(R.id.btn_middleRoom)
    public Button btnMiddleRoom;
    @BindView(R.id.btn_largeRoom)
    public Button btnLargeRoom;
    @BindView(R.id.btn_mediumHAll)
    public Button btnMediumHAll;
    @BindView(R.id.btn_largeHall)
    public Button btnLargeHall;
    @BindView(R.id.btn_Plate)
    public Button btnPlate;
    @BindView(R.id.switch_soundBalance)
    public SwitchCompat switchSoundBalance;
    @BindView(R.id.lnr_controller)
    public LinearLayout lnrController;
    @BindView(R.id.left_soundController)
    public AnalogController leftSoundController;
    @BindView(R.id.right_soundController)
    public AnalogController rightSoundController;
    @BindView(R.id.frame_bannerAds)
    public FrameLayout adView;

    /**
     * Only the comparison of the two levels decides the stored balance: the argument is replaced
     * by 0.0 or 1.0 whenever the levels differ and by 0.5 when they match. Example: leftLevel 526
     * and rightLevel 1000 give balance 1.0 and player gains of about 0.526 and 1.0.
     */
    public static void applyVolume(VolumeFragment volumeFragment, float balance) {
        if (volumeFragment != null) {
            try {
                // the balance snaps to the louder side, or to the centre when both sides match
                if (volumeFragment.rightLevel < volumeFragment.leftLevel) {
                    balance = 0.0f;
                } else if (volumeFragment.rightLevel > volumeFragment.leftLevel) {
                    balance = 1.0f;
                }
                volumeFragment.balance = volumeFragment.leftLevel == volumeFragment.rightLevel ? 0.5f : balance;
                // levels are stored in thousandths of full volume
                double leftVolume = (double) volumeFragment.leftLevel * 0.001d;
                double rightVolume = (double) volumeFragment.rightLevel * 0.001d;
                // Each gain goes through its decimal string to become a float.
                PlayerController.getInstance().setVolume(Float.parseFloat("" + leftVolume), Float.parseFloat("" + rightVolume));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        throw null;
    }

    /**
     * Builds the enhancer only if onViewCreated left none. Its enabled state follows the stored
     * "isAMPSettings" flag rather than enabled. The switch listener commits that flag before
     * calling here, so on that path both agree. enabled itself only unlocks the bar and applies
     * the gain.
     */
    public final void setAmplifierEnabled(boolean enabled) {
        try {
            if (this.loudnessEnhancer == null) {
                this.loudnessEnhancer = new LoudnessEnhancer(this.audioSessionId);
            }
            this.loudnessEnhancer.setEnabled(this.prefs.preferences.getBoolean("isAMPSettings", false));
            this.seekBarAmplifier.setEnabled(enabled);
            this.seekBarAmplifier.setClickable(enabled);
            // The max is reset on every call; with 8000 steps, progress 4000 means zero gain, and
            // a stored 6000 applies +2000 mB.
            this.seekBarAmplifier.setMax(8000);
            // A missing key gives -1. With enabled true the gain becomes -4001 mB, and the bar
            // clamps it to 0 for display.
            int ampProgress = this.prefs.preferences.getInt("ampProgress", -1);
            if (enabled) {
                this.loudnessEnhancer.setTargetGain(ampProgress - 4000);
                this.loudnessEnhancer.getTargetGain();
            }
            // Runs whether or not enabled is true, so a locked bar still shows the saved boost.
            // amplifierTracking is false here, so the listener ignores this change.
            this.seekBarAmplifier.setProgress(ampProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When enabled is false, the channel controls are dimmed and blocked. Turning balance off also
     * centres it, stores 0.5 as "balance_value" and sets both player channels to 1.0. Turning it
     * on changes only the look and leaves levels and player volume as they were.
     */
    public final void setBalanceEnabled(boolean enabled) {
        float clamped = 1.0f;
        try {
            if (enabled) {
                this.lnrController.setAlpha(1.0f);
            } else {
                this.lnrController.setAlpha(0.9f);
                // The field is centred before its stored copy is written, so both read 0.5.
                this.balance = 0.5f;
                if (App.getInstance() != null) {
                    BalanceSettings settings = BalanceSettings.getInstance();
                    float balance = this.balance;
                    // Clamps into 0.0..1.0 before storing; clamped starts at 1.0 for the
                    // over-range case.
                    if (balance < 0.0f) {
                        clamped = 0.0f;
                    } else if (!(balance > 1.0f)) {
                        clamped = balance;
                    }
                    SharedPreferences.Editor edit = settings.preferences.edit();
                    edit.putFloat("balance_value", clamped);
                    edit.apply();
                    // Both channels go to full volume regardless of leftLevel and rightLevel; the
                    // stored levels stay untouched in prefs, so loadSettings can apply them again
                    // later.
                    PlayerController.getInstance().setVolume(1.0f, 1.0f);
                } else {
                    throw null;
                }
            }
            // invalidate makes each controller redraw with the new disabled flag.
            this.leftSoundController.disabled = !enabled;
            this.leftSoundController.invalidate();
            this.rightSoundController.disabled = !enabled;
            this.rightSoundController.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores every control from prefs. setChecked on a switch fires its listener when the state
     * changes, which commits the same flag again and runs the matching enable method.
     */
    public final void loadSettings() {
        try {
            this.switchEditAmp.setChecked(this.prefs.preferences.getBoolean("isAMPSettings", false));
            this.switchSoundBalance.setChecked(this.prefs.preferences.getBoolean("isSOUNDSettings", false));
            // selectReverb also commits the value it is given, so a missing key stores -1 back
            // under "reverb".
            selectReverb(this.prefs.preferences.getInt("reverb", -1));
            this.leftLevel = this.prefs.preferences.getInt("leftSound", -1);
            this.rightLevel = this.prefs.preferences.getInt("rightSound", -1);
            // stored levels (0..1000) back to controller steps (0..19)
            int leftStep = (this.leftLevel * 19) / 1000;
            int rightStep = (this.rightLevel * 19) / 1000;
            // A level of -1 or 0 computes to step 0 through integer division (-19/1000 is 0),
            // which is shown as 1. Round-trip example: step 10 is saved as 526, and 526*19/1000 =
            // 9994/1000 reloads as step 9.
            if (leftStep == 0) {
                this.leftSoundController.setProgress(1);
            } else {
                this.leftSoundController.setProgress(leftStep);
            }
            if (rightStep == 0) {
                this.rightSoundController.setProgress(1);
            } else {
                this.rightSoundController.setProgress(rightStep);
            }
            // Gains are pushed only while a player connection exists; otherwise the restored
            // levels stay in the fields only.
            if (PlayerController.isConnected()) {
                double leftVolume = (double) this.leftLevel * 0.001d;
                double rightVolume = (double) this.rightLevel * 0.001d;
                PlayerController.getInstance().setVolume(Float.parseFloat("" + leftVolume), Float.parseFloat("" + rightVolume));
            }
            try {
                if (App.getInstance() != null) {
                    // The stored balance is clamped into the same 0.0..1.0 range that
                    // setBalanceEnabled stores.
                    this.balance = BalanceSettings.getInstance().getBalance();
                    float balance = this.balance;
                    if (balance < 0.0f) {
                        this.balance = 0.0f;
                    } else if (balance > 1.0f) {
                        this.balance = 1.0f;
                    }
                    return;
                }
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Commits the choice synchronously, greys all six buttons, then highlights the one for reverb
     * (1 small room through 6 plate). Any other value, such as the -1 default, leaves every button
     * grey but is still stored.
     */
    public final void selectReverb(int reverb) {
        try {
            EqEffectStore eqEffectStore = this.prefs;
            eqEffectStore.editor.putInt("reverb", reverb);
            // commit writes synchronously, so the value is on disk before the buttons are redrawn.
            eqEffectStore.editor.commit();
            // All six are reset first, so at most one stays highlighted.
            this.btnSmallRoom.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            this.btnMiddleRoom.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            this.btnLargeRoom.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            this.btnMediumHAll.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            this.btnLargeHall.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            this.btnPlate.setBackground(getContext().getResources().getDrawable(R.drawable.btn_gray_rounded));
            switch (reverb) {
                case 1:
                    this.btnSmallRoom.setBackground(getContext().getResources().getDrawable(R.drawable.dark_blue_rounded));
                    return;
                case 2:
                    this.btnMiddleRoom.setBackground(getContext().getResources().getDrawable(R.drawable.dark_blue_rounded));
                    return;
                case 3:
                    this.btnLargeRoom.setBackground(getContext().getResources().getDrawable(R.drawable.dark_blue_rounded));
                    return;
                case 4:
                    this.btnMediumHAll.setBackground(getContext().getResources().getDrawable(R.drawable.dark_blue_rounded));
                    return;
                case 5:
                    this.btnLargeHall.setBackground(getContext().getResources().getDrawable(R.drawable.dark_blue_rounded));
                    return;
                case 6:
                    this.btnPlate.setBackground(getContext().getResources().getDrawable(R.drawable.dark_blue_rounded));
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentActivity activity = getActivity();
        // Registers for music-state callbacks only when the host is a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addMusicStateListener(this);
        }
        // Binding comes before the try block, because every step below uses the bound views.
        ButterKnife.bind(this, view);
        // Any exception in this block, such as one from building the enhancer, skips every later
        // step, including listener wiring and loadSettings.
        try {
            instance = this;
            this.prefs = new EqEffectStore(getContext());
            this.leftSoundController.setLabel(getResources().getString(R.string.left));
            this.rightSoundController.setLabel(getResources().getString(R.string.right));
            AdManager.showBannerAd(getContext(), this.adView, getContext().getResources().getString(R.string.banner_id), getContext().getResources().getString(R.string.font_medium), getContext().getResources().getString(R.string.font_reg));
            this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // The bar's range equals the music stream's index range, so progress is the index
            // itself.
            int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            MusicService musicService = PlayerController.service;
            if (musicService != null) {
                this.audioSessionId = musicService.sessionIdProvider.getAudioSessionId();
            } else {
                // Without a running service the enhancer is built for session -1.
                this.audioSessionId = -1;
            }
            // Built once per view; setAmplifierEnabled reuses this instance instead of building
            // another.
            this.loudnessEnhancer = new LoudnessEnhancer(this.audioSessionId);
            this.loudnessEnhancer.setEnabled(this.prefs.preferences.getBoolean("isAMPSettings", false));
            // The max is set before the progress, so the progress is not clamped to an older max.
            this.seekBarVolume.setMax(streamMaxVolume);
            this.seekBarVolume.setProgress(streamVolume);
            // Attached after setProgress, so the initial value is not written back to the stream.
            // After that, any progress change, by the user or by code, sets the stream with flags
            // 0.
            this.seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        VolumeFragment.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.seekBarAmplifier.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        // Programmatic setProgress calls from setAmplifierEnabled arrive while
                        // this is false and are ignored here.
                        if (VolumeFragment.this.amplifierTracking) {
                            // progress 0..8000 maps to a target gain of -4000..4000 mB
                            VolumeFragment.this.loudnessEnhancer.setTargetGain(progress - 4000);
                            // The raw bar progress, not the gain, is saved; setAmplifierEnabled
                            // subtracts 4000 again when reapplying it.
                            EqEffectStore store = VolumeFragment.this.prefs;
                            store.editor.putInt("ampProgress", progress);
                            store.editor.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    VolumeFragment.this.amplifierTracking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    VolumeFragment.this.amplifierTracking = false;
                }
            });
            this.leftSoundController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int step) {
                    try {
                        // controller steps (0..19) scaled to a level of 0..1000
                        VolumeFragment.this.leftLevel = (short) ((int) (((float) step) * 52.63158f));
                        // The offset only feeds applyVolume, which replaces it with a value
                        // derived from the two levels.
                        VolumeFragment.this.leftBalance = (short) ((int) (((float) step) * 2.631579f)) - 50;
                        try {
                            EqEffectStore store = VolumeFragment.this.prefs;
                            // The level is committed before the player is updated, so the saved
                            // value matches what is applied.
                            store.editor.putInt("leftSound", VolumeFragment.this.leftLevel);
                            store.editor.commit();
                            VolumeFragment.applyVolume(VolumeFragment.this, (float) VolumeFragment.this.leftBalance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            this.rightSoundController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int step) {
                    try {
                        // Same scaling as the left side: step 19 gives about 1000.00002, truncated
                        // to 1000.
                        VolumeFragment.this.rightLevel = (short) ((int) (((float) step) * 52.63158f));
                        VolumeFragment.this.rightBalance = (short) ((int) (((float) step) * 2.631579f)) + 50;
                        try {
                            EqEffectStore store = VolumeFragment.this.prefs;
                            store.editor.putInt("rightSound", VolumeFragment.this.rightLevel);
                            store.editor.commit();
                            VolumeFragment.applyVolume(VolumeFragment.this, (float) VolumeFragment.this.rightBalance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
            // The flag is committed first because setAmplifierEnabled reads "isAMPSettings" from
            // prefs to decide whether the enhancer is on.
            this.switchEditAmp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    try {
                        EqEffectStore store = VolumeFragment.this.prefs;
                        store.editor.putBoolean("isAMPSettings", isChecked);
                        store.editor.commit();
                        VolumeFragment.this.setAmplifierEnabled(isChecked);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // "isSOUNDSettings" is saved here; setBalanceEnabled acts only on its argument and
            // does not read the flag back.
            this.switchSoundBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    try {
                        EqEffectStore store = VolumeFragment.this.prefs;
                        store.editor.putBoolean("isSOUNDSettings", isChecked);
                        store.editor.commit();
                        VolumeFragment.this.setBalanceEnabled(isChecked);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Listeners are wired by now, so switch states changed by loadSettings take effect
            // through them.
            loadSettings();
            // Called directly too, because setChecked fires no listener when the restored state
            // equals the switch's current state.
            setBalanceEnabled(this.switchSoundBalance.isChecked());
            setAmplifierEnabled(this.switchEditAmp.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The enhancer built in onViewCreated is released with the view.
        if (this.loudnessEnhancer != null) {
            this.loudnessEnhancer.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without attaching to the parent; the fragment framework attaches the returned
        // view.
        return layoutInflater.inflate(R.layout.fragment_volume, viewGroup, false);
    }

    @OnClick({R.id.btn_Plate, R.id.btn_mediumHAll, R.id.btn_middleRoom, R.id.btn_largeRoom, R.id.btn_largeHall, R.id.btn_smallRoom})
    public void onViewClicked(View view) {
        // Starts at 5, so the large hall case passes it unchanged.
        int reverb = 5;
        switch (view.getId()) {
            case R.id.btn_Plate:
                reverb = 6;
                selectReverb(reverb);
                return;
            case R.id.btn_largeHall:
                selectReverb(reverb);
                return;
            case R.id.btn_largeRoom:
                reverb = 3;
                selectReverb(reverb);
                return;
            case R.id.btn_mediumHAll:
                reverb = 4;
                selectReverb(reverb);
                return;
            case R.id.btn_middleRoom:
                reverb = 2;
                selectReverb(reverb);
                return;
            case R.id.btn_smallRoom:
                reverb = 1;
                selectReverb(reverb);
                return;
            default:
                // Ids outside the six reverb buttons do nothing.
                return;
        }
    }
}
