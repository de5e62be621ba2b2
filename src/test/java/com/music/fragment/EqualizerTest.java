package com.music.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.musicplayer.MainActivity;
import com.music.musicplayer.StartExample;
import com.musicbooster.equalizerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.core.player.PlayerController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The equalizer and volume screens, reached from the app's start with a song playing.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    /** Starts the app, plays the first song of the songs tab and opens the equalizer from the menu. */
    static FragmentActivity openEqualizer() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        main.navigateToTab(1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(intent.getComponent().getClassName().equals("") ? null : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static <T extends AudioEffect> T live(Class<T> type) {
        T found = null;
        for (AudioEffect e : ShadowAudioEffect.getAudioEffects()) {
            if (type.isInstance(e)) found = type.cast(e);
        }
        return found;
    }

    @Test
    public void switchTurnsEffectsOnAndOff() throws Exception {
        FragmentActivity screen = openEqualizer();
        EqualizerFragment eq = page(screen, EqualizerFragment.class);
        assertNotNull(eq);
        assertNotNull(page(screen, VolumeFragment.class));
        int session = PlayerController.service.sessionIdProvider.getAudioSessionId();
        System.out.println("playing=" + PlayerController.service.isPlaying() + " session=" + session + " effects=" + ShadowAudioEffect.getAudioEffects());
        Equalizer equalizer = live(Equalizer.class);
        BassBoost bass = live(BassBoost.class);
        PresetReverb reverb = live(PresetReverb.class);
        assertFalse(equalizer.getEnabled());
        eq.switchEditEquilizer.performClick();
        assertTrue(equalizer.getEnabled() && bass.getEnabled() && reverb.getEnabled());
        eq.switchEditEquilizer.performClick();
        assertFalse(equalizer.getEnabled() || bass.getEnabled() || reverb.getEnabled());
    }
}
