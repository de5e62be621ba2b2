package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for Google Mobile Ads' InterstitialAd (not served here). It never loads: loadAd
// reports failure to the listener set with setAdListener, isLoaded stays false, show shows nothing.
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
        int error = NoAds.fail("Interstitial", adUnitId);
        if (listener != null) {
            listener.onAdFailedToLoad(error);
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        NoAds.fail("Interstitial (show)", adUnitId);
    }
}
