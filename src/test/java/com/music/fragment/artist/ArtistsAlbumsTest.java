/*
 * Drives the app from its launch under Robolectric through the artists and albums tabs, the artist
 * and album screens they open, the tile and more menus, and the selection bar, then checks rows,
 * player state and media store contents. The helpers share one pattern: `step` moves the paused
 * main looper and the fake clock forward in 10 ms slices, `idle` adds short real sleeps so worker
 * threads can post results, `rows` lays a list out at a fixed size so its children exist, and
 * `follow` builds the activity named by the last recorded start. Each action is followed by `idle`
 * or `step` before state is read, because results arrive as posted messages. `PlayerController` is
 * static, so the queue and play mode carry across screens within a test.
 */
package com.music.fragment.artist;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.fragment.album.AlbumFragment;
import com.music.fragment.songs.SongsFragment;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.ArtistSongsListsActivity;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.StartExample;
import com.musicbooster.equalizerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import app.core.loader.SongLoader;
import app.core.player.PlayerController;
import app.ringtone.RingtoneDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The artists and albums tabs, their screens and their selection, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistsAlbumsTest {

    /** Lets background loads finish and their results reach the main thread. */
    static void idle() throws InterruptedException {
        // Six rounds of a 30 ms real sleep and then 200 ms of fake time. The sleeps give worker
        // threads wall-clock time to finish, and each step then runs what they posted, so one call
        // moves the clock 1200 ms.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(30);
            step(200);
        }
    }

    /** Moves the clock on by ms in small steps, running what falls due (playback keeps its place). */
    static void step(long ms) {
        // Slices are 10 ms, so `step(300)` gives 30 advances, each followed by a looper drain. A
        // value that is not a multiple of 10 rounds up: `step(15)` runs at t=0 and t=10, for 20
        // ms. Draining after every small advance fires delayed messages near their due time
        // instead of all at once after one jump.
        for (long t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of each row the list shows. */
    static List<List<String>> rows(RecyclerView list) throws InterruptedException {
        idle();
        // A list that is never attached has no size and creates no children, so it is measured and
        // laid out at exactly 480 by 1600. Only the rows that fit into that height become children
        // and are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<List<String>> out = new ArrayList<>();
        // `getChildCount` counts laid-out children, not adapter items, and `StartExample.texts`
        // gives each child's texts in view order.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(StartExample.texts(list.getChildAt(i)));
        }
        return out;
    }

    static List<String> titles(List<Song> songs) {
        List<String> out = new ArrayList<>();
        for (Song song : songs) out.add(song.title);
        return out;
    }

    static void tab(MainActivity main, int position) throws InterruptedException {
        ((ViewGroup) main.mBottomNavigation.getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    /** The user plays the first song of the songs tab, so the player has a queue. */
    static void playFirstSong() throws InterruptedException {
        // `rows` is called only for its layout, since `getChildAt(0)` is null until the list has
        // been laid out.
        rows(SongsFragment.instance.mRecyclerView);
        SongsFragment.instance.mRecyclerView.getChildAt(0).performClick();
        // Uses `step` rather than `idle`, so playback gets 300 ms of clock without the 1200 ms
        // that `idle` would add.
        step(300);
    }

    static Intent next() {
        // Removes and returns the oldest intent recorded by `startActivity`, or null when none is
        // left, in which case `follow` fails on `getComponent`.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity follow(Class<? extends Activity> expected) throws InterruptedException {
        Intent intent = next();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Robolectric records a start but does not launch it, so the test builds the target from
        // the same intent, with its extras. `setup` runs create, start and resume, and `idle` lets
        // the screen's loads arrive.
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** As {@link #follow}, but the screen's loading runs only once it shows (a phone's screen may be quicker). */
    static Activity followSlowLoad(Class<? extends Activity> expected) throws InterruptedException {
        // Runnables submitted to `AsyncTask` during setup are collected here instead of run, so
        // the screen is fully shown before any of its loads begin.
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Intent intent = next();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Lets the shown screen's posted work run first, then runs every captured load on another
        // thread. `join` ensures all background work is done before `idle` delivers the results to
        // the main thread.
        step(100);
        Thread loader = new Thread(() -> loads.forEach(Runnable::run));
        loader.start();
        loader.join();
        idle();
        return activity;
    }

    /** Taps the entry {@code label} of the open bottom-sheet menu {@code tag}; returns the entries shown. */
    static List<String> pick(Activity activity, String tag, int label) throws InterruptedException {
        // Reads the menu fragment by tag after `idle`, so a menu opened by the preceding click is
        // already attached.
        idle();
        RingtoneDialogFragment menu = (RingtoneDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        List<String> shown = new ArrayList<>();
        View chosen = null;
        for (View v : menu.optionViews) {
            // Only `TextView` options are recorded and matched. If several match the label the
            // last one is tapped, and if none does, `chosen` stays null and `performClick` throws.
            // The returned list keeps the menu's order for asserting its contents.
            if (!(v instanceof TextView)) continue;
            shown.add(((TextView) v).getText().toString());
            if (shown.get(shown.size() - 1).equals(activity.getString(label))) chosen = v;
        }
        chosen.performClick();
        idle();
        return shown;
    }

    /** Titles of the songs of a media store Uri (the library's songs, or a playlist's members). */
    static List<String> songs(Context c, android.net.Uri uri) {
        List<String> out = new ArrayList<>();
        // Selects only rows with `IS_MUSIC` not 0 and sorts by title, so playlist members come
        // back alphabetically and not in play order, which is why the tests compare against an
        // alphabetical list.
        try (Cursor cursor = c.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.TITLE},
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor.moveToNext()) out.add(cursor.getString(0));
        }
        return out;
    }

    static long playlistId(Context c, String name) {
        try (Cursor cursor = c.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + "=?", new String[]{name}, null)) {
            // The result of `moveToFirst` is not checked, so an unknown name makes `getLong`
            // throw. With duplicate names, the first row returned is used.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /** Adds the selection to the playlist {@code name} from the selection bar's add button. */
    static void addTo(MainActivity main, String name) throws InterruptedException {
        // The add button opens `AddToPlayListActivity`. `rows` is called first so that `indexOf`
        // and `getChildAt` refer to the same laid-out children. A row matches only if its single
        // text equals `name`; no match gives -1, so `getChildAt` returns null and the click
        // throws.
        main.lnrAdd.performClick();
        Activity add = follow(AddToPlayListActivity.class);
        RecyclerView playlists = add.findViewById(R.id.recycler_view);
        int row = rows(playlists).indexOf(Arrays.asList(name));
        playlists.getChildAt(row).findViewById(R.id.lnr_main).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void artistsTabOpensAnArtistWithItsAlbumsAndSongs() throws Exception {
        // A song is played first so the player has a current song and queue before any artist
        // screen opens.
        MainActivity main = (MainActivity) StartExample.launch();
        playFirstSong();
        tab(main, 1);
        RecyclerView tiles = ArtistFragment.instance.mRecyclerView;
        // Two artist groups, each with the song count as the tile renders it, including the plural
        // "1 Songs".
        assertEquals(Arrays.asList(Arrays.asList("Mira Stone", "2 Songs"), Arrays.asList("The Quiet Fields", "1 Songs")), rows(tiles));
        assertNotNull(((ImageView) tiles.getChildAt(0).findViewById(R.id.image)).getDrawable());

        // The tap goes to the tile's `panel` view, which opens the artist; the tile root is left
        // alone.
        tiles.getChildAt(0).findViewById(R.id.panel).performClick();
        ArtistSongsListsActivity artist = (ArtistSongsListsActivity) follow(ArtistSongsListsActivity.class);
        assertEquals("Mira Stone", text(artist, R.id.tv_songTitle));
        assertEquals("1 Albums | 2 Songs", text(artist, R.id.tv_songYear));
        // The artist's albums list shows one album holding both songs, and the songs list below
        // shows the same two in title order.
        assertEquals(Arrays.asList(Arrays.asList("Coastlines", "2 Songs")), rows(artist.recyclerViewAlbums));
        assertEquals(View.VISIBLE, artist.mRecyclerView.getVisibility());
        List<List<String>> songRows = rows(artist.mRecyclerView);
        assertEquals(Arrays.asList("Blue Harbour", "Evening Train"), Arrays.asList(songRows.get(0).get(0), songRows.get(1).get(0)));

        // a song of the list plays the artist's songs from it (the host plays each song to its end
        // as soon as the clock moves), and play resumes it
        artist.mRecyclerView.getChildAt(1).performClick();
        step(300);
        // Tapping the second row makes that song current while the queue holds both of the
        // artist's songs in list order.
        assertEquals("Evening Train", PlayerController.getCurrentSong().title);
        assertEquals(Arrays.asList("Blue Harbour", "Evening Train"), titles(PlayerController.getQueue()));
        // The check compares with the state just before the tap, so it holds whether playback had
        // stopped or was still running.
        boolean wasPlaying = PlayerController.isPlaying();
        artist.ivPlayPause.performClick();
        assertEquals(!wasPlaying, PlayerController.isPlaying());
        // Moves past one second so the next tap is not dropped by the click debounce.
        step(1100);

        // an album tile opens that album's songs
        artist.recyclerViewAlbums.getChildAt(0).performClick();
        AlbumSongsListsActivity album = (AlbumSongsListsActivity) follow(AlbumSongsListsActivity.class);
        // The album's songs are read from `album.adapter.songs` rather than from laid-out rows.
        assertEquals(Arrays.asList("Blue Harbour", "Evening Train"), titles(album.adapter.songs));
        // the play mode button (last: in repeat mode the host would replay endlessly)
        artist.lnrPlayMode.performClick();
        assertEquals("REPEAT_MODE_THIS", PlayerController.getPlayMode());
        assertEquals(artist.getString(R.string.repeat_it_again), text(artist, R.id.tv_playMode));
        shadowOf(Looper.getMainLooper()).idle(); // the click debounce lets clicks through again
    }

    @Test
    public void artistAndAlbumScreensShowTheirCoverPlayModeAndSongs() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        // the songs' folder has a cover image; nothing has played, so the queue is empty
        File folder = new File(SongLoader.loadSongs(main, null).get(0).data).getParentFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "folder.jpg"));
        tab(main, 1);
        RecyclerView tiles = ArtistFragment.instance.mRecyclerView;
        rows(tiles);
        tiles.getChildAt(0).findViewById(R.id.panel).performClick();
        // `followSlowLoad` makes the loads, and the cover lookup, run only after the views exist.
        ArtistSongsListsActivity artist = (ArtistSongsListsActivity) followSlowLoad(ArtistSongsListsActivity.class);
        assertEquals(View.VISIBLE, artist.mRecyclerView.getVisibility());
        assertEquals(2, rows(artist.mRecyclerView).size());
        assertNotNull(artist.ivBottomBlurView.getDrawable());
        artist.lnrPlayMode.performClick();
        // The artist screen is closed and the clock moved past the debounce so the tile can be
        // tapped again.
        artist.finish();
        step(1100);
        // opened again, the artist shows the play mode chosen (its icon tinted), as does an album with its cover
        tiles.getChildAt(0).findViewById(R.id.panel).performClick();
        artist = (ArtistSongsListsActivity) followSlowLoad(ArtistSongsListsActivity.class);
        assertEquals(artist.getString(R.string.repeat_it_again), text(artist, R.id.tv_playMode));
        // A non-null color filter on the play mode icon is how its tint is checked.
        assertNotNull(artist.ivPlayMode.getColorFilter());
        // The album screen, reached from another tab, also shows the mode chosen on the artist
        // screen, so the mode is kept outside either activity.
        tab(main, 2);
        rows(AlbumFragment.instance.mRecyclerView);
        AlbumFragment.instance.mRecyclerView.getChildAt(0).findViewById(R.id.panel).performClick();
        AlbumSongsListsActivity album = (AlbumSongsListsActivity) followSlowLoad(AlbumSongsListsActivity.class);
        assertEquals(album.getString(R.string.repeat_it_again), text(album, R.id.tv_playMode));
        assertNotNull(album.ivPlayMode.getColorFilter());
        assertNotNull(album.ivMainImage.getDrawable());
    }

    @Test
    public void albumsTabOpensAnAlbumWithItsSongsHeaderAndPlayControls() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        playFirstSong();
        tab(main, 2);
        RecyclerView tiles = AlbumFragment.instance.mRecyclerView;
        // the albums tab lists the same groups as the artists tab (the app loads both with AppHelpers.loadArtists)
        assertEquals(Arrays.asList(Arrays.asList("Mira Stone", "2 Songs"), Arrays.asList("The Quiet Fields", "1 Songs")), rows(tiles));

        tiles.getChildAt(0).findViewById(R.id.panel).performClick();
        AlbumSongsListsActivity album = (AlbumSongsListsActivity) follow(AlbumSongsListsActivity.class);
        // The header is built from whatever song is current, its title, a middle dot and its
        // artist name, so the expected text is derived from that song and not fixed.
        Song playing = PlayerController.getCurrentSong();
        assertEquals("Mira Stone", text(album, R.id.toolbar_title));
        assertEquals(playing.title + " " + album.getString(R.string.middle_dot) + " " + playing.artistName, text(album, R.id.tv_songTitle));
        assertEquals(playing.albumName, text(album, R.id.tv_songYear));
        assertEquals(View.VISIBLE, album.mRecyclerView.getVisibility());
        List<List<String>> songRows = rows(album.mRecyclerView);
        assertEquals(Arrays.asList("Blue Harbour", "Evening Train"), Arrays.asList(songRows.get(0).get(0), songRows.get(1).get(0)));

        boolean wasPlaying = PlayerController.isPlaying();
        // Compared with the state just before the tap, as in the artist test.
        album.ivPlayPause.performClick();
        assertEquals(!wasPlaying, PlayerController.isPlaying());
        step(1100);
        // a song of the album that is not the current one plays the album from it
        int row = songRows.get(0).get(0).equals(PlayerController.getCurrentSong().title) ? 1 : 0;
        String title = songRows.get(row).get(0);
        // The list is laid out again before the tap because playback and the clock moved since the
        // last layout.
        rows(album.mRecyclerView);
        album.mRecyclerView.getChildAt(row).performClick();
        step(300);
        assertEquals(Arrays.asList("Blue Harbour", "Evening Train"), titles(PlayerController.getQueue()));
        // played from the tapped song (the host may already have moved on to the next)
        assertTrue(titles(PlayerController.getQueue()).indexOf(title) <= PlayerController.getQueuePosition());
        // Moves past the debounce so the play mode tap is not dropped.
        step(1100);
        album.lnrPlayMode.performClick();
        assertEquals("REPEAT_MODE_THIS", PlayerController.getPlayMode());
        assertEquals(album.getString(R.string.repeat_it_again), text(album, R.id.tv_playMode));
        shadowOf(Looper.getMainLooper()).idle(); // the click debounce lets clicks through again
    }

    @Test
    public void selectionAndTileMenusRunTheirActions() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, "Road Trip");
        // Inserts a user playlist straight into the media store and keeps its id to read its
        // members at the end.
        long road = ContentUris.parseId(main.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));

        // an album tile's long press opens its menu: play, then add another to the queue
        tab(main, 2);
        RecyclerView albums = AlbumFragment.instance.mRecyclerView;
        rows(albums);
        albums.getChildAt(0).performLongClick();
        // A long press opens the menu tagged `artist_option`, whose four entries are checked
        // before "Play" is tapped.
        assertEquals(Arrays.asList("Play", "Play preview", "Add to queue", "Add to playlist"), pick(main, "artist_option", R.string.play));
        List<String> queue = titles(PlayerController.getQueue());
        // Sorted because only the queue's contents are checked here, not the order "Play" gave
        // them.
        Collections.sort(queue);
        assertEquals(Arrays.asList("Blue Harbour", "Evening Train"), queue);
        step(1100);
        albums.getChildAt(1).performLongClick();
        pick(main, "artist_option", R.string.add_to_queue);
        // Adding the second album to the queue appends its one song after the first album's two,
        // at index 2.
        assertEquals("Paper Lanterns", PlayerController.getQueue().get(2).title);
        // the selected album added to favourites keeps the selection bar
        step(1100);
        // "Manage albums" from the more menu enters selection mode, then a tap on a tile's panel
        // selects that album.
        main.ivMore.performClick();
        pick(main, "song_popup_menu", R.string.manage_albums);
        albums.getChildAt(0).findViewById(R.id.panel).performClick();
        idle();
        main.lnrFav.performClick();
        idle();
        // After adding to favourites the bar stays with one album selected and delete still
        // clickable.
        assertEquals("1 Album selected", main.tvTitle.getText().toString());
        assertTrue(main.lnrDelete.isClickable());
        // after select all and adding to a playlist the label still reads "Undo", and one tap undoes
        main.tvSelectAll.performClick();
        idle();
        assertEquals("2 Albums selected", main.tvTitle.getText().toString());
        addTo(main, "Road Trip");
        // After select all and an add, the same button reads "Undo". One tap clears the selection
        // and the title returns to its prompt, and cancel then leaves selection mode.
        assertEquals(main.getString(R.string.undo), main.tvSelectAll.getText().toString());
        main.tvSelectAll.performClick();
        idle();
        assertEquals(main.getString(R.string.select_albums), main.tvTitle.getText().toString());
        main.tvCancel.performClick();

        // the artists tab's more menu starts the selection
        tab(main, 1);
        RecyclerView tiles = ArtistFragment.instance.mRecyclerView;
        rows(tiles);
        step(1100);
        main.ivMore.performClick();
        // The artists tab's more menu has three entries, and "Manage artists" shows the selection
        // bar.
        assertEquals(Arrays.asList("Scan local songs", "Manage artists", "Cancel"), pick(main, "song_popup_menu", R.string.manage_artists));
        assertEquals(View.VISIBLE, main.lnrManageSelection.getVisibility());
        tiles.getChildAt(1).findViewById(R.id.panel).performClick();
        idle();
        assertEquals("1 Artist selected", main.tvTitle.getText().toString());
        main.tvSelectAll.performClick();
        idle();
        assertEquals("2 Artists selected", main.tvTitle.getText().toString());

        addTo(main, "Road Trip");
        List<String> all = Arrays.asList("Blue Harbour", "Evening Train", "Paper Lanterns");
        // Both artists are selected, so the playlist receives all three songs, compared
        // alphabetically because `songs` sorts by title.
        assertEquals(all, songs(main, MediaStore.Audio.Playlists.Members.getContentUri("external", road)));

        main.lnrSend.performClick();
        idle();
        // The started intent wraps the share intent under `EXTRA_INTENT`, as a chooser does, and
        // the inner intent carries one stream per selected song.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        main.lnrFav.performClick();
        idle();
        // The favourites playlist is found by the name held in its string resource.
        long favorites = playlistId(main, main.getString(R.string.favorites_do_not_translate));
        assertEquals(all, songs(main, MediaStore.Audio.Playlists.Members.getContentUri("external", favorites)));

        main.lnrDelete.performClick();
        idle();
        // The delete confirmation is a child fragment of `ArtistFragment`, not of the activity.
        // Confirming it removes every song of the selection, and with both artists selected the
        // library is left empty.
        DialogFragment delete = (DialogFragment) ArtistFragment.instance.getChildFragmentManager().findFragmentByTag("DELETE_SONGS");
        delete.getDialog().findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(new ArrayList<String>(), songs(main, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void noArtistsOrAlbumsShowTheNoDataView() throws Exception {
        // Starting with an empty array of songs leaves both tabs with nothing to list.
        MainActivity main = (MainActivity) StartExample.launch(new String[0][]);
        tab(main, 1);
        // Each tab hides its list and shows its own no-data text.
        assertEquals(View.VISIBLE, ArtistFragment.instance.lnrNoData.getVisibility());
        assertEquals(View.GONE, ArtistFragment.instance.mRecyclerView.getVisibility());
        assertEquals(main.getString(R.string.artists_not_found), ArtistFragment.instance.tvNoData.getText().toString());
        tab(main, 2);
        assertEquals(View.VISIBLE, AlbumFragment.instance.lnrNoData.getVisibility());
        assertEquals(View.GONE, AlbumFragment.instance.mRecyclerView.getVisibility());
        assertEquals(main.getString(R.string.albums_not_found), AlbumFragment.instance.tvNoData.getText().toString());
    }
}
