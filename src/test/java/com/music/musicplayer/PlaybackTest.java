/*
 * Robolectric tests that start playback from the songs tab and check the player engine, the
 * now-playing sheet and its queue, favourites, the sleep timer, device-event settings and drive
 * mode. Static helpers act as the user: tap clicks and waits 1.1 s, follow takes the activity the
 * app started and resumes it, back finishes it and resumes the main screen, and dragArc touches
 * the arc seek bar at an angle. Playback is read through PlayerController's static methods, so a
 * song started on the main screen is seen from drive mode and the timer screen alike. With the
 * Choreographer paused in setUp, only idle moves the clock, in steps of at most 50 ms.
 */
package com.music.musicplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.music.arcseekbar.ArcSeekBar;
import com.music.contract.AbsSongAdapter;
import com.music.fragment.songs.SongsFragment;
import com.music.model.Song;
import com.music.ui.nowplaying.NowPlayingController;
import com.musicbooster.equalizerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.player.PlayerController;
import app.util.PlaylistUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback from the app's start: the songs tab, the now-playing sheet and its queue, the sleep
 * timer, the device events and drive mode.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** Frames follow the clock, so the spinning album art does not run the clock on by itself. */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets time pass in steps of a frame or so, so that the screen is drawn between the steps. */
    static void idle(long ms) {
        // The step is the smaller of ms and 50, and each pass runs the smaller of step and what is
        // left: idle(120) runs 50, 50, then 20 ms; idle(30) runs once for 30 ms; zero or a
        // negative ms runs nothing.
        for (long step = Math.min(ms, 50); ms > 0; ms -= step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms)));
        }
    }

    /** Taps a view and lets the app's debounces pass. */
    static void tap(View view) {
        view.performClick();
        // Waiting 1100 ms lets any delay of up to 1.1 s that the click starts run out before the
        // next action.
        idle(1100);
    }

    static RecyclerView songList() {
        RecyclerView list = SongsFragment.instance.mRecyclerView;
        // Measuring and laying out at 480 by 1600 px makes the RecyclerView bind its visible rows;
        // without this, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Taps the row of the songs tab and returns its song. */
    static Song tapSong(int row) {
        // A row outside the 1600 px laid out above has no holder, and the click then throws a
        // NullPointerException.
        tap(songList().findViewHolderForAdapterPosition(row).itemView);
        // The song is read from the adapter at the same index, so it is the one the tapped row
        // shows.
        return SongsFragment.instance.adapter.songs.get(row);
    }

    static NowPlayingController nowPlaying(Activity main) {
        // The cast needs the main activity to be a MainActivity; the controller is reached through
        // its layer controller's panel.
        return ((MainActivity) main).layerController.panel.controller;
    }

    static int icon(ImageView view) {
        // Icons are compared by the drawable resource they were created from, which only works
        // when the image was set from a resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String title() {
        return PlayerController.getCurrentSong().title;
    }

    /** The activity the app started last, created and resumed. */
    static <T extends Activity> T follow(Class<T> type) {
        // The started intent is consumed here, so a later call returns another intent or null, as
        // the queue test checks; with none recorded, getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /** The other screen closes and Android resumes the main screen. */
    static void back(Activity other, Activity main) {
        other.finish();
        // Finishing an activity under Robolectric does not resume the one below it, so onResume is
        // called on the main screen directly, letting it refresh.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        idle(100);
    }

    /** Drags the arc seek bar to the point {@code degrees} clockwise from its start. */
    static void dragArc(ArcSeekBar arc, float degrees) {
        // A 400 by 400 px layout puts the arc's center at (200, 200).
        arc.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        arc.layout(0, 0, 400, 400);
        // Angles follow Math.cos and Math.sin in screen coordinates, where y grows downward, so
        // larger angles turn clockwise.
        double a = Math.toRadians(ArcSeekBar.START_ANGLE + degrees);
        // A point 150 px from the center: a total angle of 90 degrees gives cos 0 and sin 1, so
        // (200, 350), straight below the center.
        float x = (float) (200 + 150 * Math.cos(a)), y = (float) (200 + 150 * Math.sin(a));
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, which seeks to that point of the
        // arc.
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** Seeks to the end of the song with the arc and lets it finish. */
    static void endSong(NowPlayingController np) {
        // Dragging the full sweep seeks to the song's end; the 1.1 s wait lets its completion and
        // the switch to another song run.
        dragArc(np.arcSeekbar, ArcSeekBar.SWEEP_ANGLE);
        idle(1100);
    }

    @Test
    public void tappingSongPlaysItThroughMediaPlayer() throws Exception {
        Activity main = StartExample.launch();
        Song song = tapSong(1);
        // The engine is cast to MediaPlayer so ShadowMediaPlayer can report its state and data
        // source.
        MediaPlayer engine = (MediaPlayer) PlayerController.getPlayer();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(engine).getState());
        assertEquals(DataSource.toDataSource(song.data), shadowOf(engine).getDataSource());
        NowPlayingController np = nowPlaying(main);
        assertEquals(song.title, np.mTitle.getText().toString());
        assertEquals(song.artistName, np.mBigArtist.getText().toString());
        // The tapped row itself shows the progress bar and the pause icon while its song plays.
        AbsSongAdapter.SongHolder row = (AbsSongAdapter.SongHolder) songList().findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.rl_progressBar.getVisibility());
        assertEquals(R.drawable.ic_pause_, icon(row.iv_play));
    }

    @Test
    public void nowPlayingControlsAndPlayModes() throws Exception {
        Activity main = StartExample.launch();
        tapSong(0);
        NowPlayingController np = nowPlaying(main);
        // The queue is copied before the modes change, because shuffle reorders it and the last
        // assert compares against this order.
        List<Song> queue = new ArrayList<>(PlayerController.getQueue());
        tap(np.mPlayPauseButton);
        assertFalse(PlayerController.isPlaying());
        assertEquals(R.drawable.ic_play_, icon(np.mPlayPauseButton));
        tap(np.mPlayPauseButton);
        assertTrue(PlayerController.isPlaying());
        tap(np.mNextButton);
        assertEquals(queue.get(1).title, np.mTitle.getText().toString());
        tap(np.mPrevButton);
        assertEquals(queue.get(0).title, np.mBigTitle.getText().toString());
        dragArc(np.arcSeekbar, ArcSeekBar.SWEEP_ANGLE / 2);
        // Half the sweep seeks to about half the duration, allowing 200 ms either way.
        assertEquals(PlayerController.getDuration() / 2, PlayerController.getPosition(), 200);

        // normal: the next song, and after the last one playback stops
        assertEquals(R.drawable.ic_normal, icon(np.iv_playMode));
        endSong(np);
        assertEquals(queue.get(1).title, title());
        // Next goes to the third and last song of the queue, so its end stops playback in normal
        // mode.
        tap(np.mNextButton);
        endSong(np);
        assertEquals(queue.get(2).title, title());
        assertFalse(PlayerController.isPlaying());
        // repeat one: the same song again
        tap(np.iv_playMode);
        assertEquals(R.drawable.ic_repeat_one, icon(np.iv_playMode));
        // Playback stopped at the end above, so play is pressed before checking repeat one.
        tap(np.mPlayPauseButton);
        endSong(np);
        assertEquals(queue.get(2).title, title());
        assertTrue(PlayerController.isPlaying());
        // repeat all: after the last song the first one
        tap(np.iv_playMode);
        assertEquals(R.drawable.ic_repeat, icon(np.iv_playMode));
        // Repeat all wraps from the last song, index 2, back to index 0.
        endSong(np);
        assertEquals(queue.get(0).title, title());
        assertTrue(PlayerController.isPlaying());
        // shuffle: the next song of the shuffled queue, which starts with the current song
        tap(np.iv_playMode);
        assertEquals(R.drawable.ic_shuffle, icon(np.iv_playMode));
        List<Song> shuffled = new ArrayList<>(PlayerController.getQueue());
        // The shuffled queue keeps the playing song first, so its second entry is the one played
        // next.
        assertEquals(queue.get(0), shuffled.get(0));
        endSong(np);
        assertEquals(shuffled.get(1).title, title());
        // The mode cycle is normal, repeat one, repeat all, shuffle, then normal again, which
        // restores the original queue order.
        tap(np.iv_playMode);
        assertEquals(R.drawable.ic_normal, icon(np.iv_playMode));
        assertEquals(queue, PlayerController.getQueue());
    }

    @Test
    public void queueShowsInNowPlayingAndCurrentPlaylist() throws Exception {
        Activity main = StartExample.launch();
        NowPlayingController np = nowPlaying(main);
        // Before any song has played, the playlist button opens the queue screen with its no-data
        // message.
        tap(np.button_playlist);
        CurrentPlayListsActivity empty = follow(CurrentPlayListsActivity.class);
        assertEquals(View.VISIBLE, empty.lnrNoData.getVisibility());
        assertEquals(main.getString(R.string.playlist_not_found), empty.tvNoData.getText().toString());
        back(empty, main);

        tapSong(2);
        // The sheet's adapter holds the same songs as the player's queue, three of them after
        // tapping row 2.
        assertEquals(PlayerController.getQueue(), np.adapter.songs);
        assertEquals(3, np.adapter.getItemCount());
        tap(main.findViewById(R.id.iv_playlist));
        CurrentPlayListsActivity current = follow(CurrentPlayListsActivity.class);
        // Only one activity was started, since follow consumed it.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, current.lnrNoData.getVisibility());
        assertEquals(PlayerController.getQueue(), current.playlistAdapter.songs);
    }

    @Test
    public void favouriteFromNowPlayingTogglesFavouritesPlaylist() throws Exception {
        Activity main = StartExample.launch();
        Song song = tapSong(0);
        NowPlayingController np = nowPlaying(main);
        // The outline heart shows for a song not in favourites; each tap flips both the playlist
        // entry and the icon.
        assertEquals(R.drawable.ic_fav, icon(np.iv_fav));
        tap(np.iv_fav);
        assertTrue(favourites(main).contains(song.id));
        assertEquals(R.drawable.ic_fav_fill, icon(np.iv_fav));
        tap(np.iv_fav);
        assertFalse(favourites(main).contains(song.id));
        assertEquals(R.drawable.ic_fav, icon(np.iv_fav));
    }

    /** Song ids of the favourites playlist, as the media store holds them. */
    static List<Integer> favourites(Activity main) {
        // The favourites playlist's media store id; the false argument is passed as the app's own
        // calls pass it.
        int id = PlaylistUtils.getFavoritesPlaylist(main, false).id;
        List<Integer> ids = new ArrayList<>();
        // A null cursor is allowed by try-with-resources and yields an empty list.
        try (Cursor c = main.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null)) {
            while (c != null && c.moveToNext()) ids.add(c.getInt(0));
        }
        return ids;
    }

    /** Opens the sleep timer from the main-screen menu, sets a minute and the options, and starts it. */
    static void startTimer(Activity main, boolean playToEnd) {
        // Row 3 of the drawer list is the sleep timer, as the drawer order in MainScreenTest
        // shows.
        main.findViewById(R.id.iv_ads).performClick();
        ((ViewGroup) main.findViewById(R.id.nav_list)).getChildAt(3).performClick();
        StopTimerActivity timer = follow(StopTimerActivity.class);
        // Progress 1 sets the one-minute timer.
        timer.seekBar.setProgress(1);
        timer.findViewById(R.id.rb_stop_playback).performClick();
        if (playToEnd) timer.findViewById(R.id.chb_play_to_end).performClick();
        timer.findViewById(R.id.btn_start).performClick();
        // Starting the timer closes its screen.
        assertTrue(timer.isFinishing());
        back(timer, main);
    }

    /** Stops the running sleep timer from the main-screen menu; music then plays on past its minute. */
    static void stopTimer(Activity main) {
        main.findViewById(R.id.iv_ads).performClick();
        ((ViewGroup) main.findViewById(R.id.nav_list)).getChildAt(3).performClick();
        StopTimerActivity timer = follow(StopTimerActivity.class);
        timer.findViewById(R.id.btn_stop).performClick();
        back(timer, main);
        // Waiting 61 s runs past the minute the timer was set for, so music still playing proves
        // the timer no longer runs.
        idle(61000);
        assertTrue(PlayerController.isPlaying());
        assertEquals(main.getString(R.string.sleep_timer), MainActivity.sleepTimerText.getText().toString());
    }

    @Test
    public void sleepTimerCountsDownAndPauses() throws Exception {
        Activity main = StartExample.launch();
        tapSong(0);
        startTimer(main, false);
        idle(2000);
        TextView label = ((ViewGroup) main.findViewById(R.id.nav_list)).getChildAt(3).findViewById(R.id.textViewName);
        // About 2.2 s have passed since the one-minute start (100 ms each in follow and back, plus
        // 2000), so 57.8 s remain and the label shows 00:57.
        assertEquals("00:57", label.getText().toString());
        // Sixty more seconds pass the minute, so playback pauses and the label returns to its
        // plain text.
        idle(60000);
        assertFalse(PlayerController.isPlaying());
        assertEquals(main.getString(R.string.sleep_timer), label.getText().toString());
    }

    @Test
    public void sleepTimerStoppedAfterALanguageRestartStaysStopped() throws Exception {
        Activity main = StartExample.launch();
        tapSong(0);
        startTimer(main, false);
        // The language preference is written and the screen resumed, so the main screen restarts
        // itself; follow checks that a new MainActivity was started.
        main.getSharedPreferences(main.getPackageName(), 0).edit().putString("languageToLoad", "es").commit();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        MainActivity again = follow(MainActivity.class);
        // Stopping from the new screen must stop the timer the old screen started.
        stopTimer(again);
    }

    @Test
    public void sleepTimerPlayToEndAsksServiceAndStopCancels() throws Exception {
        Activity main = StartExample.launch();
        Application app = RuntimeEnvironment.getApplication();
        tapSong(0);
        startTimer(main, true);
        idle(61000);
        // With play-to-end checked, the minute's end leaves the song playing and instead starts
        // the quit service.
        assertTrue(PlayerController.isPlaying());
        Intent quit = shadowOf(app).getNextStartedService();
        while (quit != null && quit.getAction() == null) quit = shadowOf(app).getNextStartedService();
        assertEquals("com.music.musicplayer.pendingquitservice", quit.getAction());

        tapSong(0);
        startTimer(main, true);
        stopTimer(main);
    }

    /** Sets the settings screen's check box {@code id} as the user does. */
    static void setting(Activity main, int id) {
        ((MainActivity) main).navigateToTab(7);
        SettingActivity settings = follow(SettingActivity.class);
        settings.findViewById(id).performClick();
        back(settings, main);
    }

    static void shake() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Application.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A strong reading on x followed by a resting one with gravity on z is sent to every
        // accelerometer listener.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{25, 0, 0}).build());
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0, 0, 9.81f}).build());
        idle(100);
    }

    static void unplug() {
        // A headset plug broadcast with state 0 reports the headset as removed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 0));
        idle(100);
    }

    static void call(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        idle(100);
    }

    @Test
    public void deviceEventsActOnlyWithTheirSettingOn() throws Exception {
        Activity main = StartExample.launch();
        tapSong(0);
        String first = title();
        shake();
        unplug();
        // With every setting still off, none of these three events changes the song or pauses it.
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(first, title());
        assertTrue(PlayerController.isPlaying());

        setting(main, R.id.chb_songChangeByShake);
        shake();
        assertNotEquals(first, title());
        setting(main, R.id.chb_pauseOnUnplugged);
        unplug();
        assertFalse(PlayerController.isPlaying());
        // Play is pressed again so the call check starts from a playing song.
        tap(nowPlaying(main).mPlayPauseButton);
        setting(main, R.id.chb_autoPlayAfterCall);
        // A ringing call pauses playback and the return to idle resumes it, only now that the
        // setting is on.
        call(TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(PlayerController.isPlaying());
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(PlayerController.isPlaying());
    }

    @Test
    public void driveModeShowsAndControlsThePlayingSong() throws Exception {
        Activity main = StartExample.launch();
        Song song = tapSong(0);
        ((MainActivity) main).navigateToTab(4);
        DriveModeActivty drive = follow(DriveModeActivty.class);
        assertEquals(song.title, drive.tvSongTitle.getText().toString());
        assertEquals(song.artistName, drive.tvSongArtist.getText().toString());
        tap(drive.ivPlayPause);
        assertFalse(PlayerController.isPlaying());
        assertEquals(R.drawable.ic_play_, icon(drive.ivPlayPause));
        tap(drive.findViewById(R.id.next_button));
        // Next shows the queue's second song and plays it, even though playback was paused just
        // before.
        assertEquals(PlayerController.getQueue().get(1).title, drive.tvSongTitle.getText().toString());
        assertTrue(PlayerController.isPlaying());
        tap(drive.findViewById(R.id.prev_button));
        assertEquals(song.title, drive.tvSongTitle.getText().toString());
    }
}
