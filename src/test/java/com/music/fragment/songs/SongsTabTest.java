/*
 * Robolectric tests that drive the songs tab the way a user would: they tap views, pick menu rows
 * by their visible label, and read back the rows the list lays out. Each test starts from
 * StartExample.launch() and reaches the live screens through the static SongsFragment.instance and
 * SongsSearchFragment.instance fields. Songs are looked up by title in the MediaStore audio table,
 * so titles must be unique. Most steps end by idling the main looper, so posted work runs before
 * anything is asserted. A one-second SystemClock.sleep comes before each menu or row tap that
 * follows an earlier one.
 */
package com.music.fragment.songs;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.fragment.SongsSearchFragment;
import com.music.model.Artist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.StartExample;
import com.music.musicplayer.StopTimerActivity;
import com.music.musicplayer.ViewDetailsActivity;
import com.music.refresh.RecyclerRefreshLayout;
import com.music.ringdroidcutter.RingdroidEditActivity;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.music.ui.nowplaying.NowPlayingController;
import com.musicbooster.equalizerapp.R;
import com.player.dialog.option.MenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.player.PlayerController;
import app.menu.SongMenuHelper;
import app.player.popup.song.SongMenuDialog;
import app.ringtone.RingtoneDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The songs tab as the user meets it after the app's start: the list and its sorts, selection
 * mode, the song menu's actions and search.
 */
@RunWith(RobolectricTestRunner.class)
public class SongsTabTest {

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that span,
     * delayed posts included; idleMainLooper() only runs what is already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The rows the list shows, top to bottom, laid out on a tall screen. */
    static List<View> rowViews(RecyclerView list) {
        // Runs pending main-thread work first, so adapter changes posted there are laid out
        // instead of the previous rows.
        ShadowLooper.idleMainLooper();
        // Only attached children are returned, so the tall 480×1600 box has to fit every row; a
        // row laid out past the bottom edge would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every row is expected to hold an R.id.title TextView; its text is read as plain
        // characters, without spans.
        for (View row : rowViews(list)) out.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        return out;
    }

    /** Taps the view {@code id} of the screen and lets the main thread run what it posted and a frame. */
    static void click(Activity main, int id) {
        // performClick runs the listener at once, and idle(20) then runs what it posted within the
        // next 20 ms.
        main.findViewById(id).performClick();
        idle(20);
    }

    /** Taps the row reading {@code label} of a bottom-sheet menu. */
    static void pick(RingtoneDialogFragment menu, Context context, int label) {
        // Matches on the resolved string, so labels compare in the test's locale; each row with
        // that text is clicked, so a duplicated label would be tapped twice.
        for (View v : menu.optionViews) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(context.getString(label))) v.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The overflow button opens a dialog tagged "song_popup_menu"; the MenuDialog cast is passed
     * where a RingtoneDialogFragment is expected, which the types must allow for this to compile.
     */
    static void pickMore(Activity main, int label) {
        SystemClock.sleep(1000);
        click(main, R.id.iv_more);
        pick((MenuDialog) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("song_popup_menu"), main, label);
    }

    /**
     * Selects only _ID by exact TITLE; with several matches the first row the provider returns is
     * used, and a missing title leaves the cursor on no row when it is read.
     */
    static long id(Context context, String title) {
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.TITLE + "=?", new String[]{title}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    static Uri uri(Context context, String title) {
        // Appends the id to the audio content uri, for example id 42 gives the external media uri
        // followed by /42.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id(context, title));
    }

    /**
     * String.valueOf stores every value as text, so 3000 is written as "3000"; the update targets
     * one row by its uri and uses no selection.
     */
    static void setColumn(Context context, String title, String column, Object value) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        context.getContentResolver().update(uri(context, title), values, null, null);
    }

    /**
     * Counts the rows whose IS_MUSIC is non-zero and ignores every other audio row.
     */
    static int songCount(Context context) {
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.IS_MUSIC + "!=0", null, null)) {
            return c.getCount();
        }
    }

    /** Pulls the list down past the refresh distance and waits for the reload to end. */
    static void pullToRefresh(SongsFragment songs) throws Exception {
        // Every event carries the same timestamp t; the finger goes down at y=10 and moves in
        // 20-pixel steps to y=1000, which is assumed to pass the refresh distance.
        RecyclerRefreshLayout layout = songs.mRecyclerRefreshLayout;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1000; y += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        // Waits up to 300 × 10 ms, about three seconds of real time, idling the looper each round
        // so the reload's main-thread results are delivered.
        for (int i = 0; i < 300 && layout.isRefreshing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(layout.isRefreshing());
    }

    /**
     * The sort choice is shown as a PopupWindow and not a fragment, so it is read from the
     * application shadow as the latest popup; picking a radio button must close it.
     */
    static void sortBy(Activity main, int radio) {
        pickMore(main, R.string.select_sorting_method);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(radio).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
    }

    /**
     * The DATE_ADDED values 3000, 2000 and 1000 fix a known newest-first order, and a pull to
     * refresh makes the list reread the changed columns.
     */
    @Test
    public void songsListSortsKeepsChoiceRefreshesAndShowsNoData() throws Exception {
        Activity main = StartExample.launch();
        setColumn(main, "Evening Train", MediaStore.Audio.Media.DATE_ADDED, 3000);
        setColumn(main, "Blue Harbour", MediaStore.Audio.Media.DATE_ADDED, 2000);
        setColumn(main, "Paper Lanterns", MediaStore.Audio.Media.DATE_ADDED, 1000);
        // Only Evening Train's artist changes here; the other two songs keep theirs.
        setColumn(main, "Evening Train", MediaStore.Audio.Media.ARTIST, "Zed");
        SongsFragment songs = SongsFragment.instance;
        pullToRefresh(songs);
        // With the default sort, the newest DATE_ADDED comes first: 3000, 2000, 1000.
        assertEquals(Arrays.asList("Evening Train", "Blue Harbour", "Paper Lanterns"), rows(songs.mRecyclerView));
        assertEquals("3 Songs", songs.tvRefreshCount.getText().toString());
        sortBy(main, R.id.rb_alphabet);
        assertEquals(Arrays.asList("Blue Harbour", "Evening Train", "Paper Lanterns"), rows(songs.mRecyclerView));
        sortBy(main, R.id.rb_folder);
        List<String> byFolder = Arrays.asList("Blue Harbour", "Paper Lanterns", "Evening Train");
        assertEquals(byFolder, rows(songs.mRecyclerView));
        pickMore(main, R.string.sort_order);
        SortOrderBottomSheet sheet = (SortOrderBottomSheet) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("sort_order");
        // After the folder sort is chosen, the third entry of the sort-order sheet carries the
        // tick.
        assertEquals(View.VISIBLE, sheet.mSortTicks[2].getVisibility());
        // The second sort entry with the second order gives ascending DATE_ADDED: Paper Lanterns
        // 1000, Blue Harbour 2000, Evening Train 3000.
        sheet.mSortTextViews[1].performClick();
        ShadowLooper.idleMainLooper();
        sheet.mOrderTextViews[1].performClick();
        List<String> oldestFirst = Arrays.asList("Paper Lanterns", "Blue Harbour", "Evening Train");
        assertEquals(oldestFirst, rows(songs.mRecyclerView));

        // A newly built MainActivity replaces SongsFragment.instance, and it must still show the
        // chosen order, so the choice outlives the first screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(oldestFirst, rows(SongsFragment.instance.mRecyclerView));

        // byFolder holds all three titles, so this empties the library and the refresh shows the
        // empty state.
        for (String title : byFolder) main.getContentResolver().delete(uri(main, title), null, null);
        pullToRefresh(SongsFragment.instance);
        assertEquals(View.VISIBLE, SongsFragment.instance.lnrNoData.getVisibility());
        assertEquals(View.GONE, SongsFragment.instance.mRecyclerView.getVisibility());
        assertEquals("No songs found", SongsFragment.instance.tvNoData.getText().toString());
    }

    static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Reads the selection checkbox of the row at that layout position, laid out afresh on each
     * call.
     */
    static View checkBox(SongsFragment songs, int row) {
        return rowViews(songs.mRecyclerView).get(row).findViewById(R.id.chb_selected);
    }

    @Test
    public void selectionModeActions() throws Exception {
        Activity main = StartExample.launch();
        ShadowChoreographer.setPaused(true); // the song played stays the current one (see MainScreenTest)
        SongsFragment songs = SongsFragment.instance;
        // Tapping a row plays it and queues the whole list: three songs.
        rowViews(songs.mRecyclerView).get(0).performClick();
        idle(500);
        assertEquals(3, PlayerController.getQueue().size());
        pickMore(main, R.string.manage_songs);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnr_manageSelection).getVisibility());
        // A single selection uses the singular "Song".
        checkBox(songs, 0).performClick();
        assertEquals("1 Song selected", title(main));
        // Select all toggles: the first tap checks all three, and the second clears them and
        // brings back the "Select all" label.
        click(main, R.id.tv_selectAll);
        assertEquals("3 Songs selected", title(main));
        click(main, R.id.tv_selectAll);
        assertEquals("Select songs", title(main));
        assertEquals("Select all", ((TextView) main.findViewById(R.id.tv_selectAll)).getText().toString());
        checkBox(songs, 1).performClick();
        checkBox(songs, 2).performClick();
        assertEquals("2 Songs selected", title(main));
        // Kept in list order; the intents and the playlist checked below must preserve this order.
        List<Song> selected = Arrays.asList(songs.adapter.songs.get(1), songs.adapter.songs.get(2));

        click(main, R.id.lnr_add);
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddToPlayListActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(selected, add.getParcelableArrayListExtra("songs"));

        click(main, R.id.lnr_send);
        // The started activity wraps the real send intent in EXTRA_INTENT; its streams are the
        // content uris of the selected songs, in selection order.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(Arrays.asList(uri(main, selected.get(0).title), uri(main, selected.get(1).title)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        click(main, R.id.lnr_fav);
        assertEquals("Added 2 song(s) to the playlist.", ShadowToast.getTextOfLatestToast());
        List<Integer> favourites = new ArrayList<>();
        // Reads the members of the playlist named "Favorites" and compares their audio ids in
        // order with the selected songs' ids.
        try (Cursor c = main.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + "=?", new String[]{"Favorites"}, null)) {
            c.moveToFirst();
            try (Cursor m = main.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", c.getLong(0)), new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null)) {
                while (m.moveToNext()) favourites.add(m.getInt(0));
            }
        }
        assertEquals(Arrays.asList(selected.get(0).id, selected.get(1).id), favourites);
        // a change of playlists leaves the selection bar as it was
        assertEquals("2 Songs selected", title(main));
        assertTrue(main.findViewById(R.id.lnr_delete).isClickable());

        // The confirmation names the count; Cancel must leave all three rows in the media store
        // and the files on disk.
        click(main, R.id.lnr_delete);
        assertEquals("Delete 2 songs?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, songCount(main));
        assertTrue(new File(selected.get(0).data).exists());
        Song kept = songs.adapter.songs.get(0);
        // The song played at the start is the first row, which is not selected, so it survives the
        // deletion.
        assertEquals(kept, PlayerController.getCurrentSong());
        click(main, R.id.lnr_delete);
        // Confirming deletes both media rows and both files, trims the queue to the kept song and
        // clears the checks, yet the selection bar stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, songCount(main));
        assertFalse(new File(selected.get(0).data).exists());
        assertFalse(new File(selected.get(1).data).exists());
        assertEquals(Arrays.asList(kept), PlayerController.getQueue());
        assertEquals(Arrays.asList(kept.title), rows(songs.mRecyclerView));
        assertEquals("Deleted 2 songs.", ShadowToast.getTextOfLatestToast());
        // The count label keeps the "Songs" form even for one song.
        assertEquals("1 Songs", songs.tvRefreshCount.getText().toString());
        assertFalse(((CheckBox) checkBox(songs, 0)).isChecked());
        assertEquals("Select songs", title(main));

        // Cancel closes the bar and hides every row's checkbox.
        click(main, R.id.tv_cancel);
        assertEquals(View.GONE, main.findViewById(R.id.lnr_manageSelection).getVisibility());
        assertEquals(View.GONE, checkBox(songs, 0).getVisibility());
    }

    /** Chooses {@code action} of the song menu for {@code song}, a moment after the last choice. */
    static void act(Activity main, Song song, int action) {
        SystemClock.sleep(1000);
        SongMenuHelper.applyItemMenuAction((AppCompatActivity) main, song, action);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call consumes one started intent from the application shadow's queue, so calls must
     * match the starts in order.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The menu is dismissed and the looper idled before the dialog is returned, so callers read
     * its song field from a dialog that is no longer shown.
     */
    static SongMenuDialog songMenu(Activity main) {
        SongMenuDialog menu = (SongMenuDialog) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("song_popup_menu");
        menu.dismiss();
        ShadowLooper.idleMainLooper();
        return menu;
    }

    @Test
    public void songMenuActions() throws Exception {
        Activity main = StartExample.launch();
        SongsFragment songs = SongsFragment.instance;
        rowViews(songs.mRecyclerView).get(0).performClick();
        idle(500);
        // The action target is the second row; the first row is already playing after the tap
        // above.
        Song song = songs.adapter.songs.get(1);
        SystemClock.sleep(1000);
        rowViews(songs.mRecyclerView).get(1).findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(song, songMenu(main).song);
        // The now-playing bar's menu button opens the same tagged menu, this time for the current
        // song.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof NowPlayingController) f.getView().findViewById(R.id.menu_button).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(PlayerController.getCurrentSong(), songMenu(main).song);

        // add_to_queue appends at the end, so the song lands at the old size's index.
        int size = PlayerController.getQueue().size();
        act(main, song, R.string.add_to_queue);
        assertEquals(size + 1, PlayerController.getQueue().size());
        assertEquals(song, PlayerController.getQueue().get(size));
        assertEquals("Added to playing queue", ShadowToast.getTextOfLatestToast());
        // play_next puts the song right after the current queue position.
        act(main, song, R.string.play_next);
        assertEquals(song, PlayerController.getQueue().get(PlayerController.getQueuePosition() + 1));
        act(main, song, R.string.add_to_playlist);
        assertEquals(Arrays.asList(song), next().getParcelableArrayListExtra("songs"));
        act(main, song, R.string.go_to_album);
        Intent album = next();
        assertEquals(AlbumSongsListsActivity.class.getName(), album.getComponent().getClassName());
        // The album screen receives an Artist extra; here it counts two songs, and the last step
        // reuses it.
        assertEquals(2, ((Artist) album.getParcelableExtra("artist")).getSongCount());
        act(main, song, R.string.go_to_artist);
        assertEquals(song.artistName, ((Artist) next().getParcelableExtra("artist")).getName());
        // play replaces the whole queue with this one song.
        act(main, song, R.string.play);
        assertEquals(Arrays.asList(song), PlayerController.getQueue());
        act(main, song, R.string.share);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        act(main, song, R.string.detail);
        // The details dialog shows the path without its extension, for example a/b/Blue
        // Harbour.wav becomes a/b/Blue Harbour, while the fourth text shows the extension, "wav".
        String path = song.data.substring(0, song.data.lastIndexOf('.'));
        List<String> shown = StartExample.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(Arrays.asList(song.title, song.artistName, song.albumName, "wav"), shown.subList(0, 4));
        assertTrue(shown.get(4).endsWith(" KB"));
        assertEquals(path, shown.get(5));
        act(main, song, R.string.edit_tag);
        Intent edit = next();
        // The details screen is built from the edit intent and is reused later as a second caller
        // of the menu actions.
        Activity details = Robolectric.buildActivity(ViewDetailsActivity.class, edit).setup().get();
        assertTrue(StartExample.texts(details.getWindow().getDecorView()).containsAll(Arrays.asList(song.title, song.artistName, song.albumName)));

        // With the write-settings app op refused, the call-ringtone choice opens the system screen
        // for managing write settings.
        AppOpsManager ops = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode("android:write_settings", Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        act(main, song, R.string.set_as_ringtone);
        RingtoneDialogFragment ringtone = (RingtoneDialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ringtone_popup_menu");
        SystemClock.sleep(1000);
        pick(ringtone, main, R.string.set_as_call_ringtone);
        Intent settings = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        shadowOf(ops).setMode("android:write_settings", Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Back from the settings screen, the chosen ringtone is set.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // Once the op is allowed and the settings screen returns, even with RESULT_CANCELED, the
        // default ringtone is the song's content uri.
        assertEquals(uri(main, song.title), RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Set as call ringtone", ShadowToast.getTextOfLatestToast());
        // With the op now allowed, the SMS choice sets the notification sound directly and starts
        // no settings screen.
        act(main, song, R.string.set_as_ringtone);
        ringtone = (RingtoneDialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ringtone_popup_menu");
        SystemClock.sleep(1000);
        pick(ringtone, main, R.string.set_as_sms_ringtone);
        assertEquals(uri(main, song.title), RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_NOTIFICATION));

        // The contact ringtone: once the contact permissions are granted the picker opens, and the
        // picked contact gets the song's uri.
        act(main, song, R.string.set_as_ringtone);
        ringtone = (RingtoneDialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ringtone_popup_menu");
        SystemClock.sleep(1000);
        pick(ringtone, main, R.string.set_as_contact_ringtone);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The results array holds two grants, so two permissions are expected in the request.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = next();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        // The fake cursor answers every column with index 0 and every string with "7", so
        // whichever column is read by name yields the contact id 7.
        shadowOf(main.getContentResolver()).setCursor(contact, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndexOrThrow(String column) { return 0; }
            public String getString(int column) { return "7"; }
            public void close() { }
        });
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        // The shadow resolver records updates in order; the last one must set CUSTOM_RINGTONE to
        // the song's uri string.
        List<ShadowContentResolver.UpdateStatement> updates = shadowOf(main.getContentResolver()).getUpdateStatements();
        ContentValues picked = updates.get(updates.size() - 1).getContentValues();
        assertEquals(uri(main, song.title).toString(), picked.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));

        // A sheet shown when the system rebuilds the screen closes.
        ActivityController<MainActivity> rebuilt = Robolectric.buildActivity(MainActivity.class).setup();
        // The ringtone sheet is opened on the rebuilt activity, then the activity is recreated; no
        // sheet may be found under that tag afterwards.
        act(rebuilt.get(), song, R.string.set_as_ringtone);
        rebuilt.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(null, rebuilt.get().getSupportFragmentManager().findFragmentByTag("ringtone_popup_menu"));

        act(main, song, R.string.edit_song);
        Intent cut = next();
        assertEquals(RingdroidEditActivity.class.getName(), cut.getComponent().getClassName());
        // The cutter screen gets the file path itself as its data, not a content uri.
        assertEquals(song.data, cut.getData().toString());
        act(main, song, R.string.delete_from_device);
        assertEquals("Delete the song " + song.title + "?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        // The delete dialog is only checked for its text and dismissed, so the song stays for the
        // steps that follow.
        ShadowDialog.getLatestDialog().dismiss();
        act(main, song, R.string.stop_timer);
        assertEquals(StopTimerActivity.class.getName(), next().getComponent().getClassName());

        // A preview makes the song current and, once a second has passed, shows the progress bar
        // on its row.
        act(main, song, R.string.play_preview);
        idle(1000);
        assertEquals(song, PlayerController.getCurrentSong());
        assertEquals(View.VISIBLE, rowViews(songs.mRecyclerView).get(1).findViewById(R.id.rl_progressBar).getVisibility());
        // Preview all starts the queue at the chosen song and keeps all three songs.
        act(main, song, R.string.play_preview_all);
        assertEquals(song, PlayerController.getQueue().get(0));
        assertEquals(3, PlayerController.getQueue().size());
        // another screen of the app previews all songs, and an artist's songs, too
        Song other = songs.adapter.songs.get(2);
        act(details, other, R.string.play_preview_all);
        assertEquals(other, PlayerController.getQueue().get(0));
        SystemClock.sleep(1000);
        // This overload takes the Artist from the album intent; previewing it queues that artist's
        // two songs, the count checked earlier.
        SongMenuHelper.applyItemMenuAction(Robolectric.buildActivity(ViewDetailsActivity.class, edit).setup().get(), album.getParcelableExtra("artist"), R.string.play_preview);
        assertEquals(2, PlayerController.getQueue().size());
    }

    @Test
    public void searchHighlightsAndItsRowsOpenMenuAndPlay() throws Exception {
        Activity main = StartExample.launch();
        click(main, R.id.iv_search);
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("harb", true);
        ShadowLooper.idleMainLooper();
        RecyclerView list = SongsSearchFragment.instance.mRecyclerView;
        assertEquals(Arrays.asList("Blue Harbour"), rows(list));
        Spanned title = (Spanned) ((TextView) rowViews(list).get(0).findViewById(R.id.title)).getText();
        BackgroundColorSpan span = title.getSpans(0, title.length(), BackgroundColorSpan.class)[0];
        // In "Blue Harbour", "Blue " fills indices 0 to 4, so "Harb" runs from 5 to 8 and the span
        // ends, exclusive, at 9.
        assertEquals(5, title.getSpanStart(span));
        assertEquals(9, title.getSpanEnd(span));
        Song found = SongsSearchFragment.instance.adapter.songs.get(0);
        rowViews(list).get(0).findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(found, songMenu(main).song);
        SystemClock.sleep(1000);
        rowViews(list).get(0).performClick();
        idle(500);
        assertEquals(found, PlayerController.getCurrentSong());
        // The row tap must hand the song's file path to the MediaPlayer as its data source.
        assertEquals(DataSource.toDataSource(found.data), shadowOf((MediaPlayer) PlayerController.getPlayer()).getDataSource());
    }
}
