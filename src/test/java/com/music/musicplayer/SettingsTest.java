/*
 * Drives the settings screen, its language picker, tab manager, web and share rows, and the scan
 * screen through Robolectric. Each test starts from StartExample.launch(), so the main screen and
 * three media-store songs already exist. The helpers send a click or gesture through a real view
 * and then idle the main looper, so work the app posted runs before the next assertion. follow()
 * turns the next intent the app queued into a created and resumed activity, which is how each test
 * moves between screens. Tests keep the main activity object and check state it holds, such as
 * bottom tabs and search history, after a child screen acts.
 */
package com.music.musicplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.music.fragment.LibraryFragment;
import com.musicbooster.equalizerapp.R;
import com.player.dialog.option.MenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and what it opens (language, tabs, web pages), and the scan screen, as the
 * user reaches them from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMedia.Scanner.class)
public class SettingsTest {

    /** The activity the app started last, created and resumed. */
    static <T extends Activity> T follow(Class<T> type) {
        // Takes one intent off Robolectric's queue of started activities, so calls must come in
        // the order the app started them; an empty queue gives null and the following line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, and passing the intent lets the activity
        // read its extras.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the new activity posted while starting, before the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens settings from the main screen's menu. */
    static SettingActivity openSettings(Activity main) {
        click(main, R.id.iv_ads);
        List<String> items = Arrays.asList(main.getResources().getStringArray(R.array.drawer_items));
        // The settings row is found by its label's index in drawer_items, which assumes nav_list's
        // children follow that array's order; a missing label gives -1 and getChildAt then returns
        // null.
        int row = items.indexOf(main.getString(R.string.settings));
        ((ViewGroup) main.findViewById(R.id.nav_list)).getChildAt(row).performClick();
        return follow(SettingActivity.class);
    }

    static void click(Activity activity, int id) {
        // Each click is followed by idling, so handlers and runnables the click queued finish
        // before the caller checks state.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> bottomTabs(MainActivity main) {
        List<String> out = new ArrayList<>();
        // Reads the bottom navigation titles in menu order; tests compare the list's toString,
        // e.g. "[Artists, Songs, Albums, Playlists]".
        for (int i = 0; i < main.mBottomNavigation.getMenu().size(); i++) {
            out.add(main.mBottomNavigation.getMenu().getItem(i).getTitle().toString());
        }
        return out;
    }

    /** Lays out a list as a 480 x 1200 screen would. */
    static void layout(View list) {
        // EXACTLY specs force 480 by 1200 whatever the layout params; without a measure and layout
        // pass a RecyclerView has no child views and getChildAt in drag would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
    }

    /** Drags the tab row {@code from} down onto row {@code to} by its handle. */
    static void drag(ManageMusicTabsActivity tabs, int from, int to) {
        RecyclerView list = tabs.recyclerView;
        layout(list);
        View row = list.getChildAt(from);
        View handle = row.findViewById(R.id.imageView);
        // x lands 4 px inside the handle, put in list coordinates by adding the row's left; y is
        // the row's vertical middle.
        float x = handle.getLeft() + row.getLeft() + 4, y = row.getTop() + row.getHeight() / 2f;
        // All events share downTime t, and later moves step their event time by 20 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // the first move only hands the gesture to the drag helper
        for (int i = 0; i <= to - from; i++) {
            // Move i goes i rows plus 4 px below the press; for from 0 and to 1 the moves reach
            // y+4 and y+rowHeight+4, so the second crosses into the next row.
            float dy = i * row.getHeight() + 4;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy, 0));
            // Laying out again after each move gives the rows fresh positions before the next
            // event is dispatched.
            layout(list);
        }
        // The release lands exactly (to - from) rows below the press, ending the gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + (to - from) * row.getHeight(), 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsCheckboxesToggleAndLastAcrossRestarts() throws Exception {
        Activity main = StartExample.launch();
        SettingActivity settings = openSettings(main);
        // Volume is toggled through its checkbox, the other three through their row containers.
        settings.chbVolume.performClick();
        for (int row : new int[]{R.id.lnr_autoPlayAfterCall, R.id.lnr_chngSongAftrShake, R.id.lnr_pauseOnUnplug}) {
            click(settings, row);
        }
        // Clicking the shake checkbox after its row toggles it back, so the reopened screen is
        // expected to show it unchecked while the other three stay checked.
        click(settings, R.id.chb_songChangeByShake);
        // A new SettingActivity is built next, so the checked states have to come from stored
        // settings, not from these views.
        settings.finish();
        SettingActivity again = openSettings(main);
        assertTrue(again.chbVolume.isChecked());
        assertTrue(again.chbAutoPlayAfterCall.isChecked());
        assertFalse(again.chbSongChangeByShake.isChecked());
        assertTrue(again.chbPauseOnUnplugged.isChecked());
    }

    @Test
    public void languagePickedRestartsTheScreensInIt() throws Exception {
        Activity main = StartExample.launch();
        SettingActivity settings = openSettings(main);
        click(settings, R.id.lnr_language);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.mList);
        // The picker is expected to list 11 languages, with Spanish at adapter position 1.
        assertEquals(11, list.getAdapter().getCount());
        // getView builds the row outside the list, so the click goes straight to the row's rl_main
        // view.
        View spanish = list.getAdapter().getView(1, null, list);
        assertEquals("Español", ((TextView) spanish.findViewById(R.id.textViewName)).getText().toString());
        spanish.findViewById(R.id.rl_main).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Español", settings.tvLanguage.getText().toString());
        // Picking a language finishes this screen and starts a fresh SettingActivity, which follow
        // picks up.
        assertTrue(settings.isFinishing());
        SettingActivity restarted = follow(SettingActivity.class);
        assertEquals("Español", restarted.tvLanguage.getText().toString());
        restarted.onBackPressed();
        // Resuming main by hand stands for returning to it; after the language change it is
        // expected to finish and start again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(main.isFinishing());
        MainActivity reopened = follow(MainActivity.class);
        assertEquals("es", reopened.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void manageTabsReordersSavesAndAsksBeforeLeaving() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        SettingActivity settings = openSettings(main);
        click(settings, R.id.lnr_musicTabs);
        // Saving once with no drag leaves the library pager with its four tabs.
        click(follow(ManageMusicTabsActivity.class), R.id.btn_save);
        assertEquals(4, LibraryFragment.instance.tabsAdapter.getCount());
        click(settings, R.id.lnr_musicTabs);
        ManageMusicTabsActivity tabs = follow(ManageMusicTabsActivity.class);
        // Dragging row 0 onto row 1 swaps the first two tabs, so Artists comes before Songs in the
        // bottom bar.
        drag(tabs, 0, 1);
        click(tabs, R.id.btn_save);
        assertEquals(main.getString(R.string.saved_positions), ShadowToast.getTextOfLatestToast());
        assertTrue(tabs.isFinishing());
        assertEquals("[Artists, Songs, Albums, Playlists]", bottomTabs(main).toString());
        // The pager's first item id follows the same swap.
        assertEquals(1, LibraryFragment.instance.tabsAdapter.getItemId(0));

        click(settings, R.id.lnr_musicTabs);
        ManageMusicTabsActivity unsaved = follow(ManageMusicTabsActivity.class);
        drag(unsaved, 1, 2);
        unsaved.onBackPressed();
        // Leaving with an unsaved drag must not finish at once; the exit dialog opens instead, and
        // its btn_save then finishes the screen.
        assertFalse(unsaved.isFinishing());
        assertTrue(unsaved.exitDialog.isShowing());
        unsaved.exitDialog.findViewById(R.id.btn_save).performClick();
        assertTrue(unsaved.isFinishing());
        // The expected bottom bar is the order from the earlier save.
        assertEquals("[Artists, Songs, Albums, Playlists]", bottomTabs(main).toString());
    }

    @Test
    public void scanRunsOverSongsAndChosenFoldersAndKeepsItsLimits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity main = (AppCompatActivity) StartExample.launch();
        // A fourth song of 2 seconds joins the three from launch, giving the count of 4 checked
        // below.
        String jingle = HostMedia.putSong(app, "Jingle", "Mira Stone", "Coastlines", 2);
        File talks = new File(Environment.getExternalStorageDirectory(), "Talks");
        talks.mkdirs();
        // An empty talk.wav in the Talks folder, which the second scan is pointed at.
        File talk = new File(talks, "talk.wav");
        new FileOutputStream(talk).close();
        main.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        MenuDialog menu = (MenuDialog) main.getSupportFragmentManager().findFragmentByTag("song_popup_menu");
        for (View v : menu.optionViews) {
            // The scan entry is found by its label among the menu's option views, not by position.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(app.getString(R.string.scan_local_songs))) v.performClick();
        }
        ScanLocalSongsActivity scan = follow(ScanLocalSongsActivity.class);
        assertEquals("Scanned: 4 song(s)", scan.tvScanCount.getText().toString());
        assertEquals("100%", scan.tvScanPercentage.getText().toString());
        assertEquals(100f, scan.segmentBar.getProgress(), 0f);
        // Draws the finished scan screen once into an offscreen bitmap.
        scan.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertEquals(app.getString(R.string.scan_again), scan.btnScan.getText().toString());
        // The first scan hands the song's file path to the media scanner, which
        // ShadowMediaScannerConnection records.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(jingle));

        click(scan, R.id.lnr_scanFolders);
        FoldersListActivity folders = follow(FoldersListActivity.class);
        ListView list = folders.findViewById(R.id.folder_list);
        // A click at Talks' adapter position selects that folder; the null view and id 0 suffice
        // for the list's item-click handling.
        list.performItemClick(null, folders.adapter.getPosition("Talks"), 0);
        click(folders, R.id.tv_select);
        assertTrue(folders.isFinishing());

        // With swichSkip100 on, the second scan is expected to pass over the jingle path yet still
        // report 4 songs, while the chosen folder's file is sent.
        scan.swichSkip100.performClick();
        // Clears recorded paths so the following assertions see only the second scan.
        ShadowMediaScannerConnection.reset();
        // Lets two seconds of delayed main-thread work run before scanning again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(scan, R.id.btn_scan);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(talk.getPath()));
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(jingle));
        assertEquals("Scanned: 4 song(s)", scan.tvScanCount.getText().toString());

        scan.swichSkip60.performClick();
        scan.finish();
        ShadowMediaScannerConnection.reset();
        // Both switches are expected to persist into a new ScanLocalSongsActivity, and building it
        // this way is expected to send no paths to the scanner.
        ScanLocalSongsActivity again = Robolectric.buildActivity(ScanLocalSongsActivity.class).setup().get();
        assertTrue(again.swichSkip60.isChecked() && again.swichSkip100.isChecked());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void settingsRowsClearHistoryAndOpenTheirPages() throws Exception {
        MainActivity main = (MainActivity) StartExample.launch();
        main.setSearchMode(true);
        // Submitting one query in search mode is expected to add one history entry.
        main.searchView.setQuery("harbour", true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, main.searchHistory.size());
        SettingActivity settings = openSettings(main);
        click(settings, R.id.lnr_clearSearchHistory);
        assertTrue(settings.clearHistoryDialog.isShowing());
        // btn_save confirms the clear, which empties main's searchHistory and closes the dialog.
        settings.clearHistoryDialog.findViewById(R.id.btn_save).performClick();
        assertTrue(main.searchHistory.isEmpty());
        assertFalse(settings.clearHistoryDialog.isShowing());

        Application app = RuntimeEnvironment.getApplication();
        click(settings, R.id.lnr_feedback);
        // Feedback starts a send intent, and the first recipient in its email extra is checked.
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertEquals("support@mail.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(settings, R.id.lnr_rateUs);
        // Rate opens a market details URI built from the package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        click(settings, R.id.lnr_inviteUs);
        // Invite starts an intent that carries the shared intent in EXTRA_INTENT; its text must
        // end with the package id.
        Intent invite = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        click(settings, R.id.lnr_aboutUs);
        WebActivity about = follow(WebActivity.class);
        assertEquals(app.getString(R.string.about_us), ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        // shadowOf(webView) reports the last URL the page loaded; about and privacy each get their
        // own title and URL.
        assertEquals("https://en.wikipedia.org/wiki/About_us", shadowOf(about.webView).getLastLoadedUrl());
        click(settings, R.id.lnr_privacyPolicy);
        WebActivity privacy = follow(WebActivity.class);
        assertEquals(app.getString(R.string.privacy_policy), ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://privacy.example/home", shadowOf(privacy.webView).getLastLoadedUrl());

        click(settings, R.id.iv_back);
        // The back icon finishes the settings screen.
        assertTrue(settings.isFinishing());
    }
}
