package com.google.android.gms.ads.formats;

// Stand-in for Google Mobile Ads' UnifiedNativeAd and its OnUnifiedNativeAdLoadedListener
// (not served here): the assets the app reads.
public abstract class UnifiedNativeAd {
    public abstract String getAdvertiser();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
