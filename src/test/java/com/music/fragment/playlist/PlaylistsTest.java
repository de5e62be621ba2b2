/*
 * Drives the app from its launch through the playlists tab, the add-to-playlist screen, a
 * playlist's songs screen and the per-playlist menu, checking rows, toasts, the player queue and
 * the media store. `putPlaylist`, `members`, `playlistId` and `playlistNames` read and write
 * playlists directly through the content resolver, so tests set up state without the interface and
 * check what the app saved. `settle` drains the main looper between short real sleeps but never
 * moves the clock; time passes only through explicit `idleFor` calls. `launch` resets the static
 * debounce state and moves the clock two seconds so early taps are not dropped, and `dialog` and
 * `pick` find menus and dialogs by fragment tag once they are committed.
 */
package com.music.fragment.playlist;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.songs.SongsFragment;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.StartExample;
import com.musicbooster.equalizerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.player.PlayerController;
import app.menu.SongMenuHelper;
import app.ringtone.RingtoneDialogFragment;
import c.c.DebouncedClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The playlists tab and what the user does with playlists, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    /** Lets background loads finish and their results reach the main thread. */
    static void settle() throws InterruptedException {
        // Eight rounds of draining the main looper and then a 25 ms real sleep, giving worker
        // threads time to post. The final drain runs what the last sleep let them post, and no
        // fake time passes, so delayed messages stay pending.
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and lets the main thread run what it posted (the click debounce lets clicks through again). */
    static void tap(View view) throws InterruptedException {
        // `settle` runs whatever the click posted, so state can be read right after `tap`.
        view.performClick();
        settle();
    }

    /** "title | description" of each row the list shows. */
    static List<String> rows(RecyclerView list) throws InterruptedException {
        settle();
        // Measured 2400 high, taller than in the artists test, so longer playlist lists get all
        // their rows laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView description = row.findViewById(R.id.description);
            // A row reads its title plus " | " and the description only when that view exists and
            // is visible. For example, "Road Trip | 2 Songs" includes a count, while the "New
            // playlist" row reads just its title.
            out.add(((TextView) row.findViewById(R.id.title)).getText()
                    + (description != null && description.getVisibility() == View.VISIBLE ? " | " + description.getText() : ""));
        }
        return out;
    }

    /**
     * Lays the list out, then returns the first child whose title matches. A missing title fails
     * the test with the name in the message.
     */
    static View row(RecyclerView list, String title) throws InterruptedException {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    static long songId(Context c, String title) {
        try (Cursor cursor = c.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.TITLE + "=?", new String[]{title}, null)) {
            // The first matching song is used. An unknown title leaves the cursor empty and
            // `getLong` throws.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** A playlist as the phone's library holds it (the one of that name if the app made it already). */
    static long putPlaylist(Context c, String name, String... titles) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // When the name already exists, the existing playlist's id is used and titles are appended
        // to it; otherwise a new row is inserted and its id taken from the returned Uri. The
        // favourites playlist is set up this way in the tests.
        long id = playlistNames(c).contains(name) ? playlistId(c, name)
                : ContentUris.parseId(c.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
        // Each title becomes a member with play order `i + 1`, so `putPlaylist(c, "Road Trip",
        // "Paper Lanterns", "Blue Harbour")` gives orders 1 and 2.
        for (int i = 0; i < titles.length; i++) {
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songId(c, titles[i]));
            member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i + 1);
            c.getContentResolver().insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), member);
        }
        return id;
    }

    /** Titles of the playlist's songs in play order, read from the media store. */
    static List<String> members(Context c, long id) {
        List<String> out = new ArrayList<>();
        // Sorted by play order, so members come back in the order `putPlaylist` or the app set
        // them, not alphabetically.
        try (Cursor cursor = c.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                new String[]{MediaStore.Audio.Media.TITLE}, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER)) {
            while (cursor.moveToNext()) out.add(cursor.getString(0));
        }
        return out;
    }

    static long playlistId(Context c, String name) {
        try (Cursor cursor = c.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + "=?", new String[]{name}, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Names of the library's playlists. */
    static List<String> playlistNames(Context c) {
        List<String> out = new ArrayList<>();
        // Sorted by name, so the expected lists in the tests are alphabetical, for example
        // "Favorites", "Gym", "Night Drive".
        try (Cursor cursor = c.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists.NAME}, MediaStore.Audio.Playlists.NAME + "!=''", null, MediaStore.Audio.Playlists.NAME)) {
            while (cursor.moveToNext()) out.add(cursor.getString(0));
        }
        return out;
    }

    /** Taps the bottom navigation's tab of the given index (0 songs, 3 playlists). */
    static void tapTab(Activity main, int index) throws InterruptedException {
        MainActivity m = (MainActivity) main;
        // Finds the `libraryTabs` entry whose `getIndex()` equals `index` and clicks the
        // navigation view whose id is that entry's position `i`. Nothing is clicked if no entry
        // has that index.
        for (int i = 0; i < m.libraryTabs.size(); i++) {
            if (m.libraryTabs.get(i).getIndex() == index) m.mBottomNavigation.findViewById(i).performClick();
        }
        settle();
    }

    static RecyclerView openTab(Activity main) throws InterruptedException {
        // Index 3 is the playlists tab. The fragment's static `instance` is read after `settle`,
        // once the tab has shown it.
        tapTab(main, 3);
        return PlaylistFragment.instance.mRecyclerView;
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(Activity activity, String tag) {
        // Drains the looper first so a dialog requested by the preceding click is committed before
        // the tag lookup. The result is null if no fragment has the tag, and the cast is
        // unchecked.
        ShadowLooper.idleMainLooper();
        return (T) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the option of an open bottom-sheet menu that reads {@code label}. */
    static void pick(RingtoneDialogFragment menu, int label) throws InterruptedException {
        // Taps every `TextView` option whose text equals the label. If none matches, nothing is
        // tapped and no error is raised.
        for (View v : menu.optionViews) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(menu.getString(label))) v.performClick();
        }
        settle();
    }

    static void type(DialogFragment dialog, String text, int button) {
        ((EditText) dialog.getDialog().findViewById(R.id.edt_playListName)).setText(text);
        dialog.getDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Follows the activity the app started. */
    static ActivityController<? extends Activity> follow() throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns the controller rather than the activity so a test can drive the rest of its
        // lifecycle, as `openPlaylistAddRemovePlayAndEmptyFavourites` does after the picker
        // finishes.
        ActivityController<? extends Activity> next = Robolectric.buildActivity(classOf(intent), intent).setup();
        settle();
        return next;
    }

    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // `asSubclass` throws `ClassCastException` if the named class is not an `Activity`,
            // and a missing class becomes an `AssertionError`.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start, then a second on the clock as on a phone (taps within a second are dropped). */
    static Activity launch() throws Exception {
        // a new process starts with fresh statics (menu and click debounces)
        SongMenuHelper.lastActionTime = 0;
        // The debounce switch is turned on, so these tests run with taps inside one second
        // dropped, unlike runs where it is off.
        DebouncedClickListener.enabled = true;
        Activity main = StartExample.launch();
        // Two seconds, more than the one-second window, so the first tap after launch counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    @Test
    public void tabListsBuiltInAndUserPlaylistsWithCounts() throws Exception {
        Activity main = launch();
        putPlaylist(main, "Road Trip", "Paper Lanterns", "Blue Harbour");
        putPlaylist(main, main.getString(R.string.favorites_do_not_translate), "Evening Train");
        RecyclerView list = openTab(main);
        // The two built-in playlists come first with their counts, then the "New playlist" row,
        // then user playlists. The count is singular for one song and plural otherwise.
        assertEquals(Arrays.asList("Recently played | 0 Songs", "Favorites | 1 Song", "New playlist", "Road Trip | 2 Songs"), rows(list));
        // the "new playlist" row asks for a name
        row(list, "New playlist").findViewById(R.id.over).performClick();
        assertTrue(dialog(main, "NEW_PLAYLIST").getDialog().isShowing());
    }

    @Test
    public void newPlaylistFromAddToPlaylistScreen() throws Exception {
        Activity main = launch();
        // An empty playlist, used to test a duplicate name.
        putPlaylist(main, "Gym");
        // songs tab: manage songs, check one, "add to playlist"
        tapTab(main, 0);
        RecyclerView songs = SongsFragment.instance.mRecyclerView;
        main.findViewById(R.id.iv_more).performClick();
        // "Manage songs" turns on the check boxes, and checking one song makes the bar's add
        // button act on it.
        pick(dialog(main, "song_popup_menu"), R.string.manage_songs);
        row(songs, "Evening Train").findViewById(R.id.chb_selected).performClick();
        settle();
        main.findViewById(R.id.lnr_add).performClick();
        Activity add = follow().get();
        RecyclerView list = add.findViewById(R.id.recycler_view);
        List<String> names = playlistNames(main);
        List<String> shown = rows(list);
        // Only the last two rows are checked: the user playlist, then the "New playlist" row at
        // the end of this screen's list.
        assertEquals(Arrays.asList("Gym", "New playlist"), shown.subList(shown.size() - 2, shown.size()));
        row(list, "New playlist").findViewById(R.id.lnr_main).performClick();
        DialogFragment dialog = dialog(add, "NEW_PLAYLIST");
        // A blank name keeps the dialog open and creates no playlist.
        type(dialog, "  ", R.id.btn_save);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(names, playlistNames(main));
        // A name that exists shows the toast and clears the field, leaving the dialog open.
        type(dialog, "Gym", R.id.btn_save);
        assertEquals("Playlist Gym already exists. Please enter another name.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) dialog.getDialog().findViewById(R.id.edt_playListName)).getText().toString());
        type(dialog, "Road Trip", R.id.btn_save);
        // `names` was read before saving. Since `playlistNames` sorts, appending matches only
        // because "Road Trip" sorts after every earlier name.
        names.add("Road Trip");
        assertEquals(names, playlistNames(main));
        assertEquals(Arrays.asList("Evening Train"), members(main, playlistId(main, "Road Trip")));
        // Saving a new name adds the selected song to the playlist and closes the add screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void renamePlaylistFromSelection() throws Exception {
        Activity main = launch();
        putPlaylist(main, "Road Trip", "Blue Harbour");
        putPlaylist(main, "Gym");
        RecyclerView list = openTab(main);
        main.findViewById(R.id.iv_more).performClick();
        pick(dialog(main, "song_popup_menu"), R.string.manage_playlist);
        // In selection mode, a tap on the row's `over` view selects that playlist rather than
        // opening it.
        row(list, "Road Trip").findViewById(R.id.over).performClick();
        settle();
        main.findViewById(R.id.lnr_rename).performClick();
        DialogFragment dialog = dialog(main, "RENAME_PLAYLIST");
        assertEquals("Road Trip", ((EditText) dialog.getDialog().findViewById(R.id.edt_playListName)).getText().toString());
        // Renaming to an existing name is refused with the same toast as creating.
        type(dialog, "Gym", R.id.btn_save);
        assertEquals("Playlist Gym already exists. Please enter another name.", ShadowToast.getTextOfLatestToast());
        type(dialog, "Night Drive", R.id.btn_save);
        assertEquals(Arrays.asList("Favorites", "Gym", "Night Drive"), playlistNames(main));
        // The renamed playlist keeps its song, and the favourites playlist the app made reads 0
        // songs.
        assertEquals(Arrays.asList("Recently played | 0 Songs", "Favorites | 0 Songs", "New playlist", "Gym | 0 Songs", "Night Drive | 1 Song"), rows(list));
    }

    @Test
    public void openPlaylistAddRemovePlayAndEmptyFavourites() throws Exception {
        Activity main = launch();
        long road = putPlaylist(main, "Road Trip", "Paper Lanterns", "Blue Harbour");
        putPlaylist(main, main.getString(R.string.favorites_do_not_translate), "Evening Train");
        RecyclerView list = openTab(main);
        row(list, "Road Trip").findViewById(R.id.over).performClick();
        settle();
        PlayListSongsFragment screen = PlayListSongsFragment.instance;
        // Song rows read title and artist, in the playlist's play order.
        assertEquals(Arrays.asList("Paper Lanterns | The Quiet Fields", "Blue Harbour | Mira Stone"), rows(screen.mRecyclerView));
        // add songs
        screen.lnrAddSong.performClick();
        ActivityController<? extends Activity> picker = follow();
        Activity pickSongs = picker.get();
        RecyclerView all = pickSongs.findViewById(R.id.recycler_view);
        row(all, "Evening Train").findViewById(R.id.chb_selected).performClick();
        // The picker's title counts checked songs, and with one of several songs checked the
        // select-all button keeps its "Select all" label.
        assertEquals("1 Song selected", ((TextView) pickSongs.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("Select all", ((TextView) pickSongs.findViewById(R.id.tv_selectAll)).getText().toString());
        pickSongs.findViewById(R.id.btn_done).performClick();
        assertTrue(pickSongs.isFinishing());
        picker.pause().stop().destroy(); // as Android does with a finished activity
        // Called directly so the screen reloads its members after the picker has gone.
        screen.onResume();
        assertEquals(Arrays.asList("Paper Lanterns", "Blue Harbour", "Evening Train"), members(main, road));
        assertEquals(3, rows(screen.mRecyclerView).size());
        // remove the selected songs
        screen.tvSelect.performClick();
        row(screen.mRecyclerView, "Blue Harbour").findViewById(R.id.chb_selected).performClick();
        // On this screen `lnrAdd` removes the selected songs from the playlist.
        screen.lnrAdd.performClick();
        settle();
        assertEquals(Arrays.asList("Paper Lanterns", "Evening Train"), members(main, road));
        assertEquals(Arrays.asList("Paper Lanterns | The Quiet Fields", "Evening Train | Mira Stone"), rows(screen.mRecyclerView));
        // play: a tap plays the playlist from that song
        row(screen.mRecyclerView, "Evening Train").performClick();
        // One second of clock lets playback start on the tapped song, and the queue holds the two
        // songs the playlist has left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Evening Train", PlayerController.getCurrentSong().title);
        assertEquals(2, PlayerController.getQueue().size());
        // the favourites list empties by removing
        main.onBackPressed();
        settle();
        row(list, "Favorites").findViewById(R.id.over).performClick();
        settle();
        screen = PlayListSongsFragment.instance;
        tap(screen.tvSelect);
        tap(screen.tvSelectAll);
        // Select all with one song gives a singular title.
        assertEquals("1 Song selected", screen.tvTitle.getText().toString());
        tap(screen.tvSelectAll); // undo
        // After undo nothing is selected, so removing changes nothing.
        tap(screen.lnrAdd);
        assertEquals(Arrays.asList("Evening Train"), members(main, playlistId(main, "Favorites")));
        tap(screen.tvSelectAll);
        tap(screen.lnrAdd);
        assertEquals(new ArrayList<String>(), members(main, playlistId(main, "Favorites")));
        // With no members left, the screen shows its no-data text.
        assertEquals(View.VISIBLE, screen.tvNoData.getVisibility());
        assertEquals("No songs found", screen.tvNoData.getText().toString());
    }

    @Test
    public void playlistMenu() throws Exception {
        Activity main = launch();
        putPlaylist(main, "Road Trip", "Paper Lanterns", "Blue Harbour");
        long gym = putPlaylist(main, "Gym");
        RecyclerView list = openTab(main);
        row(list, "Road Trip").findViewById(R.id.iv_more).performClick();
        pick(dialog(main, "ringtone_popup_menu"), R.string.play_preview);
        // "Play preview" queues the playlist's two songs.
        assertEquals(2, PlayerController.getQueue().size());
        row(list, "Road Trip").findViewById(R.id.iv_more).performClick();
        pick(dialog(main, "ringtone_popup_menu"), R.string.add_to_queue);
        // "Add to queue" appends the same two, giving four.
        assertEquals(4, PlayerController.getQueue().size());
        row(list, "Road Trip").findViewById(R.id.iv_more).performClick();
        pick(dialog(main, "ringtone_popup_menu"), R.string.save_as);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Saved playlist to ") && toast.endsWith("Road Trip.m3u."));
        // The toast is "Saved playlist to " (18 characters), then the path, then a final period,
        // so `substring(18, length - 1)` is the written file's path.
        String m3u = new String(Files.readAllBytes(Paths.get(toast.substring(18, toast.length() - 1))));
        // The file starts with the M3U header and lists the songs in play order.
        assertTrue(m3u, m3u.startsWith("#EXTM3U") && m3u.indexOf("Paper Lanterns") < m3u.indexOf("Blue Harbour"));
        row(list, "Road Trip").findViewById(R.id.iv_more).performClick();
        pick(dialog(main, "ringtone_popup_menu"), R.string.add_playlist_to_playlist);
        AlertDialog choose = (AlertDialog) dialog(main, "ADD_PLAYLIST").getDialog();
        // Position 1 of the chooser list is picked, and the member check shows that the Road Trip
        // songs were added to "Gym".
        choose.getListView().performItemClick(null, 1, 0);
        assertEquals(Arrays.asList("Paper Lanterns", "Blue Harbour"), members(main, gym));
        row(list, "Road Trip").findViewById(R.id.iv_more).performClick();
        pick(dialog(main, "ringtone_popup_menu"), R.string.rename);
        DialogFragment rename = dialog(main, "RENAME_PLAYLIST");
        assertEquals("Road Trip", ((EditText) rename.getDialog().findViewById(R.id.edt_playListName)).getText().toString());
        // Dismissed without saving, so the name stays "Road Trip" for the delete that follows.
        rename.dismiss();
        row(list, "Road Trip").findViewById(R.id.iv_more).performClick();
        pick(dialog(main, "ringtone_popup_menu"), R.string.delete_from_playlist);
        ((AlertDialog) dialog(main, "DELETE_PLAYLIST").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList("Favorites", "Gym"), playlistNames(main));
        // The deleted playlist is gone. "Recently played" now counts the two songs played by the
        // preview, and "Gym" keeps the two it received.
        assertEquals(Arrays.asList("Recently played | 2 Songs", "Favorites | 0 Songs", "New playlist", "Gym | 2 Songs"), rows(list));
    }
}
