package com.google.android.gms.ads;

import android.util.Log;

// Part of the Google Mobile Ads stand-in (not served here): there is no ad network in this
// build, so every ad load fails with "no fill".
public final class NoAds {
    private NoAds() {
    }

    /** Logs the failed load and returns the error code the SDK reports for it. */
    public static int fail(String what, String adUnitId) {
        Log.i("Ads", what + " " + adUnitId + " failed to load: no ad network in this build");
        return AdRequest.ERROR_CODE_NO_FILL;
    }
}
