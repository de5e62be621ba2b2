/*
 * Turns broadcasts, service binding and media store changes into named events and fans them out to
 * listeners. onCreate builds the per-screen helpers, adds this screen as the first listener,
 * registers a receiver for four actions and two content observers, binds the player service, and
 * only then sets the layout, binds views and calls setupViews. Every source calls notifyMusicState
 * with an event string; each listener's onMusicEvent maps that string to its hooks. onResume adds
 * a RESUMED event while a service is bound, and onDestroy undoes every registration and drops the
 * listeners.
 */
package app.core.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.music.ui.nowplaying.NowPlayingController;
import com.music.widget.LayerController;
import com.raltebex.appthemehelper.common.ATHToolbarActivity;

import app.core.player.PlayerController;
import app.core.prefs.BalanceSettings;
import app.core.prefs.EqEffectStore;
import app.core.preview.manager.PreviewController;
import app.core.util.AppUiUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: inflates getLayoutId(), binds the views and runs setupViews(). It binds
 * the MusicService and passes the service's broadcasts, its connection and media store changes to
 * the player-event hooks of itself and of every registered music-state listener (fragments, other
 * screens).
 */
public abstract class BaseActivity extends ATHToolbarActivity {
    /**
     * These action strings double as event names: the receiver passes the action unchanged, and
     * onMusicEvent matches on the same constants.
     */
    public static final String META_CHANGED = "com.music.musicplayer.metachanged";
    public static final String PLAY_STATE_CHANGED = "com.music.musicplayer.playstatechanged";
    public static final String QUEUE_CHANGED = "com.music.musicplayer.queuechanged";
    public static final String REPEAT_MODE_CHANGED = "com.music.musicplayer.repeatmodechanged";
    /** Events that have no broadcast of their own. */
    public static final String CONNECTED = "connected", DISCONNECTED = "disconnected",
            MEDIA_STORE_CHANGED = "mediastorechanged", PLAYLISTS_CHANGED = "playlistschanged", RESUMED = "resumed";

    /**
     * Created anew in each onCreate, one per screen.
     */
    public EqEffectStore effectStore;
    public BalanceSettings settings;
    public PreviewController previewManager;
    /**
     * initLayerContainer hands this to the layer controller, so it has to be set before that call.
     */
    public ViewGroup baseLayerContainer;
    public LayerController layerController;
    /** This screen first, then the listeners in the order they registered, each once. */
    public final List<Object> musicStateListeners = new ArrayList<>();

    /**
     * Runs on the main thread and forwards the broadcast's action as the event name.
     */
    public final BroadcastReceiver musicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyMusicState(intent.getAction());
        }
    };

    /**
     * Binding callbacks become the CONNECTED and DISCONNECTED events; Android calls
     * onServiceDisconnected when the connection is lost, not on unbind.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            notifyMusicState(CONNECTED);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            notifyMusicState(DISCONNECTED);
        }
    };

    /**
     * The main-looper handler makes onChange, and so every hook it reaches, run on the main
     * thread.
     */
    public final ContentObserver mediaStoreObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            notifyMusicState(MEDIA_STORE_CHANGED);
        }
    };

    /** A change of playlists alone: songs, artists and albums stay as they are. */
    public final ContentObserver playlistsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            notifyMusicState(PLAYLISTS_CHANGED);
        }
    };

    /**
     * The layout passed to setContentView in onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Runs once the layout is set and its views are bound.
     */
    public abstract void setupViews();

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump take part in every inflation of this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        effectStore = new EqEffectStore(this);
        settings = BalanceSettings.getInstance();
        previewManager = new PreviewController(this);
        // Registered before any fragment attaches, so this screen is always notified first.
        addMusicStateListener(this);
        IntentFilter filter = new IntentFilter(META_CHANGED);
        filter.addAction(PLAY_STATE_CHANGED);
        filter.addAction(QUEUE_CHANGED);
        filter.addAction(REPEAT_MODE_CHANGED);
        // The exported flag exists from API 33 (TIRAMISU); NOT_EXPORTED keeps broadcasts from
        // other apps out, while older versions take the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(musicReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(musicReceiver, filter);
        }
        // true also reports changes to URIs below the collection, such as a single track.
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaStoreObserver);
        getContentResolver().registerContentObserver(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, true, playlistsObserver);
        // Service callbacks reach the main thread only after onCreate returns, so CONNECTED
        // arrives after setupViews has run.
        PlayerController.bindToService(this, serviceConnection);
        setContentView(getLayoutId());
        // Views are bound before setupViews so it can use them.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only while a service is bound; the first resume before the connection sends nothing, and
        // CONNECTED covers that case.
        if (PlayerController.service != null) notifyMusicState(RESUMED);
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registrations in onCreate; leaving them would keep this
        // destroyed screen reachable.
        unregisterReceiver(musicReceiver);
        getContentResolver().unregisterContentObserver(mediaStoreObserver);
        getContentResolver().unregisterContentObserver(playlistsObserver);
        PlayerController.unbindFromService(this);
        // Drops the fragments too, so no hook runs on them after this point.
        musicStateListeners.clear();
        super.onDestroy();
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * Puts the now-playing layer into baseLayerContainer.
     */
    public void initLayerContainer() {
        // A new controller each call, attached with a fresh NowPlayingController.
        layerController = new LayerController(this);
        layerController.attachController(baseLayerContainer, new NowPlayingController());
    }

    /**
     * Gives the status bar the theme's primary colour.
     */
    public void setupScreen(Activity activity) {
        // Colours the window of the given activity, which need not be this one.
        activity.getWindow().setStatusBarColor(AppUiUtils.getPrimaryColor(activity));
    }

    /**
     * Registers a BaseActivity or BaseFragment for the player-event hooks; a second call is ignored.
     */
    public void addMusicStateListener(Object listener) {
        // contains uses equals, so a repeated call keeps the first position in the order.
        if (!musicStateListeners.contains(listener)) musicStateListeners.add(listener);
    }

    public void removeMusicStateListener(Object listener) {
        musicStateListeners.remove(listener);
    }

    public void notifyMusicState(String event) {
        // Iterates over a copy so a listener that registers or unregisters during dispatch does
        // not disturb the loop.
        for (Object listener : new ArrayList<>(musicStateListeners)) {
            try {
                // Objects of any other type are skipped silently.
                if (listener instanceof BaseActivity) ((BaseActivity) listener).onMusicEvent(event);
                else if (listener instanceof BaseFragment) ((BaseFragment) listener).onMusicEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the hooks that belong to one event.
     */
    public void onMusicEvent(String event) {
        // A null event, possible from a broadcast without an action, throws here and
        // notifyMusicState catches it.
        switch (event) {
            // Several hooks run in a fixed order for one connection: connection hooks first, then
            // refresh and UI update.
            case CONNECTED:
                onServiceConnected();
                onConnected();
                onRefreshRequested();
                refreshUi();
                break;
            case DISCONNECTED:
                onServiceDisconnected();
                break;
            case META_CHANGED:
                onMetaChanged();
                onPlayStateChangedAgain();
                break;
            case PLAY_STATE_CHANGED:
                onPlayStateChanged();
                break;
            // One queue change reaches five hooks, queue first and playlist reload last.
            case QUEUE_CHANGED:
                onQueueChanged();
                onQueueUpdated();
                onPlaylistChanged();
                updateSongList();
                reloadPlaylist();
                break;
            case MEDIA_STORE_CHANGED:
                onMediaStoreChanged();
                refreshSongs();
                break;
            // PLAYLISTS_CHANGED and REPEAT_MODE_CHANGED have no case, so a screen ignores them;
            // only fragments react to them.
            case RESUMED:
                onResumeRefresh();
                break;
        }
    }

    // Player-event hooks, no-ops unless a screen overrides them.
    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }

    public void onConnected() {
    }

    public void onPlayStateChanged() {
    }

    public void onPlayStateChangedAgain() {
    }

    public void onQueueChanged() {
    }

    public void onQueueUpdated() {
    }

    public void onMetaChanged() {
    }

    public void onPlaylistChanged() {
    }

    /**
     * onMusicEvent never calls this hook; it runs only when called directly, as with
     * onSeekComplete, onPaletteChanged and restartActivity.
     */
    public void onBufferingUpdate() {
    }

    public void onSeekComplete() {
    }

    public void onMediaStoreChanged() {
    }

    public void onPaletteChanged() {
    }

    public void onResumeRefresh() {
    }

    public void onRefreshRequested() {
    }

    public void refreshUi() {
    }

    public void reloadPlaylist() {
    }

    public void updateSongList() {
    }

    public void refreshSongs() {
    }

    public void restartActivity() {
    }
}
