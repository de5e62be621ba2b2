package app.ads;

import com.sbstudio.model.CustomAds;

import java.util.ArrayList;

/**
 * The ad configuration that AdManager follows. AdUtils.refreshSettings loads it from the
 * package-named preferences (each setting under its field's name, the custom ads as the
 * "store_ads_update" JSON); the counters are kept for the life of the process.
 */
public class AdSettings {
    /** Network ads switched on, and their unit ids configured. */
    public static boolean adsEnabled, adsConfigured;
    /** Slots that may show network ads. */
    public static boolean nativeTemplateEnabled, interstitialEnabled, bannerEnabled;
    /** Exit ad switched on ("exit_full"), active, and loaded in time. */
    public static boolean exitAdEnabled, exitAdActive, exitFullAdReady;

    /** Every frequency-th turn of a slot goes to a custom ad instead (0 = never). */
    public static int templateFrequency, interstitialFrequency, bannerFrequency, exitFrequency;
    public static int templateCounter, interstitialCounter, bannerCounter;
    /** Exit ads are not loaded once this many were shown (0 = no limit). */
    public static int exitAdLimit;

    /** Order the custom ads rotate in: "asc", "desc" or "random". */
    public static String sortOrder;
    /** The custom ads the slots fall back to. */
    public static ArrayList<CustomAds> customAds = new ArrayList<>();
    /** The whole custom ads list as last loaded. */
    public static ArrayList<CustomAds> adsList = new ArrayList<>();
}
