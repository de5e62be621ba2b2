/*
 * Runs the main library screen. It loads LibraryFragment, builds the bottom navigation from the
 * stored tab list and a drawer of shortcuts, and switches the top area between the plain toolbar,
 * a search bar and a multi-select bar. Toolbar and selection-bar taps go to
 * LibraryFragment.instance as command strings such as "selectAll" or "deleteSongs", and the
 * fragment reports back through updateSelectionTitle and setSelectAllLabel. Static fields
 * (instance, preferences, sleepTimerText and the sleep-timer flags) are shared with other screens
 * and with the two broadcast receivers. setupViews sets isSetupDone, and only after that does
 * onResume refresh playlist names, watch for a language change and start or cancel the sleep
 * countdown that StopTimerActivity requests.
 */
package com.music.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.Artists;
import android.provider.MediaStore.Audio.Playlists;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.music.fragment.LibraryFragment;
import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.SongsSearchFragment;
import com.music.model.LibraryTabs;
import com.music.model.Song;
import com.music.ringdroidcutter.RingdroidEditActivity;
import com.music.service.MusicService;
import com.musicbooster.equalizerapp.R;

import d.d.b.b.f.a.AppHelpers;
import app.core.base.BaseActivity;
import app.core.player.PlayerController;
import app.core.util.AppUiUtils;
import app.core.prefs.EqEffectStore;
import app.ads.AdManager;
import app.ads.AdSettings;
import app.ads.AdUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * ButterKnife.bind in onCreate fills every BindView field below, so none of them may be touched
 * before onCreate has run.
 */
public class MainActivity extends BaseActivity {
    /**
     * Static store built in setupViews. CallReciever reads it and does nothing while it is still
     * null.
     */
    public static EqEffectStore preferences;
    /**
     * Points at the newest activity: it is set in setupViews and again at the end of every
     * onResume. The iv_search click and setLightStatusBar's delayed task reach the activity
     * through this field rather than through this.
     */
    public static MainActivity instance;
    /**
     * Label of the drawer's fourth row, set by setupDrawer. The countdown writes "mm:ss" into it,
     * and the sleep_timer string goes back when the timer ends or is stopped.
     */
    public static TextView sleepTimerText;
    /**
     * Language preference captured in setupViews. onResume restarts the activity when the stored
     * value no longer matches it, ignoring case.
     */
    public String languageCode = "";
    /**
     * Set near the end of setupViews. Until then onResume skips the playlist refresh, the language
     * check and the sleep-timer logic.
     */
    public boolean isSetupDone = false;
    @BindView(R.id.viewSearch)
    public View viewSearch;
    @BindView(R.id.searchView)
    public SearchView searchView;
    @BindView(R.id.tv_cancel_search)
    public TextView tvCancelSearch;
    @BindView(R.id.toolbar_search)
    public LinearLayout toolbarSearch;
    @BindView(R.id.iv_ads_right)
    public ImageView ivAds;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.layer_container)
    public FrameLayout layerContainer;
    @BindView(R.id.mBottomNavigation)
    public BottomNavigationView mBottomNavigation;
    @BindView(R.id.viewNavigation)
    public View viewNavigation;
    @BindView(R.id.lnr_manageSelection)
    public LinearLayout lnrManageSelection;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_selectAll)
    public TextView tvSelectAll;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.iv_ads)
    public ImageView ivdrawer;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.lnr_add)
    public LinearLayout lnrAdd;
    @BindView(R.id.iv_add_remove)
    public ImageView ivAddRemove;
    @BindView(R.id.tv_add_remove)
    public TextView tvAddRemove;
    @BindView(R.id.lnr_remove)
    public LinearLayout lnrRemove;
    @BindView(R.id.lnr_send)
    public LinearLayout lnrSend;
    @BindView(R.id.tv_fav)
    public TextView tvFav;
    @BindView(R.id.lnr_fav)
    public LinearLayout lnrFav;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_rename)
    public LinearLayout lnrRename;
    @BindView(R.id.lnr_mainLayout)
    public LinearLayout lnrMain;
    /**
     * When true, setSearchMode(false) pops one back-stack entry and then resets this to false.
     */
    public boolean isSearchActive = false;
    /**
     * Distinct submitted queries in submission order. Suggestion cursor row i and adapter position
     * i both stand for element i.
     */
    public final ArrayList<String> searchHistory = new ArrayList<>();
    public SearchSuggestionAdapter suggestionAdapter;
    /**
     * The SearchView's inner text field, looked up each time search mode is entered and emptied
     * when it is left.
     */
    public EditText searchEditText;
    /**
     * Refilled from the effect store on each resume after setup.
     */
    public final ArrayList<String> playlistNames = new ArrayList<>();
    /**
     * Shared by iv_more and iv_search, so a tap on either within 1000 ms of the last accepted tap
     * on either is dropped.
     */
    public long lastClickTime = 0;
    // The last updateSelectionTitle came from a page not shown; its setSelectAllLabel follows it
    private boolean hiddenPageReport;
    /**
     * Copy of the stored tabs; a bottom-navigation item's id is its position in this list.
     */
    public ArrayList<LibraryTabs> libraryTabs = new ArrayList<>();
    public PopupWindow popupWindow;
    /**
     * Set by showFullScreenFragment and cleared when back pops the last back-stack entry. While it
     * is set, setSelectionMode keeps lnrBottom hidden.
     */
    public boolean isFragmentOpen = false;
    public HeadSetReceiver headSetReceiver;

    /*
     * *
     *
     * Sensor For Shake
     *
     * */

    public SensorManager sensorManager;

    /**
     * Magnitude of the latest accelerometer reading in m/s². setupViews seeds it and
     * lastAcceleration with earth gravity, so a device at rest gives a change near zero on its
     * first reading.
     */
    public float currentAcceleration;
    public float lastAcceleration;
    /**
     * Smoothed sum of magnitude changes. Each reading keeps 90% of it and adds the new change, so
     * it decays toward zero while the device is still.
     */
    public float shakeAcceleration;
    /**
     * Registered in setupViews, and again in onResume when shake-to-skip is on; unregistered in
     * onDestroy.
     */
    public final SensorEventListener shakeListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent sensorEvent) {
            try {
                // The preference is read on every reading, so turning it off takes effect at once
                // even while the listener stays registered.
                if (!effectStore.preferences.getBoolean("isChangeOnShake", false)) {
                    return;
                }

                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];

                lastAcceleration = currentAcceleration;

                currentAcceleration = (float) Math.sqrt((x * x + y * y + z * z));
                float delta = currentAcceleration - lastAcceleration;
                // Worked example: starting from 0, three readings each 5 m/s² above the last give
                // 5, then 9.5, then 13.55, and only the third passes 12. A single jump of 13
                // passes at once.
                shakeAcceleration = shakeAcceleration * 0.9f + delta;
                if (shakeAcceleration > 12) {
                    // playNext is only called once a player exists.
                    if (PlayerController.getPlayer() != null)
                        PlayerController.playNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    // Static like isSleepTimerRunning, so an instance recreated while it runs can still cancel it.
    public static CountDownTimer sleepCountDownTimer = null;
    /**
     * Guards onResume so it starts at most one countdown at a time. It is cleared by a stop
     * request, by exitApp and by the play-to-end branch of onFinish.
     */
    public static boolean isSleepTimerRunning;
    /**
     * Read and set by CallReciever; after a call pauses playback it stays set.
     */
    public static boolean isMusicActive;

    /**
     * Both outcomes lead to the same exit: whether the ad is closed or fails, ExitActivity is
     * started and this activity finishes.
     */
    public AdManager.AdCallback exitCallback = new AdManager.AdCallback() {
        @Override
        public void onAdClosed(String type) {
            try {
                Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                // NEW_TASK with CLEAR_TASK starts ExitActivity as the root of a cleared task, so
                // no earlier screen of this task stays beneath it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MainActivity.this.startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdFailed(String type) {
            try {
                Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MainActivity.this.startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * One handler serves every toolbar and selection-bar view. Most cases forward a command string
     * to LibraryFragment.instance and do nothing when no fragment instance exists; any exception
     * is logged and the tap is lost.
     */
    @OnClick({R.id.iv_ads, R.id.iv_ads_right, R.id.iv_more, R.id.iv_search, R.id.tv_cancel, R.id.lnr_add, R.id.lnr_delete,
            R.id.tv_cancel_search, R.id.lnr_fav, R.id.lnr_send, R.id.lnr_rename, R.id.tv_selectAll, R.id.viewSearch})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_ads:
                    ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
                    break;
                case R.id.iv_ads_right:
                    openActivity(AppsStoreActivity.class);
                    break;
                case R.id.iv_more:
                    // Debounce example: a tap at 5000 ms is taken. One at 5600 ms is dropped
                    // without moving lastClickTime, so a tap at 6000 ms is taken again.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.handleAction("openMoreMenu");
                    }
                    break;
                case R.id.iv_search:
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (instance != null) {
                        instance.setSearchMode(true);
                    }
                    break;
                case R.id.tv_cancel:
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.handleAction("clearSelection");
                    }
                    // The fragment gets "clearSelection" twice here: once directly and once from
                    // setSelectionMode(false).
                    setSelectionMode(false, LibraryFragment.selectedTabIndex);
                    break;
                case R.id.lnr_add:
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.handleAction("addToPlayList");
                    }
                    break;
                case R.id.lnr_send:
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.handleAction("sendSongs");
                    }
                    break;
                case R.id.lnr_fav:
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.handleAction("addToFav");
                    }
                    break;
                case R.id.lnr_delete:
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.handleAction("deleteSongs");
                    }
                    break;
                case R.id.lnr_rename:
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.handleAction("renamePlaylist");
                    }
                    break;
                case R.id.tv_selectAll:
                    // The toggle follows the label itself. When it reads select_all (ignoring case
                    // and surrounding spaces) the fragment selects everything and the label
                    // becomes undo; any other text undoes. setSelectAllLabel can change the label
                    // between taps, so the next tap follows whatever it then shows.
                    if (tvSelectAll.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_all))) {
                        tvSelectAll.setText(getString(R.string.undo));
                        if (LibraryFragment.instance != null) {
                            LibraryFragment.instance.handleAction("selectAll");
                        }
                    } else {
                        tvSelectAll.setText(getString(R.string.select_all));
                        if (LibraryFragment.instance != null) {
                            LibraryFragment.instance.handleAction("undo");
                        }
                    }
                    break;
                case R.id.tv_cancel_search:
                    // Collapsing the SearchView clears its query before setSearchMode(false) swaps
                    // back to the normal toolbar.
                    searchView.onActionViewCollapsed();
                    setSearchMode(false);
                    break;

                case R.id.viewSearch:
                    // Tapping the dimmed overlay leaves search mode but, unlike tv_cancel_search,
                    // does not collapse the SearchView.
                    setSearchMode(false);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupViews() {
        // Set first so that code reached from the steps below can find this activity through the
        // static field.
        instance = this;

        // The static store that CallReciever depends on is created only here.
        preferences = new EqEffectStore(this);
        effectStore.preferences.getBoolean("isEQSettings", false);
        languageCode = effectStore.preferences.getString("languageToLoad", "");
        lnrMain.getHeight();

        // Starts in the plain-toolbar state, with the search and selection bars hidden.
        lnrManageSelection.setVisibility(View.GONE);
        toolbarSearch.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);

        setupBottomNavigation();
        setupDrawer();
        // Added without a back-stack entry. With nothing else open the back-stack count is 0, so
        // onBackPressed goes on to the selection or exit-ad branches.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new LibraryFragment()).commit();
        // Runs the hide path: the overlay fades out and is set to GONE after 300 ms.
        animateSearchOverlay(false);



        try {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (sensorManager != null) {
                // Registered whatever the shake preference says; the listener checks the
                // preference on each reading.
                sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        shakeAcceleration = 0.00f;
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;

        lnrMain.getHeight();

        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefs.edit();

        // The removeAds flag from the package-named preferences sets AdManager.adsDisabled before
        // any of the exit-ad work below.
        AdManager.adsDisabled = prefs.getBoolean("removeAds", false);

        String interId = getResources().getString(R.string.interstitial_id);
        AdManager.preloadInterstitial(this, interId);

        String exitInterstitialId = getResources().getString(R.string.exit_interstitial_id);

        if (!AdManager.adsDisabled) {
            if (AdUtils.isOnline(this)) {
                AdSettings.exitFullAdReady = AdUtils.checkAdFlag(this, "exit", "full");
                int exitFullAdShowCnt = prefs.getInt("exitFullAdShowCnt", 1);

                // The exit interstitial is loaded only when online, ads are on, the exit-ad flags
                // are set and the limit allows it. Example: exitAdLimit 0 always allows it. With
                // exitAdLimit 3, a stored count of 3 blocks it, while a count of 1 (the default)
                // allows it.
                if (AdSettings.exitAdEnabled && AdSettings.exitAdActive
                        && (AdSettings.exitAdLimit == 0 || AdSettings.exitAdLimit != exitFullAdShowCnt)) {
                    if (AdUtils.isOnline(this) && AdSettings.exitFullAdReady) {
                        AdManager.exitInterstitialAd = AdManager.getOrLoadInterstitial(this, AdManager.exitInterstitialAd, exitInterstitialId);
                    }
                }
            }
        }



        try {
            // baseLayerContainer and initLayerContainer are inherited. A missing view skips the
            // setup, and an exception is logged.
            baseLayerContainer = findViewById(R.id.layer_container);
            if (baseLayerContainer != null) {
                initLayerContainer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set before the bottom-navigation listener is attached below; onResume checks it.
        isSetupDone = true;






        // When a LibraryFragment exists, a tap only asks it to "setToolbar". With no fragment
        // instance, the menu item id (a position in libraryTabs) picks a tab, and that tab's index
        // is passed to navigateToTab. Returning true lets the item show as selected; false is
        // reached only after an exception.
        mBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                try {
                    if (MainActivity.this.playlistNames != null) {
                        if (LibraryFragment.instance != null) {
                            LibraryFragment.instance.handleAction("setToolbar");
                            return true;
                        } else {
                            // Example: item id 0 whose tab index is 0 passes action 0, so a new
                            // LibraryFragment replaces the main container and goes on the back
                            // stack.
                            navigateToTab(MainActivity.this.libraryTabs.get(menuItem.getItemId()).getIndex());
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * From Android O the service is started with startForegroundService, which obliges it to call
     * startForeground soon after; older versions use startService. Failures are only logged.
     */
    public static void startServiceAction(Context context, String action) {
        try
        {
            Intent intent = new Intent(context, MusicService.class);
            intent.setAction(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                context.startForegroundService(intent);
            }
            else
            {
                context.startService(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Does nothing when no popup exists or it is already hidden.
     */
    public static void dismissPopup(MainActivity activity) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }

    public static void setSearchOverlay(MainActivity activity, boolean visible) {
        activity.animateSearchOverlay(visible);
    }

    public static void updateShuffleRepeatView(MainActivity activity, ImageView imageView, TextView textView) {
        activity.updateShuffleRepeat(imageView, textView);
    }

    /**
     * Clears the sleep-timer flag, then acts only when the end-action setting equals the
     * exit_player string, ignoring case. If RingdroidEditActivity.activeInstance is set, both it
     * and this activity finish; otherwise System.exit(0) ends the whole process. A null activity
     * throws a NullPointerException outside the try block, so the caller sees it.
     */
    public static void exitApp(MainActivity activity) {
        if (activity == null) {
            throw null;
        }
        try {
            isSleepTimerRunning = false;
            if (activity.settings.getEndAction().equalsIgnoreCase(activity.getString(R.string.exit_player))) {
                if (RingdroidEditActivity.activeInstance != null)
                {
                    RingdroidEditActivity.activeInstance.finish();
                    activity.finish();
                }
                else
                    System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each replacement is pushed on the back stack under the fragment's class name, so back undoes
     * it. A null fragment is ignored.
     */
    public final void replaceFragment(Fragment fragment, int containerId) {
        if (fragment != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager == null) {
                    throw null;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(containerId, fragment);
                transaction.addToBackStack(fragment.getClass().getName());
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


//set search Mode opeartion
    public void setSearchMode(boolean enabled) {
        // Entering search hides the toolbar, shows and styles the expanded SearchView, clears the
        // shared query and sends "search" to the fragment. It also installs fresh listeners and a
        // suggestion adapter built from searchHistory. Leaving pops one back-stack entry when
        // isSearchActive is set, empties the text field and brings the toolbar back. The overlay
        // fades in or out either way.
        try {

            animateSearchOverlay(enabled);
            // The selection bar is hidden in both directions, so after this call the search and
            // selection bars are not shown together.
            lnrManageSelection.setVisibility(View.GONE);
            if (enabled) {
                toolbar.setVisibility(View.GONE);
                toolbarSearch.setVisibility(View.VISIBLE);
                // Opens the SearchView at full width and keeps it expanded rather than letting it
                // collapse to an icon.
                searchView.setIconified(false);
                searchView.setMaxWidth(Integer.MAX_VALUE);
                searchView.setIconifiedByDefault(false);
                // These ids name child views inside the appcompat SearchView: the close button,
                // the magnifier icon and the text field.
                ImageView searchCloseButton = searchView.findViewById(R.id.search_close_btn);
                searchCloseButton.setImageResource(R.drawable.ic_close_round_fill);

                ImageView imageView = searchView.findViewById(R.id.search_mag_icon);
                imageView.setVisibility(View.GONE);

                searchEditText = searchView.findViewById(R.id.search_src_text);
                searchEditText.setTextColor(getResources().getColor(R.color.main_text_color));
                searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.colorView));
                searchEditText.setTextSize(14.0f);
                // The font is loaded from the asset path named by the font_medium string each time
                // search mode is entered.
                Typeface mediumBold = Typeface.createFromAsset(getAssets(), this.getString(R.string.font_medium));
                searchEditText.setTypeface(mediumBold);

                searchView.setQueryHint(getResources().getString(R.string.search_local_songs));

                // Clears the shared query before the fragment is told to start searching.
                LibraryFragment.searchQuery = "";
                if (LibraryFragment.instance != null) {
                    LibraryFragment.instance.handleAction("search");
                }

                searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                    public boolean onSuggestionClick(int position) {
                        // Suggestion position i matches searchHistory element i because
                        // buildSearchCursor writes the rows in list order. Any position outside
                        // the list is rejected.
                        if (position < 0 || position >= searchHistory.size()) {
                            return false;
                        }
                        String selectedQuery = searchHistory.get(position);
                        // Passing true runs onQueryTextSubmit below, so a picked suggestion
                        // filters exactly as a typed query does.
                        searchView.setQuery(selectedQuery, true);
                        return true;
                    }

                    // Selecting a suggestion, for example with a keyboard, is treated the same as
                    // clicking it.
                    public boolean onSuggestionSelect(int position) {
                        return onSuggestionClick(position);
                    }
                });

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    public boolean onQueryTextSubmit(String query) {
                        // A blank query returns false and is left to the SearchView's default
                        // handling; it is neither stored nor applied.
                        if (query.trim().isEmpty()) {
                            return false;
                        }

                        // The duplicate check is exact and case-sensitive, so "Rock" and "rock"
                        // are both kept.
                        if (!searchHistory.contains(query)) {
                            searchHistory.add(query);
                        }

                        LibraryFragment.searchQuery = query;
                        if (SongsSearchFragment.instance != null) {
                            SongsSearchFragment.instance.filterSongs(query);
                        }
                        // Only the overlay is hidden; the search bar stays open to show results.
                        setSearchOverlay(MainActivity.this, false);
                        return true;
                    }

                    public boolean onQueryTextChange(String newText) {
                        // Empty text is marked as handled, and any other change is left to the
                        // SearchView. In this class, results are filtered only on submit or a
                        // suggestion pick.
                        if (newText.isEmpty()) {
                            return true;
                        }
                        return false;
                    }
                });

                // The cursor is a snapshot of searchHistory taken on entry. Queries submitted now
                // appear as suggestions only the next time search mode is entered.
                MatrixCursor cursor = buildSearchCursor(searchHistory);
                suggestionAdapter = new SearchSuggestionAdapter(this, cursor, searchHistory);
                searchView.setSuggestionsAdapter(suggestionAdapter);
                suggestionAdapter.notifyDataSetChanged();

            } else {
                // If the entry is the only one on the back stack, selection mode is turned off
                // before it is popped, as onBackPressed does.
                if (isSearchActive) {
                    try {
                        if (isSearchActive) {
                            FragmentManager fm = getSupportFragmentManager();
                            if (fm.getBackStackEntryCount() > 0) {
                                if (fm.getBackStackEntryCount() == 1) {
                                    setSelectionMode(false, LibraryFragment.selectedTabIndex);
                                }
                                fm.popBackStack();
                            }
                            isSearchActive = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Null until search mode has been entered once.
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
                toolbarSearch.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Priority order: pop a back-stack entry; otherwise leave selection mode if its bar is
        // showing; otherwise show the exit ad. super.onBackPressed is not called, so back does not
        // finish the activity here.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // Popping the last entry returns to the library, so the bottom navigation is
                // re-enabled and selection mode is turned off.
                if (fragmentManager.getBackStackEntryCount() == 1) {
                    isFragmentOpen = false;
                    mBottomNavigation.setEnabled(true);
                    mBottomNavigation.setClickable(true);
                    setSelectionMode(false, LibraryFragment.selectedTabIndex);
                }
                fragmentManager.popBackStack();
            } else if (lnrManageSelection.getVisibility() == View.VISIBLE) {
                setSelectionMode(false, LibraryFragment.selectedTabIndex);
            } else {
                // The two font asset names are passed to AdManager for the exit ad.
                AdManager.showExitAd(this, exitCallback, this.getResources().getString(R.string.font_medium),this.getResources().getString(R.string.font_reg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            IntentFilter headSetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            // The headset receiver is registered only while pause-on-unplug is on.
            if (effectStore.preferences.getBoolean("isPauseOnUnPlug", false)) {
                registerReceiver(headSetReceiver, headSetFilter);
            }

            if (effectStore.preferences.getBoolean("isChangeOnShake", false)) {
                sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
            super.onResume();
            if (isSetupDone) {
                // Playlist names are reloaded on every resume, so changes stored by other screens
                // appear here.
                this.playlistNames.clear();
                this.playlistNames.addAll(effectStore.getPlaylistNames());
                // A changed language preference makes the activity finish and start itself again
                // without animation, so it is rebuilt under the new setting.
                if (!languageCode.equalsIgnoreCase(effectStore.preferences.getString("languageToLoad", ""))) {
                    try {
                        Intent intent = new Intent(this, MainActivity.class);
                        overridePendingTransition(0, 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // StopTimerActivity's stop request is consumed here. The flag is reset, the
                // running flag is cleared, and any countdown is cancelled with its label restored.
                if (StopTimerActivity.timerStopRequested) {
                    StopTimerActivity.timerStopRequested = false;
                    isSleepTimerRunning = false;
                    if (sleepCountDownTimer != null) {
                        sleepCountDownTimer.cancel();
                        sleepTimerText.setText(getResources().getString(R.string.sleep_timer));
                    }
                }
                // A countdown starts only for a positive minute count and only when none is
                // running. Example: timerMinutes 15 gives 15 × 60 × 1000 = 900000 ms, ticking
                // every 1000 ms.
                if (StopTimerActivity.timerMinutes > 0 && !isSleepTimerRunning) {
                    isSleepTimerRunning = true;
                    sleepCountDownTimer = new CountDownTimer(StopTimerActivity.timerMinutes * 60 * 1000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            if(sleepTimerText!=null)
                            sleepTimerText.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                        }

                        public void onFinish() {
                            // Resetting the minutes keeps the next onResume from starting the same
                            // timer again.
                            StopTimerActivity.timerMinutes = 0;
                            if(sleepTimerText!=null)
                                sleepTimerText.setText(getResources().getString(R.string.sleep_timer));
                            // Without play-to-end, a playing song is paused and exitApp runs. With
                            // play-to-end, a playing song is handed to MusicService's pending-quit
                            // actions and the method returns early; with nothing playing it falls
                            // through to exitApp.
                            if (!MainActivity.this.settings.preferences.getBoolean("sleep_timer_play_to_end", false)) {
                                Song song = PlayerController.getCurrentSong();
                                // An id of -1 is treated as no real song, so nothing is paused.
                                if (song != null && song.id != -1 && PlayerController.isPlaying()) {
                                    PlayerController.pause();
                                }
                            } else {
                                Song song = PlayerController.getCurrentSong();
                                if (song != null && song.id != -1 && PlayerController.isPlaying()) {
                                    // Cleared here because the early return below skips exitApp,
                                    // which would otherwise clear it.
                                    isSleepTimerRunning = false;
                                    if (MainActivity.this.settings.getEndAction().equalsIgnoreCase(MainActivity.this.getString(R.string.exit_player))) {
                                        // The action follows exitApp's test: the exit_player end
                                        // action sends PENDING_QUIT_EXIT, and anything else sends
                                        // PENDING_QUIT.
                                        startServiceAction(App.getInstance().getApplicationContext(), MusicService.PENDING_QUIT_EXIT);
                                    } else {
                                        startServiceAction(App.getInstance().getApplicationContext(), MusicService.PENDING_QUIT);
                                    }
                                    return;
                                }
                            }
                            exitApp(MainActivity.this);
                        }
                    }.start();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set last, so the static field names the activity that resumed most recently.
        instance = this;
    }

    /**
     * Builds the suggestion rows with the _id column a CursorAdapter needs, plus a term column.
     * Example: ["rock", "jazz"] gives rows (0, "rock") and (1, "jazz"); an empty list gives an
     * empty cursor.
     */
    public final MatrixCursor buildSearchCursor(ArrayList<String> history) {
        String[] columns = {"_id", "term"};
        Object[] row = {0, "default"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < history.size(); i++) {
            row[0] = i;
            row[1] = history.get(i);
            cursor.addRow(row);
        }
        return cursor;
    }


//play from back end intent

    public final void handleLaunchIntent(Intent intent) {
        // Handles the launch intent. A data URI is played and the now-playing screen opened.
        // Playlist, album and artist content types do nothing, and the notification-click action
        // opens now playing. A play-from-search intent is only cleared. All of these are then
        // replaced with an empty intent, while any other intent, such as a normal launch, is kept.
        if (intent != null) {
            try {
                boolean shouldClearIntent = true;
                Uri uri = intent.getData();
                String mimeType = intent.getType();
                boolean isSearch = false;

                if (intent.getAction() != null) {
                    isSearch = intent.getAction().equals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
                }
                if (uri != null && uri.toString().length() > 0) {
                    PlayerController.playUri(uri);
                    AppHelpers.openNowPlaying(this);
                } else if (!(Playlists.CONTENT_TYPE.equals(mimeType) ||
                        Albums.CONTENT_TYPE.equals(mimeType) ||
                        Artists.CONTENT_TYPE.equals(mimeType))) {
                    if (isSearch || !"com.music.musicplayer.on_click_notification".equals(intent.getAction())) {
                        shouldClearIntent = isSearch;
                    } else {
                        AppHelpers.openNowPlaying(this);
                    }
                }

                if (shouldClearIntent) {
                    // onResumeFragments runs this on every resume, so the same URI would be played
                    // again each time if the intent were not replaced.
                    setIntent(new Intent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (lnrMain != null)
            lnrMain.post(() -> handleLaunchIntent(getIntent()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds against the views the window already holds, so this must follow
        // super.onCreate.
        ButterKnife.bind(this);
        // Created here but registered only in onResume, and only while pause-on-unplug is on.
        headSetReceiver = new HeadSetReceiver();
    }

    @Override
    public void onDestroy() {
        try {
            sensorManager.unregisterListener(shakeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (PlayerController.isPlaying()) {
                PlayerController.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // onResume registers it while pause-on-unplug is on.
            unregisterReceiver(headSetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Hides and disables the bottom navigation and the action bar, then pushes the fragment into
     * nav_host_fragment1 on the back stack. onBackPressed restores the navigation when it pops the
     * last entry.
     */
    public void showFullScreenFragment(Fragment fragment) {
        try {
            isFragmentOpen = true;
            mBottomNavigation.setEnabled(false);
            mBottomNavigation.setClickable(false);
            lnrBottom.setVisibility(View.GONE);
            replaceFragment(fragment, R.id.nav_host_fragment1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void navigateToTab(int action) {
        // Action numbers: 0 reloads LibraryFragment, 1 opens EquilizerActivity, 2 shows the
        // favorites playlist full screen, 4 opens DriveModeActivty, 5 StopTimerActivity, 6 pauses
        // and opens SongsCollectionForEditActivity, and 7 SettingActivity. Action 3 and any other
        // value only show the toolbar.
        try {
            toolbar.setVisibility(View.VISIBLE);
            Fragment fragmentToShow = null;

            switch (action) {
                case 0:
                    fragmentToShow = new LibraryFragment();
                    break;
                case 1:
                    openActivity(EquilizerActivity.class);
                    break;
                case 2:
                    showFullScreenFragment(PlayListSongsFragment.newInstance(AppHelpers.getFavoritesPlaylist(this, false)));
                    break;
                case 4:
                    openActivity(DriveModeActivty.class);
                    break;
                case 5:
                    openActivity(StopTimerActivity.class);
                    break;
                case 6:
                    try {
                        // Playback is paused first; if that throws, the edit screen is not opened.
                        PlayerController.pause();
                        openActivity(SongsCollectionForEditActivity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 7:
                    openActivity(SettingActivity.class);
                    break;
            }
            // Only action 0 sets a fragment, and it goes into nav_host_fragment on the back stack.
            if (fragmentToShow != null) {
                replaceFragment(fragmentToShow, R.id.nav_host_fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the drawer with a row per R.array.drawer_items; they open navigateToTab's positions 1, 2
     * and 4 to 7, in that order. The sleep-timer row's name is the label the countdown writes to.
     */
    private void setupDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Only iv_ads opens it (by no swipe), so it stays shut while selection mode disables iv_ads.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        LinearLayout navList = findViewById(R.id.nav_list);
        String[] items = getResources().getStringArray(R.array.drawer_items);
        for (int i = 0; i < items.length; i++) {
            View row = getLayoutInflater().inflate(R.layout.item_nav_row, navList, false);
            TextView name = row.findViewById(R.id.textViewName);
            name.setText(items[i]);
            if (i == 3) sleepTimerText = name;
            // Worked mapping: rows 0 and 1 give actions 1 and 2, and rows 2 to 5 give 4 to 7. The
            // sleep-timer row (row 3) therefore opens StopTimerActivity through action 5.
            int action = i < 2 ? i + 1 : i + 2;
            // Each row's listener closes the drawer and keeps its own action value.
            row.setOnClickListener(v -> {
                drawer.closeDrawers();
                navigateToTab(action);
            });
            navList.addView(row);
        }
    }

    /**
     * Checks the bottom-navigation item with this id and sets the title from the tab name, matched
     * ignoring case; an unknown or blank name gives an empty title. A missing item id makes
     * findItem return null, so the call throws, the exception is logged and the title is not
     * changed.
     */
    public void setToolbarTitle(int itemId, String tabName) {
        try {
            mBottomNavigation.getMenu().findItem(itemId).setChecked(true);
            String title = "";

            if (tabName != null && !tabName.trim().isEmpty()) {
                if (tabName.equalsIgnoreCase("songs")) {
                    title = getResources().getString(R.string.songs);
                } else if (tabName.equalsIgnoreCase("artists")) {
                    title = getResources().getString(R.string.artists);
                } else if (tabName.equalsIgnoreCase("albums")) {
                    title = getResources().getString(R.string.albums);
                } else if (tabName.equalsIgnoreCase("playlist")) {
                    title = getResources().getString(R.string.playlists);
                }
            }
            tvToolbarTitle.setText(title != null && !title.trim().isEmpty() ? title : "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows undo and false shows select_all, the same pair that tv_selectAll toggles between.
     */
    public void setSelectAllLabel(boolean allSelected) {
        try {
            if (hiddenPageReport) return;
            String label = allSelected ?
                    getString(R.string.undo) :
                    getString(R.string.select_all);
            tvSelectAll.setText(label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning selection on hides the toolbar, layer container and bottom navigation, and shows the
     * selection and action bars. It also calls disableSelectionButtons, disables the drawer button
     * and sends "manageSelection" to the fragment. Turning it off reverses each of these and sends
     * "clearSelection".
     */
    public void setSelectionMode(boolean selectionMode, int selectedTabIndex) {
        try {
            // The search bar is hidden in both directions.
            toolbarSearch.setVisibility(View.GONE);
            if (selectionMode) {

                toolbar.setVisibility(View.GONE);
                layerContainer.setVisibility(View.GONE);
                mBottomNavigation.setVisibility(View.GONE);
                viewNavigation.setVisibility(View.GONE);
                lnrManageSelection.setVisibility(View.VISIBLE);
                lnrBottom.setVisibility(View.VISIBLE);
                // Both labels start at select_all; tvTitle keeps it until the first
                // updateSelectionTitle call.
                tvSelectAll.setText(getString(R.string.select_all));
                tvTitle.setText(getString(R.string.select_all));
                disableSelectionButtons(selectedTabIndex);
                ivdrawer.setEnabled(false);
                ivdrawer.setClickable(false);
                if (LibraryFragment.instance != null) {
                    LibraryFragment.instance.handleAction("manageSelection");
                }
            } else {
                ivdrawer.setEnabled(true);
                ivdrawer.setClickable(true);
                toolbar.setVisibility(View.VISIBLE);
                layerContainer.setVisibility(View.VISIBLE);
                mBottomNavigation.setVisibility(View.VISIBLE);
                viewNavigation.setVisibility(View.VISIBLE);
                lnrManageSelection.setVisibility(View.GONE);
                lnrBottom.setVisibility(View.GONE);
                if (LibraryFragment.instance != null) {
                    LibraryFragment.instance.handleAction("clearSelection");
                }
            }
            // A full-screen fragment keeps the action bar hidden even when selection mode turns it
            // on.
            if (isFragmentOpen) {
                lnrBottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the selection-bar title from the count and the visible tab, and enables or disables
     * the action buttons. Example: 3 on the songs tab gives "3 " + songs + " " + selected, and 0
     * gives the tab's select string. On the playlists tab, one item makes rename clickable at full
     * alpha, and two or more grey it out at 0.5.
     */
    public void updateSelectionTitle(int selectedCount, int tabIndex) {
        try {
            String title = getString(R.string.select_all);
            hiddenPageReport = false;
            if (LibraryFragment.instance != null) {
                LibraryFragment libraryFragment = LibraryFragment.instance;
                int currentItem;
                try {
                    // If the pager cannot be read, page 0 is assumed.
                    currentItem = libraryFragment.mViewPager.getCurrentItem();
                } catch (Exception e) {
                    e.printStackTrace();
                    currentItem = 0;
                }
                // A page that is not shown (its rows rebound after a reload) leaves the bar, label too, alone
                hiddenPageReport = tabIndex != libraryFragment.tabs.get(currentItem).getIndex();
                if (hiddenPageReport) return;
                // The visible pager page wins over the passed tab index
                tabIndex = currentItem;
            }
            // A tab index outside 0 to 3 keeps the select_all title and adds no noun to the count.
            switch (tabIndex) {
                case 0:
                    title = getString(R.string.select_songs);
                    break;
                case 1:
                    title = getString(R.string.select_artists);
                    break;
                case 2:
                    title = getString(R.string.select_albums);
                    break;
                case 3:
                    title = getString(R.string.select_playlist);
                    break;
            }
            // enableSelectionButtons runs first and makes rename clickable on every tab. The
            // playlist cases below then narrow that by count, so this order must stay.
            if (selectedCount > 0) {
                enableSelectionButtons(tabIndex);
                String countText = selectedCount + " ";
                if (selectedCount == 1) {
                    switch (tabIndex) {
                        case 0:
                            countText = countText + getString(R.string.song);
                            break;
                        case 1:
                            countText = countText + getString(R.string.artist);
                            break;
                        case 2:
                            countText = countText + getString(R.string.album);
                            break;
                        case 3:
                            countText = countText + getString(R.string.playlist);
                            lnrRename.setClickable(true);
                            lnrRename.setAlpha(1f);
                            break;
                    }
                } else {
                    switch (tabIndex) {
                        case 0:
                            countText = countText + getString(R.string.songs);
                            break;
                        case 1:
                            countText = countText + getString(R.string.artists);
                            break;
                        case 2:
                            countText = countText + getString(R.string.albums);
                            break;
                        case 3:
                            countText = countText + getString(R.string.playlists);
                            lnrRename.setClickable(false);
                            lnrRename.setAlpha(0.5f);
                            break;
                    }
                }
                // Example: a count of 2 on the albums tab gives "2 " + albums, then " " +
                // selected, so the three parts are separated by single spaces.
                title = countText + " " + getString(R.string.selected);
            } else {
                disableSelectionButtons(tabIndex);
            }
            tvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only for the tab stored at LibraryFragment.selectedTabIndex. For any other tab, or for
     * an index outside the stored list (caught and logged), nothing changes. The whole action bar
     * dims to 0.5 and no button is clickable. The playlists tab (index 3) shows only rename and
     * delete, and the other tabs show add, send, favorite and delete.
     */
    public final void disableSelectionButtons(int tabIndex) {
        try {
            if (tabIndex != effectStore.getMyTabs().get(LibraryFragment.selectedTabIndex).getIndex()) {
                return;
            }

            lnrBottom.setAlpha(0.5f);
            lnrAdd.setClickable(false);
            lnrSend.setClickable(false);
            lnrFav.setClickable(false);
            lnrDelete.setClickable(false);
            lnrRename.setClickable(false);
            if (tabIndex == 3) {
                lnrRename.setVisibility(View.VISIBLE);
                lnrDelete.setVisibility(View.VISIBLE);
                lnrAdd.setVisibility(View.GONE);
                lnrSend.setVisibility(View.GONE);
                lnrFav.setVisibility(View.GONE);
            } else {
                lnrRename.setVisibility(View.GONE);
                lnrDelete.setVisibility(View.VISIBLE);
                lnrAdd.setVisibility(View.VISIBLE);
                lnrSend.setVisibility(View.VISIBLE);
                lnrFav.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same tab check and button layout as disableSelectionButtons, but at full alpha with
     * every button clickable.
     */
    public final void enableSelectionButtons(int selectedTabIndex) {
        try {
            if (selectedTabIndex != effectStore.getMyTabs().get(LibraryFragment.selectedTabIndex).getIndex()) {
                return;
            }
            lnrBottom.setAlpha(1f);
            lnrAdd.setClickable(true);
            lnrSend.setClickable(true);
            lnrFav.setClickable(true);
            lnrDelete.setClickable(true);
            lnrRename.setClickable(true);

            if (selectedTabIndex == 3) {
                lnrRename.setVisibility(View.VISIBLE);
                lnrDelete.setVisibility(View.VISIBLE);
                lnrAdd.setVisibility(View.GONE);
                lnrSend.setVisibility(View.GONE);
                lnrFav.setVisibility(View.GONE);
            } else {
                lnrRename.setVisibility(View.GONE);
                lnrDelete.setVisibility(View.VISIBLE);
                lnrAdd.setVisibility(View.VISIBLE);
                lnrSend.setVisibility(View.VISIBLE);
                lnrFav.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the player's mode string to an icon and a caption, and both NONE modes show the normal
     * icon. An unrecognised string leaves the views as they were, and a null mode makes the switch
     * throw, which is logged.
     */
    public final void updateShuffleRepeat(ImageView imageView, TextView textView) {
        try {
            switch (PlayerController.getPlayMode()) {
                case "SHUFFLE_MODE_NONE":
                case "REPEAT_MODE_NONE":
                    imageView.setImageResource(R.drawable.ic_normal);
                    textView.setText(getString(R.string.normal));
                    break;
                case "REPEAT_MODE_THIS":
                    imageView.setImageResource(R.drawable.ic_repeat_one);
                    textView.setText(getString(R.string.single_loop));
                    break;
                case "REPEAT_MODE_ALL":
                    imageView.setImageResource(R.drawable.ic_repeat);
                    textView.setText(getString(R.string.repeat_all));
                    break;
                case "SHUFFLE_MODE_SHUFFLE":
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_shuffle));
                    textView.setText(getString(R.string.shuffle));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 500 ms on a Handler for the calling thread's looper. Then, on Android M or later and
     * while MainActivity.instance is set, it sets the colorPrimaryDark status bar and adds the
     * light-status-bar flag so the status icons draw dark.
     */
    public void setLightStatusBar() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (MainActivity.instance != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            MainActivity.instance.getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.instance, R.color.colorPrimaryDark));
                            View decor = MainActivity.this.getWindow().getDecorView();
                            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The now-playing sheet was collapsed: the library's light status bar comes back.
     */
    public void onNowPlayingClosed() {
        setLightStatusBar();
    }

    /**
     * Applies at once. A setLightStatusBar call made less than 500 ms earlier still runs
     * afterwards and sets the light bar again.
     */
    public void clearLightStatusBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.more_dark_blue));
                View decor = getWindow().getDecorView();
                // Clears exactly the bit that setLightStatusBar sets and leaves the other flags as
                // they were.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Showing starts the overlay at alpha 0 and fades it to 0.7 over 300 ms. Hiding fades it to 0
     * and sets it GONE after the same 300 ms, after which it no longer receives taps.
     */
    public final void animateSearchOverlay(boolean show) {
        try {
            if (show) {
                viewSearch.setAlpha(0f);
                viewSearch.setVisibility(View.VISIBLE);
                viewSearch.animate().alpha(0.7f).setDuration(300);
            } else {
                viewSearch.animate().alpha(0f).setDuration(300);
                new Handler().postDelayed(() -> viewSearch.setVisibility(View.GONE), 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each cursor row as a list_item_search row whose text comes from terms at the row's
     * position, and stores that position as the row's tag for onClick. The row count comes from
     * the cursor, while the text is read from the searchHistory list passed in.
     */
    public class SearchSuggestionAdapter extends androidx.cursoradapter.widget.CursorAdapter implements View.OnClickListener {
        public final ArrayList<String> terms;
        public final LayoutInflater inflater;
        /**
         * Holds the text view of the most recently created or bound row.
         */
        public TextView termView;

        public SearchSuggestionAdapter(Context context, Cursor cursor, ArrayList<String> terms) {
            // Flags 0 means the adapter neither requeries the cursor nor registers a content
            // observer on it.
            super(context, cursor, 0);
            this.terms = terms;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = inflater.inflate(R.layout.list_item_search, parent, false);
            termView = view.findViewById(R.id.tvSearchTerm);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            try {
                termView = view.findViewById(R.id.tvSearchTerm);
                int position = cursor.getPosition();
                // A position past the end of terms leaves the row with the text it already had.
                if (position < terms.size()) {
                    String term = terms.get(position);
                    termView.setText(term);
                    view.setTag(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // The tag is the position stored in bindView. An untagged view fails the int cast, and
                // that failure is caught and logged.
                int position = (int) v.getTag();
                // Choosing a term here works like a submit, but the term is not added to history
                // and the SearchView's text is not changed.
                if (position < terms.size()) {
                    LibraryFragment.searchQuery = terms.get(position);
                    setSearchOverlay(MainActivity.this, false);
                    if (SongsSearchFragment.instance != null) {
                        SongsSearchFragment.instance.filterSongs(LibraryFragment.searchQuery);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the bottom-navigation menu from the stored tabs. Each item's id is the tab's
     * position i in libraryTabs, while its label and icon follow the tab's index 0 to 3; a tab
     * with any other index gets no item. An empty tab list leaves the current menu untouched.
     */
    public void setupBottomNavigation() {
        try {
            this.libraryTabs.clear();
            ArrayList<LibraryTabs> tabs = effectStore.getMyTabs();
            this.libraryTabs.addAll(tabs);
            if (this.libraryTabs != null && this.libraryTabs.size() > 0) {

                Menu menu = this.mBottomNavigation.getMenu();
                menu.clear();
                for (int i = 0; i < this.libraryTabs.size(); i++) {
                    String title = "";
                    if (this.libraryTabs.get(i).getTags() == null) {
                        title = AppUiUtils.getTabs(this).get(i).getTabTitle();
                    } else {
                        title = "" + AppUiUtils.getTagTitle(this, this.libraryTabs.get(i).getTags());
                    }
                    switch (this.libraryTabs.get(i).getIndex()) {
                        case 0:
                            mBottomNavigation.getMenu().add(0, i, 0, getResources().getString(R.string.songs)).setIcon(R.drawable.ic_song);
                            break;
                        case 1:
                            mBottomNavigation.getMenu().add(0, i, 0, getResources().getString(R.string.artists)).setIcon(R.drawable.ic_artist);
                            break;
                        case 2:
                            mBottomNavigation.getMenu().add(0, i, 0, getResources().getString(R.string.albums)).setIcon(R.drawable.ic_album);
                            break;
                        case 3:
                            mBottomNavigation.getMenu().add(0, i, 0, getResources().getString(R.string.playlists)).setIcon(R.drawable.ic_playlist);
                            break;
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested, so it holds no reference to the activity; it only pauses playback, and only
     * when it is playing.
     */
    public static class HeadSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "state" extra is 0 when a headset is unplugged. A missing extra reads as -1 and
            // is ignored, as is a plug-in.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) && intent.getIntExtra("state", -1) == 0) {
                try {
                    if (PlayerController.isPlaying()) {
                        PlayerController.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Treats any "state" other than TelephonyManager.EXTRA_STATE_IDLE as a call in progress.
     */
    public static class CallReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    // With the preference on and isMusicActive set, ringing or off-hook pauses
                    // playback and keeps isMusicActive set, so the return to idle resumes it.
                    // preferences is null until setupViews runs, so calls arriving before that do
                    // nothing. A missing "state" extra throws, and that is caught and logged.
                    if (preferences != null && preferences.preferences.getBoolean("isAutoPlayAfterCall", false) && isMusicActive) {
                        MusicService playerService = PlayerController.service;
                        if (playerService != null) {
                            // Idle means the call has ended, so playback resumes through the
                            // service.
                            if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                playerService.play();
                            } else {
                                playerService.pausePlayback();
                                isMusicActive = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
