/*
 * Robolectric tests that launch the app, play the first song and open the sound screen. They drive
 * views with clicks and hand-made touch events, idling the main looper so that posted work runs.
 * They then read state back from the shadowed audio effects, the player's volumes, the music
 * stream and the equalizer database. The static fields main and screen are replaced on each open
 * and reopen, so every helper acts on the screen built last. The reopen helper destroys the screen
 * and builds a new one, so the values checked after it must come from saved settings.
 */
package com.music.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.fragment.songs.SongsFragment;
import com.music.model.EQEffect;
import com.music.musicplayer.HostMedia;
import com.music.musicplayer.StartExample;
import com.music.ui.analogcontroller.AnalogController;
import com.musicbooster.equalizerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.core.player.PlayerController;
import app.player.data.EqualizerDatabase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sound screen (equalizer and volume pages), reached from the app's start with a song playing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostMedia.EqualizerHost.class, HostMedia.BassBoostHost.class, HostMedia.ReverbHost.class})
public class EqualizerTest {
    // The launched main activity and the sound screen built last; follow replaces screen each time
    // it runs.
    static Activity main;
    static ActivityController<? extends Activity> screen;

    // Runs the main-looper tasks that fall due within the given time and advances the clock, so
    // delayed posts, dialogs and animations finish.
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The 1100 ms idle after each click lets delayed work started by the click complete before the
    // test reads any state.
    static void tap(View view) {
        view.performClick();
        idle(1100);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // A single pointer at x, y in view coordinates, with down time and event time both set to now
    // and meta state 0.
    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Starts the app, plays the first song of the songs tab and opens the sound screen from the menu. */
    static void openFromMenu() throws Exception {
        main = StartExample.launch();
        RecyclerView list = SongsFragment.instance.mRecyclerView;
        // The list is measured and laid out by hand because it has no children to look up until it
        // is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        ((com.music.musicplayer.MainActivity) main).navigateToTab(1);
        // The next started activity is expected to be the sound screen, and follow builds it.
        follow();
    }

    /** Leaves the sound screen and opens it again from now playing. */
    static void reopen() {
        // The old screen goes all the way to destroy before the reopen; the volume test relies on
        // this when it expects the old enhancer to throw.
        screen.pause().stop().destroy();
        tap(main.findViewById(R.id.iv_equilizer));
        follow();
    }

    static void follow() {
        // Robolectric records started activities instead of launching them, so the app's last
        // intent is taken from the shadow application and built through setup, which creates,
        // starts and resumes it; this fails when no activity was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle(1100);
    }

    // Returns the first attached fragment of the given type, or null; the equalizer and volume
    // pages are both looked up this way.
    static <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : ((FragmentActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Turns a knob to the given step. */
    static void turn(AnalogController knob, int step) {
        knob.layout(0, 0, 200, 260);
        // The step is mapped linearly onto the knob's sweep, with 19 as the top step: step 0 gives
        // START_ANGLE and step 19 gives START_ANGLE plus SWEEP_ANGLE.
        double a = Math.toRadians(AnalogController.START_ANGLE + AnalogController.SWEEP_ANGLE * step / 19);
        // The dial's vertical centre leaves 1.5 label heights below it; with a 20 px label, cy is
        // (260 - 30) / 2 = 115.
        float cy = (260 - knob.labelPaint.getTextSize() * 1.5F) / 2;
        // The down lands 60 px from the centre at the step's angle, and that angle is what the
        // tests expect the knob to take; the up at the centre ends the gesture.
        touch(knob, MotionEvent.ACTION_DOWN, (float) (100 + 60 * Math.cos(a)), (float) (cy + 60 * Math.sin(a)));
        touch(knob, MotionEvent.ACTION_UP, 100, cy);
    }

    /** Drags a slider from its start to {@code x} (horizontal) or to {@code x} from its top (vertical). */
    static void slide(SeekBar bar, boolean vertical, float x) {
        // A horizontal bar is 500 by 40 and the drag starts at x 0; a vertical bar is 40 by 320,
        // the drag starts at its bottom edge, y 320, and moves up to y x.
        bar.layout(0, 0, vertical ? 40 : 500, vertical ? 320 : 40);
        touch(bar, MotionEvent.ACTION_DOWN, vertical ? 20 : 0, vertical ? 320 : 20);
        // Idling after the down lets any press handling the bar has posted run before the move
        // arrives.
        idle(800);
        touch(bar, MotionEvent.ACTION_MOVE, vertical ? 20 : x, vertical ? x : 20);
        touch(bar, MotionEvent.ACTION_UP, vertical ? 20 : x, vertical ? x : 20);
        idle(100);
    }

    /** Taps a view of the equalizer page and returns the dialog's list it opens. */
    static ListView openList(EqualizerFragment eq, int id) {
        tap(eq.rootView.findViewById(id));
        // The list is read from the dialog shown last, so the tap must open a dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.mList);
    }

    static View row(ListView list, int position) {
        // Builds a new row from the adapter instead of reading a laid-out child, so rows outside
        // the visible area work as well.
        return list.getAdapter().getView(position, null, list);
    }

    static String rowName(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.textViewName)).getText().toString();
    }

    static int background(View view) {
        // The resource the background drawable was created from, which tells a selected button
        // from an unselected one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void switchTurnsEffectsOnAndOff() throws Exception {
        openFromMenu();
        EqualizerFragment eq = page(EqualizerFragment.class);
        assertNotNull(page(VolumeFragment.class));
        // The effects are expected to be attached to the audio session of the player that is
        // playing.
        assertEquals(((MediaPlayer) PlayerController.getPlayer()).getAudioSessionId(), eq.audioSessionId);
        assertFalse(EqualizerFragment.equalizer.getEnabled());
        tap(eq.switchEditEquilizer);
        assertTrue(EqualizerFragment.equalizer.getEnabled() && eq.bassBoost.getEnabled() && eq.presetReverb.getEnabled());
        tap(eq.switchEditEquilizer);
        assertFalse(EqualizerFragment.equalizer.getEnabled() || eq.bassBoost.getEnabled() || eq.presetReverb.getEnabled());
    }

    @Test
    public void bandsAndKnobsSetTheEffectsAndSurviveReopening() throws Exception {
        openFromMenu();
        EqualizerFragment eq = page(EqualizerFragment.class);
        tap(eq.switchEditEquilizer);
        // Row 3 of the preset picker is a preset; dragging a band after choosing it turns the
        // displayed name into custom.
        tap(row(openList(eq, R.id.lnr_eqName), 3).findViewById(R.id.rl_main));
        slide(eq.seekBar2, true, 80);
        // Progress is the band level in millibels plus 1500, so a progress of 2100 means a level
        // of 600.
        int level = eq.seekBar2.getProgress() - 1500;
        assertTrue(level > 0);
        assertEquals(level, EqualizerFragment.equalizer.getBandLevel((short) 1));
        assertEquals(str(R.string.custom), eq.tvEquilizerName.getText().toString());
        // A preset, then a band touched: the custom effect comes back with the level dragged last.
        tap(row(openList(eq, R.id.lnr_eqName), 3).findViewById(R.id.rl_main));
        slide(eq.seekBar1, true, 200);
        assertEquals(level, EqualizerFragment.equalizer.getBandLevel((short) 1));
        turn(eq.bassController, 15);
        turn(eq.reverbController, 10);
        // 789 is 15 of 19 steps on BassBoost's 0 to 1000 strength scale, rounded down from 789.47.
        assertEquals(789, eq.bassBoost.getRoundedStrength());
        assertEquals(3, eq.presetReverb.getPreset());

        // Everything checked below comes from a freshly built screen, so each value has to be
        // restored from saved settings.
        reopen();
        eq = page(EqualizerFragment.class);
        assertTrue(EqualizerFragment.equalizer.getEnabled());
        assertEquals(level, EqualizerFragment.equalizer.getBandLevel((short) 1));
        assertEquals(level + 1500, eq.seekBar2.getProgress());
        assertEquals(str(R.string.custom), eq.tvEquilizerName.getText().toString());
        assertEquals(789, eq.bassBoost.getRoundedStrength());
        // The knob's progress is restored as the step, not as the strength.
        assertEquals(15, eq.bassController.progress);
        assertEquals(3, eq.presetReverb.getPreset());
    }

    @Test
    public void presetsAreListedAppliedSavedAndRenamed() throws Exception {
        openFromMenu();
        EqualizerFragment eq = page(EqualizerFragment.class);
        tap(eq.switchEditEquilizer);
        ListView picker = openList(eq, R.id.lnr_eqName);
        // The picker lists exactly the built-in presets, in the database's order.
        assertEquals(EqualizerDatabase.PRESET_NAMES.length, picker.getAdapter().getCount());
        for (int i = 0; i < EqualizerDatabase.PRESET_NAMES.length; i++) {
            assertEquals(str(EqualizerDatabase.PRESET_NAMES[i]), rowName(picker, i));
        }
        tap(row(picker, 3).findViewById(R.id.rl_main));
        assertEquals(str(R.string.eq_dance), eq.tvEquilizerName.getText().toString());
        for (short b = 0; b < 5; b++) {
            // All five band levels come from the same database row as the preset chosen.
            assertEquals(EqualizerDatabase.PRESET_BANDS[3][b], EqualizerFragment.equalizer.getBandLevel(b));
        }

        tap(eq.rootView.findViewById(R.id.iv_save));
        Dialog save = ShadowDialog.getLatestDialog();
        EditText name = save.findViewById(R.id.edt_playListName);
        // The number of saved effects before saving; it shows that rejected names add nothing and
        // it is the index where the new effect must appear.
        int count = EqualizerDatabase.getInstance(main).getEqEffects().size();
        // A blank name is tried first, then a taken name; the count check after both shows that
        // neither is stored.
        name.setText(" ");
        tap(save.findViewById(R.id.btn_save));
        // A preset's name counts as taken: the dialog stays open and a toast says the effect
        // exists.
        name.setText(str(R.string.eq_rock));
        tap(save.findViewById(R.id.btn_save));
        assertTrue(save.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(str(R.string.eq_effect_exists)));
        assertEquals(count, EqualizerDatabase.getInstance(main).getEqEffects().size());
        name.setText("Party");
        tap(save.findViewById(R.id.btn_save));
        assertFalse(save.isShowing());
        List<EQEffect> effects = EqualizerDatabase.getInstance(main).getEqEffects();
        // The new effect is appended, so it sits at index count.
        EQEffect saved = effects.get(count);
        assertEquals("Party", saved.getEqName());
        assertArrayEquals(EqualizerDatabase.PRESET_BANDS[3], saved.getArr_frequency());

        ListView edit = openList(eq, R.id.iv_edit);
        // The edit list has one row fewer than the saved effects, and its last row, count - 1, is
        // the effect saved above, as the rename check shows.
        assertEquals(count, edit.getAdapter().getCount());
        assertEquals(str(R.string.eq_normal), rowName(edit, 0));
        tap(row(edit, count - 1).findViewById(R.id.rl_main));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the effect's menu is expected to open the rename dialog.
        menu.getListView().performItemClick(null, 0, 0);
        idle(1100);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_playListName)).setText("Party Night");
        tap(rename.findViewById(R.id.btn_save));
        assertEquals("Party Night", EqualizerDatabase.getInstance(main).getEqEffects().get(count).getEqName());
    }

    @Test
    public void volumePageSetsVolumeLoudnessReverbAndBalanceAndKeepsThem() throws Exception {
        openFromMenu();
        VolumeFragment vol = page(VolumeFragment.class);
        MediaPlayer player = (MediaPlayer) PlayerController.getPlayer();
        // Before balance is touched, both channels play at full volume.
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0.001f);
        assertEquals(1.0f, shadowOf(player).getRightVolume(), 0.001f);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        slide(vol.seekBarVolume, false, 300);
        assertTrue(vol.seekBarVolume.getProgress() > 0);
        // The slider's progress is expected to equal the music stream's volume.
        assertEquals(vol.seekBarVolume.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap(vol.switchEditAmp);
        slide(vol.seekBarAmplifier, false, 400);
        // Amplifier progress is the target gain in millibels plus 4000, so a progress of 4600
        // means 600 mB.
        int gain = vol.seekBarAmplifier.getProgress() - 4000;
        assertTrue(gain > 0);
        assertTrue(vol.loudnessEnhancer.getEnabled());
        assertEquals(gain, vol.loudnessEnhancer.getTargetGain(), 0);
        tap(vol.btnLargeRoom);
        // The chosen reverb button gets the blue background, and the button chosen before it goes
        // back to gray.
        assertEquals(R.drawable.dark_blue_rounded, background(vol.btnLargeRoom));
        tap(vol.btnPlate);
        assertEquals(R.drawable.dark_blue_rounded, background(vol.btnPlate));
        assertEquals(R.drawable.btn_gray_rounded, background(vol.btnLargeRoom));
        tap(vol.switchSoundBalance);
        // The left knob at the top step keeps 1.0, and the right knob at step 10 gives 10 / 19 =
        // 0.526.
        turn(vol.leftSoundController, 19);
        turn(vol.rightSoundController, 10);
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0.001f);
        assertEquals(0.526f, shadowOf(player).getRightVolume(), 0.001f);

        LoudnessEnhancer enhancer = vol.loudnessEnhancer;
        reopen();
        // The enhancer of the destroyed screen has been released, so using it throws and the new
        // screen must create its own.
        assertThrows(IllegalStateException.class, enhancer::getEnabled);
        vol = page(VolumeFragment.class);
        assertTrue(vol.switchEditAmp.isChecked() && vol.loudnessEnhancer.getEnabled());
        assertEquals(gain, vol.loudnessEnhancer.getTargetGain(), 0);
        assertEquals(gain + 4000, vol.seekBarAmplifier.getProgress());
        assertEquals(R.drawable.dark_blue_rounded, background(vol.btnPlate));
        assertTrue(vol.switchSoundBalance.isChecked());
        // The same player still has the balanced volumes after the reopen.
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0.001f);
        assertEquals(0.526f, shadowOf(player).getRightVolume(), 0.001f);
    }
}
