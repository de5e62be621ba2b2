/*
 * Exercises the ringtone cutter through Robolectric: the edit song list reached from the main
 * screen, the editor's markers, zoom and playback, saving a cut to a WAV file and the media store,
 * error dialogs, recording and the fade dialog. Each test starts the app with
 * StartExample.launch() and reaches the editor either through SongMenuHelper's edit action and
 * follow(), or by building RingdroidEditActivity from an ACTION_EDIT intent. The editor loads,
 * plays, fades and records on its own threads. Tests join those threads, then move the main
 * looper's clock with idle() so the results those threads posted run before the assertions.
 * SongMenuHelper.lastActionTime is static and is reset before each test.
 */
package com.music.ringdroidcutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.model.Song;
import com.music.musicplayer.HostMedia;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.SongsCollectionForEditActivity;
import com.music.musicplayer.StartExample;
import com.musicbooster.equalizerapp.R;

import app.core.loader.SongLoader;
import app.core.player.PlayerController;
import app.menu.SongMenuHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ringtone cutter: the song list from the main screen's menu, the editor (markers, zoom, play),
 * saving the cut to a file and the media store, and the fade dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CutterTest {

    static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task due in that
        // window, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the next queued intent targets the expected class; 100 ms of idling after
        // setup also runs short delayed tasks the new screen posts.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Lays the list out at 480 by 1600 so view holders exist for
        // findViewHolderForAdapterPosition; all four rows the test reads must fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Robolectric draws no frames where a phone redraws the changed waveform; this draws one. */
    static void drawFrame(RingdroidEditActivity editor) {
        editor.waveformView.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)));
    }

    static void click(Activity activity, int id, int times) {
        // Clicks the same view repeatedly with no idling between clicks.
        for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
    }

    /** The editor once it has loaded the file, started as the app starts it. */
    static RingdroidEditActivity loaded(RingdroidEditActivity editor) throws InterruptedException {
        // Waits for the loading thread, then runs 300 ms of looper time so the results it posted
        // are applied.
        editor.loadThread.join();
        idle(300);
        return editor;
    }

    /** Opens the editor on the first song through the song menu's edit entry. */
    static RingdroidEditActivity openEditor() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        // Runs the edit entry on the first loaded song, which queues the editor's start intent for
        // follow.
        SongMenuHelper.applyItemMenuAction(main, SongLoader.loadSongs(main, null).get(0), R.string.edit_song);
        return loaded(follow(RingdroidEditActivity.class));
    }

    @Before
    public void newProcess() {
        // A new process has done no song action yet (the tests share one process).
        SongMenuHelper.lastActionTime = 0;
    }

    @Test
    public void menuEntryPausesAndListsSongsForTheEditor() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        HostMedia.putSong(main, "Amber Road", "Mira Stone", "Coastlines", 5);
        // Starts playback of all loaded songs, so the pause done by the menu entry can be seen.
        PlayerController.playSongs(SongLoader.loadSongs(main, null), false);
        assertTrue(PlayerController.isPlaying());
        // navigateToTab(6) is expected to pause playback and start SongsCollectionForEditActivity.
        main.navigateToTab(6);
        assertFalse(PlayerController.isPlaying());
        RecyclerView rows = laidOut(follow(SongsCollectionForEditActivity.class).findViewById(R.id.recycler_view));
        // Rows are expected in title order, so the song added in this test comes first.
        List<String> titles = Arrays.asList("Amber Road", "Blue Harbour", "Evening Train", "Paper Lanterns");
        assertEquals(titles.size(), rows.getAdapter().getItemCount());
        for (int i = 0; i < titles.size(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles.get(i), ((TextView) row.findViewById(R.id.song_title)).getText().toString());
        }
        // Row 2 is Evening Train; clicking it opens the editor on that song's file path and title.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        RingdroidEditActivity editor = follow(RingdroidEditActivity.class);
        Song song = SongLoader.loadSongs(main, MediaStore.Audio.Media.TITLE + "=?", new String[]{"Evening Train"}).get(0);
        assertEquals(song.data, editor.filePath);
        assertEquals("Evening Train", editor.title);
    }

    @Test
    @Config(shadows = HostMedia.TrackHost.class)
    public void editorLoadsMovesMarkersZoomsAndPlays() throws Exception {
        RingdroidEditActivity editor = openEditor();
        assertTrue(editor.waveformView.initialized);
        assertEquals(View.GONE, editor.findViewById(R.id.lnr_loader).getVisibility());
        assertEquals("00:40.06", text(editor, R.id.tv_songDuration));
        assertEquals("00:00.00", text(editor, R.id.starttext));
        // The default selection ends at 14.98 s of the 40.06 s file; times show as mm:ss.hh.
        assertEquals("00:14.98", text(editor, R.id.endtext));

        // Two start increments move 0.00 to 0.20, so each step is 0.1 s; the end then goes up once
        // to 15.08 and down twice to 14.88.
        click(editor, R.id.iv_start_increase, 2);
        assertEquals("00:00.20", text(editor, R.id.starttext));
        assertEquals(editor.waveformView.secondsToPixels(0.2), editor.startPos);
        click(editor, R.id.iv_end_increase, 1);
        assertEquals("00:15.08", text(editor, R.id.endtext));
        click(editor, R.id.iv_end_decrease, 2);
        assertEquals("00:14.88", text(editor, R.id.endtext));
        ((EditText) editor.findViewById(R.id.endtext)).setText("00:10.05");
        // Typing into the end field moves endPos to the pixel for that time.
        int end = editor.waveformView.secondsToPixels(10.05);
        assertEquals(end, editor.endPos);

        click(editor, R.id.iv_zoom_in, 1);
        // One zoom in doubles the pixel position, e.g. end becomes 2*end, and one zoom out
        // restores it.
        assertEquals(2 * end, editor.endPos);
        click(editor, R.id.iv_zoom_out, 1);
        assertEquals(end, editor.endPos);

        click(editor, R.id.play, 1);
        assertTrue(editor.player.isPlaying());
        // Playback is set to stop at the selection end, converted from pixels back to
        // milliseconds, and the button's description turns to Stop.
        assertEquals(editor.waveformView.pixelsToMillisecs(end), editor.playEndMs);
        assertEquals("Stop", editor.findViewById(R.id.play).getContentDescription());
        click(editor, R.id.play, 1);
        assertFalse(editor.player.isPlaying());
        assertEquals("Play", editor.findViewById(R.id.play).getContentDescription());

        // Played on, the line follows each redraw and the selection (to 10.05 s) stops at its end.
        click(editor, R.id.play, 1);
        // Waits for playbackThread before the clock is moved.
        editor.player.playbackThread.join();
        // At 9 s playback is still inside the 10.05 s selection, and a drawn frame sets
        // playbackPos from the player's current position.
        idle(9000);
        drawFrame(editor);
        assertEquals(editor.waveformView.millisecsToPixels(editor.player.getCurrentPositionMs()), editor.waveformView.playbackPos);
        assertTrue(editor.player.isPlaying());
        // One more second passes 10.05 s, so the next frame ends playback and the button reads
        // Play again.
        idle(1000);
        drawFrame(editor);
        assertFalse(editor.player.isPlaying());
        assertEquals("Play", editor.findViewById(R.id.play).getContentDescription());
    }

    /** Saves the selection under {@code name} and returns the saved screen's intent. */
    static Intent save(RingdroidEditActivity editor, String name) throws InterruptedException {
        // Opens the save dialog, names the file, saves, then joins fadeThread and idles; peek
        // leaves the saved screen's intent queued for follow.
        click(editor, R.id.iv_done, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText(name);
        dialog.findViewById(R.id.save).performClick();
        idle(10);
        editor.fadeThread.join();
        idle(100);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void saveWritesTheCutAndShowsIt() throws Exception {
        RingdroidEditActivity editor = openEditor();
        String path = save(editor, "My cut").getStringExtra("outPath");
        // The space is dropped from the name, giving Mycut.wav in the cutter folder.
        assertTrue(path.endsWith("/AudioPlayer/cutter/Mycut.wav"));
        // 14.98 s of 8 kHz 16-bit mono after the 44-byte header.
        assertEquals(44 + 2 * editor.waveformView.secondsToFrames(editor.waveformView.pixelsToSeconds(editor.endPos)), new File(path).length());
        // The media store row for the new path keeps the typed title with its space and has the
        // WAV MIME type.
        try (Cursor row = editor.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.MIME_TYPE}, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("My cut", row.getString(0));
            assertEquals("audio/x-wav", row.getString(1));
        }

        AudioSavedActivity saved = follow(AudioSavedActivity.class);
        // Size worked through: 14.98 s at 8000 frames/s gives 119840 frames, times 2 bytes plus 44
        // is 239724 bytes, about 234 KB; the duration shows rounded to 00:15.
        assertEquals(Arrays.asList("Mycut.wav", path, "00:15", "234 KB"), Arrays.asList(text(saved, R.id.tv_file_name),
                text(saved, R.id.tv_path), text(saved, R.id.tv_duration), text(saved, R.id.tv_size)));
        ImageView playPause = saved.findViewById(R.id.iv_play_pause);
        // Each click toggles mediaPlayer and swaps the icon between the pause and play drawables.
        playPause.performClick();
        idle(100);
        assertTrue(saved.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        playPause.performClick();
        assertFalse(saved.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Saving the same name again appends 1, so the first file is not overwritten.
        assertTrue(save(editor, "My cut").getStringExtra("outPath").endsWith("/AudioPlayer/cutter/Mycut1.wav"));
    }

    @Test
    public void missingFileAndUnknownTypeShowTheirErrors() throws Exception {
        StartExample.launch();
        File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.xyz");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            // notes.xyz gets 100 bytes; the unsupported-type message ends with its extension, xyz.
            out.write(new byte[100]);
        }
        // A path with no file gives the read error; each dialog is read after loaded() has joined
        // that editor's load thread.
        String[][] cases = {{"/sdcard/Music/gone.wav", "Error while reading the file"},
                {notes.getPath(), "This file type is not supported xyz"}};
        for (String[] c : cases) {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(c[0])).setClass(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class);
            loaded(Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get());
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[1], shadowOf(alert).getMessage().toString());
        }
    }

    @Test
    public void shortFileShowsItsTimesKeepsDoneOnARebuildAndStopsUpdatingWhenClosed() throws Exception {
        // A single 5-second song becomes the first loaded song.
        MainActivity main = (MainActivity) StartExample.launch(new String[]{"Short Bell", "Mira Stone", "Coastlines", "5"});
        SongMenuHelper.applyItemMenuAction(main, SongLoader.loadSongs(main, null).get(0), R.string.edit_song);
        ActivityController<RingdroidEditActivity> controller = Robolectric.buildActivity(RingdroidEditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RingdroidEditActivity editor = loaded(controller.get());
        assertEquals("00:00.00", text(editor, R.id.starttext));
        // For this short file the end marker starts at the full duration, not at the 14.98 s
        // default seen with the 40 s file.
        assertEquals(text(editor, R.id.tv_songDuration), text(editor, R.id.endtext));

        // A configuration change rebuilds the views of the loaded file.
        editor.onConfigurationChanged(editor.getResources().getConfiguration());
        // After the rebuild the loader stays hidden and iv_done stays enabled.
        idle(600);
        assertEquals(View.GONE, editor.findViewById(R.id.lnr_loader).getVisibility());
        assertTrue(editor.findViewById(R.id.iv_done).isEnabled());

        controller.pause().stop().destroy();
        // After destroy, uiHandler must hold no pending positionUpdater.
        assertFalse(editor.uiHandler.hasCallbacks(editor.positionUpdater));
    }

    @Test
    public void stoppedRecordingCanBeSaved() throws Exception {
        StartExample.launch();
        // ShadowAudioRecord will report every requested sample as read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // A microphone delivers its samples at the rate it records them.
                try {
                    // Sleeps size/44100 seconds, e.g. 4410 shorts take 100 ms, so reads are paced
                    // like a 44.1 kHz stream.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    // On interrupt the read reports no samples instead of throwing.
                    return 0;
                }
                return size;
            }
        });
        // The uri "record" makes the editor open recordDialog.
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("record")).setClass(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class);
        RingdroidEditActivity editor = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
        editor.recordDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // After the dialog's positive button, recordThread gets up to 10 s to end, then the editor
        // is checked the same way as after a file load.
        editor.recordThread.join(10000);
        idle(300);
        assertEquals(View.GONE, editor.findViewById(R.id.lnr_loader).getVisibility());
        assertTrue(editor.findViewById(R.id.iv_done).isEnabled());
    }

    @Test
    public void fadeDialogSetsFadeInAndOut() throws Exception {
        RingdroidEditActivity editor = openEditor();
        click(editor, R.id.iv_options, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_fade_in)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.spinner_fade_out)).setSelection(4);
        // Lets the spinners' selection callbacks run before the save click.
        idle(10);
        dialog.findViewById(R.id.btn_save).performClick();
        assertFalse(dialog.isShowing());
        // Spinner positions 2 and 4 are stored as fadeInIndex and fadeOutIndex when btn_save
        // closes the dialog.
        assertEquals(2, editor.fadeInIndex);
        assertEquals(4, editor.fadeOutIndex);
    }
}
