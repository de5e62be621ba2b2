package app.ui.listener;

import android.util.Log;

import com.music.musicplayer.AppsStoreActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the store's Remote Config fetch. On success the fetched config is activated, its
 * "store_ads_update" list is stored in AdManager's preferences and the grids are reloaded; on
 * failure the store keeps showing the list it already has.
 */
public class RemoteConfigFetchListener implements OnCompleteListener {
    private final AppsStoreActivity activity;

    public RemoteConfigFetchListener(AppsStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.w("AppsStore", "Remote Config fetch failed", task.getException());
            return;
        }
        activity.remoteConfig.activate();
        activity.storeAdsUpdate = activity.remoteConfig.getString("store_ads_update");
        activity.prefs.prefsEditor.putString("store_ads_update", activity.storeAdsUpdate).apply();
        activity.loadAds();
    }
}
