/*
 * Robolectric tests that drive the app from its launch through its ad paths. Custom ads stored in
 * shared preferences fill the native slots of the sort popup, the playlists tab and the playlist
 * screen, in an order shared across the slots. Full-screen popups appear when leaving settings or
 * the main screen, and the store screen lists apps that are not installed, grouped by trend. Push
 * data messages become either a notification or a local broadcast, depending on how the platform
 * ranks the app's process. freshProcess resets the app's static ad state before each test, and
 * each test builds its own stored list before launch. The helpers open each slot and turn what it
 * shows into an index of NAMES by matching titles.
 */
package com.music.musicplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.fcm.MyFirebaseMessagingService;

import com.music.fragment.LibraryFragment;
import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.playlist.PlaylistFragment;
import com.musicbooster.equalizerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdManager;
import app.ads.AdSettings;
import app.menu.SongMenuHelper;
import app.ringtone.RingtoneDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads with the stand-in network (it never fills an ad): the app's own custom ads in the slots,
 * full-screen and exit ads, the app store screen and push messages, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    /**
     * NAMES and PKGS are parallel arrays: index i pairs a title with its package. storeCustomAds
     * writes them in this order, and shownAd maps a slot back to that same index by title.
     */
    static final String[] NAMES = {"Clipforge Movie Studio", "Sketch Pad Kids", "Logic Riddles"};
    static final String[] PKGS = {"com.example.clipforge", "com.example.sketchpad", "com.example.logicriddles"};

    /** A new process: the ad state the app keeps in statics starts empty. */
    @Before
    public void freshProcess() {
        // Each static is set back to the value a fresh process starts with, so no ad list, sort
        // order or shown-ad position carries over from an earlier test.
        AdSettings.customAds = new ArrayList<>();
        AdSettings.sortOrder = null;
        AdManager.currentAdIndex = -1;
        AdManager.fullScreenPopup = null;
        SongMenuHelper.lastActionTime = 0;
        c.c.DebouncedClickListener.enabled = true;
        LibraryFragment.selectedTabIndex = 0;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs every main-looper task due within two seconds of simulated time, so delayed posts
        // finish as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Stores the custom ads list as the app keeps it (with the trends the store sorts by). */
    static void storeCustomAds(String sort) {
        storeCustomAds(sort, NAMES.length);
    }

    /**
     * count limits how many of the three entries are written, so it must be at most NAMES.length.
     * For example, storeCustomAds("asc", 1) stores one entry for NAMES[0] with trend "New". Entry
     * 2 is the only "Hot" one, and every entry has rating 4.5.
     */
    static void storeCustomAds(String sort, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A comma goes before every entry after the first, so the list stays valid JSON for
            // any count from 1 to 3.
            list.append(i == 0 ? "" : ",").append("{\"name\":\"").append(NAMES[i]).append("\",\"pkg\":\"").append(PKGS[i])
                    .append("\",\"trend\":\"").append(i == 2 ? "Hot" : "New").append("\",\"app_rating\":\"4.5\",\"description\":\"Try it\"}");
        }
        // commit writes synchronously, so the list is already stored when the app launches and
        // reads it.
        prefs().edit().putString("store_ads_update", "{\"sort_type\":\"" + sort + "\",\"list\":[" + list + "]}").commit();
    }

    static android.content.SharedPreferences prefs() {
        // The file named after the package in private mode; the tests write the ad list and the
        // removeAds flag here.
        return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
    }

    /** Index of the custom ad a slot shows, -1 when it shows none. */
    static int shownAd(ViewGroup slot) {
        // An empty slot counts as showing no ad and returns -1 without reading any texts.
        if (slot.getChildCount() == 0) return -1;
        List<String> texts = StartExample.texts(slot);
        for (int i = 0; i < NAMES.length; i++) {
            if (texts.contains(NAMES[i])) return i;
        }
        // A non-empty slot that shows none of the stored titles fails the test, so an unexpected
        // view cannot pass as "no ad".
        throw new AssertionError("slot shows no custom ad: " + texts);
    }

    /** Opens the playlists tab and returns its native ad slot. */
    static ViewGroup playlistsTabSlot(MainActivity main) {
        // Bottom navigation items are looked up by the tab's position i, so the loop clicks the
        // item whose tab has index 3.
        for (int i = 0; i < main.libraryTabs.size(); i++) {
            if (main.libraryTabs.get(i).getIndex() == 3) main.mBottomNavigation.findViewById(i).performClick();
        }
        idle();
        // This reads the fragment's static instance only after idling, so the tab's fragment has
        // been created by then.
        return PlaylistFragment.instance.nativeAdContainer;
    }

    /** Opens the songs tab's sort popup from the more menu and returns its native ad slot. */
    static ViewGroup sortPopupSlot(MainActivity main) {
        // SystemClock.sleep moves Robolectric's clock on by a second before the more button is
        // clicked.
        SystemClock.sleep(1000);
        main.findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        // The menu is found by its fragment tag. The option whose text equals the sort label
        // string is then clicked.
        RingtoneDialogFragment menu = (RingtoneDialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("song_popup_menu");
        for (View v : menu.optionViews) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(main.getString(R.string.select_sorting_method))) v.performClick();
        }
        ShadowLooper.idleMainLooper();
        // The sort popup is taken as the latest popup window the application has shown.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.frame_nativeAds);
    }

    /** Opens the playlist screen of the playlists tab's first row and returns its banner slot. */
    static ViewGroup playlistScreenSlot(MainActivity main) {
        RecyclerView list = PlaylistFragment.instance.mRecyclerView;
        // A forced measure and layout at 480x1200 binds the list's rows, so getChildAt(0) has a
        // row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
        list.getChildAt(0).findViewById(R.id.over).performClick();
        idle();
        return PlayListSongsFragment.instance.adView;
    }

    /** The full-screen ad popup the app shows, or null. */
    static PopupWindow fullScreenAd() {
        // Idles first so that a popup posted to the main thread is already showing. A dismissed
        // popup counts as none.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Waits for what a background thread hands on, letting the main thread run meanwhile. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Checks up to 200 times, 50 ms apart, for about ten seconds in all. The main looper runs
        // between checks so that results posted back from a background thread arrive. On timeout
        // it returns quietly and leaves the assertions to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last idle runs anything posted after the condition turned true.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appStartsWithTheAdSetUpAndNoAdLoaded() throws Exception {
        // Nothing is stored here, so the launch sees no custom ads.
        Activity main = StartExample.launch();
        assertTrue(main instanceof MainActivity);
        assertEquals(0, LibraryFragment.instance.adView.getChildCount());
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void customAdsFillTheSlotsInTurnAndOpenTheirStorePage() throws Exception {
        storeCustomAds("asc");
        MainActivity main = (MainActivity) StartExample.launch();
        // the slots share one position in the list, stepping up ("asc") on each ad shown
        int sort = shownAd(sortPopupSlot(main));
        assertTrue(shownAd(playlistsTabSlot(main)) >= 0);
        int screen = shownAd(playlistScreenSlot(main));
        // Worked case: if the sort popup shows index 2, the playlist screen must show (2 + 1) % 3
        // = 0, which wraps past the last stored ad.
        assertEquals((sort + 1) % NAMES.length, screen);
        // Back closes the playlist screen, so it can be opened again from the tab and draw the
        // next ad.
        main.onBackPressed();
        idle();
        ViewGroup again = playlistScreenSlot(main);
        assertEquals((screen + 1) % NAMES.length, shownAd(again));
        // Clicking the ad's lnr_main view starts a view intent for the store page of that ad's
        // package, at the index one past the earlier screen's.
        again.getChildAt(0).findViewById(R.id.lnr_main).performClick();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PKGS[(screen + 1) % NAMES.length], store.getDataString());
    }

    @Test
    public void aSingleCustomAdInRandomOrderFillsTheSlots() throws Exception {
        // With a single entry, even in random order, index 0 is the only ad any slot can show.
        storeCustomAds("random", 1);
        MainActivity main = (MainActivity) StartExample.launch();
        assertEquals(0, shownAd(sortPopupSlot(main)));
        assertEquals(0, shownAd(playlistsTabSlot(main)));
    }

    @Test
    public void removeAdsKeepsTheSlotsEmpty() throws Exception {
        storeCustomAds("asc");
        // The flag is set before launch, so every slot stays empty and shownAd returns -1.
        prefs().edit().putBoolean("removeAds", true).commit();
        MainActivity main = (MainActivity) StartExample.launch();
        assertEquals(-1, shownAd(sortPopupSlot(main)));
        assertEquals(-1, shownAd(playlistsTabSlot(main)));
    }

    @Test
    public void leavingSettingsShowsACustomFullScreenAdWhoseCloseFinishesIt() throws Exception {
        storeCustomAds("asc");
        Activity main = StartExample.launch();
        SettingActivity settings = SettingsTest.openSettings(main);
        // Back from settings shows the full-screen ad instead of finishing at once. Settings only
        // finishes when the ad's close button is clicked.
        settings.onBackPressed();
        PopupWindow ad = fullScreenAd();
        assertTrue(shownAd((ViewGroup) ad.getContentView()) >= 0);
        assertFalse(settings.isFinishing());
        ad.getContentView().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ad.isShowing());
        assertTrue(settings.isFinishing());
        // a caller with no callback: closing the ad only closes it
        AdManager.showInterstitialOrFallback(main, null, "", null, null);
        PopupWindow plain = fullScreenAd();
        plain.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(plain.isShowing());
    }

    @Test
    public void leavingScanWithNoCustomAdsFinishesAtOnce() throws Exception {
        Activity main = StartExample.launch();
        // freshProcess has cleared the custom ads and none are stored here, so back leaves at once
        // with no popup.
        ScanLocalSongsActivity scan = Robolectric.buildActivity(ScanLocalSongsActivity.class, new Intent(main, ScanLocalSongsActivity.class)).setup().get();
        scan.onBackPressed();
        assertNull(fullScreenAd());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void backOnTheMainScreenGoesThroughTheExitAdToExitActivity() throws Exception {
        // Descending order here; the test only checks that some stored ad fills the exit popup.
        storeCustomAds("desc");
        Activity main = StartExample.launch();
        main.onBackPressed();
        PopupWindow ad = fullScreenAd();
        assertTrue(shownAd((ViewGroup) ad.getContentView()) >= 0);
        ad.getContentView().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        // Closing the exit ad finishes the main screen and starts ExitActivity.
        Intent exit = shadowOf(app()).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        ExitActivity bye = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // Advancing the clock by EXIT_DELAY is enough for ExitActivity to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ExitActivity.EXIT_DELAY));
        assertTrue(bye.isFinishing());
    }

    /** "name | label" of each tile a store grid shows. */
    static List<String> tiles(RecyclerView grid) {
        // Layout binds the grid's tiles, so getChildCount matches the tiles shown.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1200);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_lblAd);
            // The label is appended only when it is visible, so a tile with a hidden label reads
            // as its name alone.
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText()
                    + (label.getVisibility() == View.VISIBLE ? " | " + label.getText() : ""));
        }
        // Sorting makes the comparison independent of tile order.
        java.util.Collections.sort(out);
        return out;
    }

    @Test
    public void appStoreListsAppsNotInstalledByTrendAndDropsTheLabelOfAClickedOne() throws Exception {
        storeCustomAds("asc");
        // PKGS[1] is installed, so the store leaves it out. That leaves NAMES[0] under "New" and
        // NAMES[2] under "Hot", one tile per grid.
        PackageInfo installed = new PackageInfo();
        installed.packageName = PKGS[1];
        shadowOf(app().getPackageManager()).installPackage(installed);
        Activity main = StartExample.launch();
        main.findViewById(R.id.iv_ads_right).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityController<AppsStoreActivity> controller = Robolectric.buildActivity(AppsStoreActivity.class, intent).setup();
        AppsStoreActivity store = controller.get();
        // Waits until the popular grid has an adapter, which arrives from a background load.
        waitFor(() -> store.recyclerPopularApps.getAdapter() != null);
        assertEquals(Arrays.asList(NAMES[0] + " | New"), tiles(store.recyclerNewApps));
        assertEquals(Arrays.asList(NAMES[2] + " | Hot"), tiles(store.recyclerPopularApps));
        store.recyclerNewApps.getChildAt(0).findViewById(R.id.lnr_main).performClick();
        assertEquals("market://details?id=" + PKGS[0], shadowOf(app()).getNextStartedActivity().getDataString());
        // Pausing and resuming rebinds the grids. The clicked app loses its "New" label, while the
        // unclicked "Hot" one keeps its label.
        controller.pause().resume();
        assertEquals(Arrays.asList(NAMES[0]), tiles(store.recyclerNewApps));
        assertEquals(Arrays.asList(NAMES[2] + " | Hot"), tiles(store.recyclerPopularApps));
    }

    @Test
    public void appStoreLeavesOutAnAppWithoutTrendAndOpensOnAMalformedList() throws Exception {
        // The first entry has no trend field, so it appears in neither grid. With no "New" app
        // left, the new-apps card is GONE.
        prefs().edit().putString("store_ads_update", "{\"sort_type\":\"asc\",\"list\":[{\"name\":\"" + NAMES[0] + "\",\"pkg\":\"" + PKGS[0]
                + "\"},{\"name\":\"" + NAMES[2] + "\",\"pkg\":\"" + PKGS[2] + "\",\"trend\":\"Hot\"}]}").commit();
        Activity main = StartExample.launch();
        main.findViewById(R.id.iv_ads_right).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        AppsStoreActivity store = Robolectric.buildActivity(AppsStoreActivity.class, intent).setup().get();
        waitFor(() -> store.recyclerPopularApps.getAdapter() != null);
        assertEquals(Arrays.asList(NAMES[2] + " | Hot"), tiles(store.recyclerPopularApps));
        assertEquals(View.GONE, store.card_newApps.getVisibility());
        // A truncated JSON list; a store screen built on it must still open and not finish.
        prefs().edit().putString("store_ads_update", "{\"sort_type\":\"asc\",\"list\":[").commit();
        assertFalse(Robolectric.buildActivity(AppsStoreActivity.class, intent).setup().get().isFinishing());
    }

    /** Hands a data message to the app's messaging service as the platform does. */
    static void deliverPush(String image) {
        // The action the messaging service receives for incoming messages, with the sender in
        // "from" and the message JSON in "data".
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        push.putExtra("from", "1234567890");
        push.putExtra("data", "{\"title\":\"New mix\",\"message\":\"Fresh songs for you\",\"is_background\":false,"
                + "\"image\":\"" + image + "\",\"timestamp\":\"1700000000000\",\"payload\":{}}");
        // create followed by startCommand hands the intent to the service as the platform would.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    /** This app's process as the platform ranks it. */
    static void appProcess(int importance) {
        // The process list has a single entry for this package. The tests below set its importance
        // to cached or foreground, and that decides whether a push becomes a notification or a
        // broadcast.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        process.pkgList = new String[]{app().getPackageName()};
        process.importance = importance;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
    }

    @Test
    public void pushMessageInTheBackgroundPostsANotificationWithItsPictureThatOpensTheApp() throws Exception {
        StartExample.launch();
        // A cached process takes the notification path.
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        File picture = new File(app().getCacheDir(), "mix.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40x20 PNG to the cache directory, so the push's image Uri points to a
            // picture the notification can carry as EXTRA_PICTURE.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        deliverPush(Uri.fromFile(picture).toString());
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New mix", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh songs for you", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's time is the message's timestamp field, parsed as milliseconds.
        assertEquals(1700000000000L, shown.when);
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        // The content intent opens SplashActivity and carries the message text as the "message"
        // extra.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Fresh songs for you", open.getStringExtra("message"));
    }

    @Test
    public void pushMessageInTheForegroundGoesOutAsALocalBroadcast() throws Exception {
        StartExample.launch();
        // A foreground process gets the message as a local "pushNotification" broadcast, and no
        // notification is posted.
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));
        // An empty image, since the broadcast path is checked only for its message text.
        deliverPush("");
        waitFor(() -> !got.isEmpty());
        assertEquals(Arrays.asList("Fresh songs for you"), got);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
