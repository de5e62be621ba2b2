/*
 * Copies the ad configuration from preferences into AdSettings' static fields and offers small
 * checks the ad code needs. refreshSettings and checkAdFlag both open the package-named file
 * through prefs() and pass it to load(), which overwrites every scalar setting and falls back to
 * false or 0 for keys not stored. The custom ad lists and sort order are replaced only when the
 * stored JSON parses to a present list, so a blank or invalid value leaves the previous lists in
 * place. checkAdFlag reloads everything before reading its own key. canLoadImages combines a
 * screen-liveness check with isOnline.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.music.musicplayer.App;
import com.sbstudio.model.CustomAdsList;

/**
 * Static helpers for the ad code: connectivity and installed-app checks, and loading AdSettings
 * from the package-named preferences that AdManager also uses.
 */
public final class AdUtils {

    /**
     * Only static members; no instance is made.
     */
    private AdUtils() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both end as "offline".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isBlank(String value) {
        // Whitespace counts as blank, so "  " gives true just like null and "".
        return value == null || value.trim().isEmpty();
    }

    /** Reloads AdSettings from the application's preferences. */
    public static void refreshSettings() {
        // Without an application instance nothing is loaded and AdSettings keeps its previous
        // values.
        if (App.instance != null) {
            load(prefs(App.instance));
        }
    }

    /** Whether the placement's ad of this type is switched on (stored as "placement_type"), after a reload. */
    public static boolean checkAdFlag(Context context, String placement, String type) {
        SharedPreferences prefs = prefs(context);
        // Reloads all of AdSettings as a side effect of reading one flag.
        load(prefs);
        // Placement "home" with type "banner" reads the key "home_banner"; a key never stored
        // reads as false.
        return prefs.getBoolean(placement + "_" + type, false);
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        // A blank package name is answered without asking the package manager.
        if (isBlank(pkg)) {
            return false;
        }
        try {
            // Flags 0 ask for no extra details; only the presence of the package matters, shown by
            // the absence of NameNotFoundException.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Images are fetched only while online and into a screen that is still alive. */
    public static boolean canLoadImages(Context context) {
        // Only Activity contexts get the liveness check; any other context goes straight to the
        // connectivity check.
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return false;
        }
        return isOnline(context);
    }

    public static void debugLog() {
        Log.d("AdSettings", "enabled=" + AdSettings.adsEnabled + " configured=" + AdSettings.adsConfigured
                + " sort=" + AdSettings.sortOrder + " customAds=" + AdSettings.customAds.size());
    }

    private static SharedPreferences prefs(Context context) {
        // The file name is the app's package name, private to the app.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static void load(SharedPreferences prefs) {
        AdSettings.adsEnabled = prefs.getBoolean("adsEnabled", false);
        AdSettings.adsConfigured = prefs.getBoolean("adsConfigured", false);
        AdSettings.nativeTemplateEnabled = prefs.getBoolean("nativeTemplateEnabled", false);
        AdSettings.interstitialEnabled = prefs.getBoolean("interstitialEnabled", false);
        AdSettings.bannerEnabled = prefs.getBoolean("bannerEnabled", false);
        // This field is stored under "exit_full", not under its field name like the others.
        AdSettings.exitAdEnabled = prefs.getBoolean("exit_full", false);
        AdSettings.exitAdActive = prefs.getBoolean("exitAdActive", false);
        AdSettings.templateFrequency = prefs.getInt("templateFrequency", 0);
        AdSettings.interstitialFrequency = prefs.getInt("interstitialFrequency", 0);
        AdSettings.bannerFrequency = prefs.getInt("bannerFrequency", 0);
        AdSettings.exitFrequency = prefs.getInt("exitFrequency", 0);
        AdSettings.exitAdLimit = prefs.getInt("exitAdLimit", 0);
        String json = prefs.getString("store_ads_update", "");
        // Returns before touching sortOrder and the lists, so those keep what an earlier load set.
        if (isBlank(json)) {
            return;
        }
        try {
            CustomAdsList list = new Gson().fromJson(json, CustomAdsList.class);
            // A null parse result (for example from JSON "null") or a list without entries leaves
            // the previous lists unchanged.
            if (list != null && list.getCustomAdsList() != null) {
                AdSettings.sortOrder = list.sortType;
                AdSettings.adsList = list.getCustomAdsList();
                AdSettings.customAds = list.getCustomAdsList();
            }
        } catch (JsonParseException e) {
            Log.w("AdSettings", "custom ads list is not valid JSON", e);
        }
    }
}
