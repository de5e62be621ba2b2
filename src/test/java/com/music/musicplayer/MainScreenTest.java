/*
 * Robolectric tests that drive the main screen through its views and check what it shows or
 * starts. Each test launches the app with StartExample.launch, clicks views as a user would, and
 * then runs the main looper with idle so that posted work and fragment transactions finish before
 * the asserts. The tests read state through public fields and static instance fields of
 * MainActivity and the app's fragments, so those fields must be set by the time a test reads them.
 */
package com.music.musicplayer;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import com.music.fragment.LibraryFragment;
import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.SongsSearchFragment;
import com.musicbooster.equalizerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.core.player.PlayerController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: library tabs, search, opening an audio file, and the drawer's destinations. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static void idle() {
        // Advancing the paused main looper by two seconds runs every task due in that span,
        // including delayed posts, not just the ones already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Texts on the library page that shows the tab at {@code position}. */
    private static List<String> page(int position) {
        // The static instance is only set once the library is shown; before that this line and the
        // lookup below fail with a NullPointerException.
        LibraryFragment library = LibraryFragment.instance;
        // FragmentPagerAdapter tags each page "android:switcher:" + pager view id + ":" + item id,
        // so this finds the page the pager created; a page never created yields null and getView
        // then throws.
        Fragment page = library.getChildFragmentManager().findFragmentByTag("android:switcher:"
                + library.mViewPager.getId() + ":" + library.tabsAdapter.getItemId(position));
        return StartExample.texts(page.getView());
    }

    @Test
    public void libraryTabsShowTheirListsAndTitles() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        assertTrue(page(0).containsAll(Arrays.asList("Blue Harbour", "Evening Train", "Paper Lanterns")));
        // The bottom navigation's first child is its menu view, whose children are the item views,
        // so clicking one selects that tab the way a tap does.
        ViewGroup items = (ViewGroup) main.mBottomNavigation.getChildAt(0);
        String[] titles = {"Songs", "Artists", "Albums", "Playlists"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], main.mBottomNavigation.getMenu().getItem(i).getTitle().toString());
        }
        // The albums tab lists the same groups as the artists tab (both load AppHelpers.loadArtists).
        String[][] shown = {{"Blue Harbour"}, {"Mira Stone", "The Quiet Fields"}, {"2 Songs", "1 Songs"}, {"Favorites"}};
        // Walking from the last tab down to the first means each click picks a tab other than the
        // one just shown, and the loop ends back on the songs tab.
        for (int i = 3; i >= 0; i--) {
            items.getChildAt(i).performClick();
            idle();
            assertEquals(i, LibraryFragment.instance.mViewPager.getCurrentItem());
            assertEquals(titles[i], main.tvToolbarTitle.getText().toString());
            // page(i) can be read here because selecting tab i has made the pager create that
            // page.
            assertTrue(page(i).containsAll(Arrays.asList(shown[i])));
        }
    }

    @Test
    public void searchShowsMatchesKeepsHistoryAndCancels() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        main.ivSearch.performClick();
        idle();
        assertEquals(View.VISIBLE, main.toolbarSearch.getVisibility());
        // Searching the same word twice and then only spaces checks that history keeps no
        // duplicate and skips blank queries, leaving exactly one entry.
        main.searchView.setQuery("lantern", true);
        main.searchView.setQuery("lantern", true);
        main.searchView.setQuery("   ", true);
        idle();
        assertEquals(Arrays.asList("lantern"), main.searchHistory);
        View results = SongsSearchFragment.instance.getView();
        int[] top = new int[2];
        results.getLocationInWindow(top);
        // The results' top edge must sit at or below the search toolbar's bottom, so the toolbar
        // does not cover the first result.
        assertTrue(top[1] >= main.toolbarSearch.getBottom());
        List<String> shown = StartExample.texts(results);
        assertTrue(shown.contains("Paper Lanterns"));
        assertFalse(shown.contains("Blue Harbour"));

        // Cancelling hides the search bar, brings back the normal toolbar and removes the results
        // fragment, which clears its static instance.
        main.tvCancelSearch.performClick();
        idle();
        assertEquals(View.GONE, main.toolbarSearch.getVisibility());
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
        assertNull(SongsSearchFragment.instance);

        main.ivSearch.performClick();
        idle();
        ((AutoCompleteTextView) main.searchEditText).getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        assertEquals("lantern", main.searchView.getQuery().toString());
        shown = StartExample.texts(SongsSearchFragment.instance.getView());
        assertTrue(shown.contains("Paper Lanterns"));
        assertFalse(shown.contains("Evening Train"));
    }

    @Test
    public void viewIntentWithAudioUriPlaysIt() throws Exception {
        // The host's clock moves only as the test idles: an unpaused Choreographer advances it a frame
        // at a time while the playing song's animation runs, fast-forwarding the song to its end.
        ShadowChoreographer.setPaused(true);
        Activity start = StartExample.launch();
        long id;
        // The row's _ID comes from the media store the app reads; moveToFirst is not checked, so a
        // missing title fails at getLong.
        try (Cursor c = start.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.TITLE + "=?", new String[]{"Evening Train"}, null)) {
            c.moveToFirst();
            id = c.getLong(0);
        }
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/x-wav");
        Application app = RuntimeEnvironment.getApplication();
        // resolveActivity goes through the manifest's intent filters, so this proves an
        // ACTION_VIEW for an audio type reaches MainActivity.
        assertEquals(MainActivity.class.getName(), view.resolveActivity(app.getPackageManager()).getClassName());
        // setup takes the new activity through create, start and resume with the view intent,
        // which is when it reads the URI.
        Robolectric.buildActivity(MainActivity.class, view).setup();
        idle();
        assertEquals("Evening Train", PlayerController.getCurrentSong().title);
        assertTrue(PlayerController.isPlaying());
    }

    @Test
    public void drawerListOpensEachDestination() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        Application app = RuntimeEnvironment.getApplication();
        // One entry per drawer row, in row order; null marks the row that shows the playlist
        // fragment inside the main screen instead of starting an activity.
        Class<?>[] opened = {EquilizerActivity.class, null, DriveModeActivty.class, StopTimerActivity.class,
                SongsCollectionForEditActivity.class, SettingActivity.class};
        for (int i = 0; i < opened.length; i++) {
            // The drawer is opened on every pass because choosing a row leaves it.
            main.ivdrawer.performClick();
            ViewGroup list = main.findViewById(R.id.nav_list);
            assertEquals(6, list.getChildCount());
            list.getChildAt(i).performClick();
            idle();
            if (opened[i] == null) {
                // The playlist fragment sits in nav_host_fragment1 and the bottom navigation stays
                // disabled while it shows; back removes it, enables the navigation again and
                // leaves the back stack empty.
                assertTrue(PlayListSongsFragment.instance.isVisible());
                assertEquals(R.id.nav_host_fragment1, PlayListSongsFragment.instance.getId());
                assertFalse(main.mBottomNavigation.isEnabled());
                main.onBackPressed();
                idle();
                assertTrue(main.mBottomNavigation.isEnabled());
                assertNotNull(LibraryFragment.instance);
                assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
                continue;
            }
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the
            // activity its own click started.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // asSubclass satisfies buildActivity's Activity bound; setup runs that screen's
            // onCreate with the intent to check that it opens.
            Robolectric.buildActivity(opened[i].asSubclass(Activity.class), next).setup();
            idle();
        }
    }
}
