/*
 * Holds the view set for each native ad asset; setNativeAd only stores the ad, unlike the Mobile
 * Ads SDK, where it registers the ad for impression and click tracking.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

// Stand-in for Google Mobile Ads' UnifiedNativeAdView (not served here): the frame of a native
// ad layout that holds the views registered for each asset and the ad shown in them.
public class UnifiedNativeAdView extends FrameLayout {
    private View mediaView, headlineView, bodyView, callToActionView, iconView, priceView,
            starRatingView, storeView, advertiserView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView v) { mediaView = v; }
    public void setHeadlineView(View v) { headlineView = v; }
    public void setBodyView(View v) { bodyView = v; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public void setIconView(View v) { iconView = v; }
    public void setPriceView(View v) { priceView = v; }
    public void setStarRatingView(View v) { starRatingView = v; }
    public void setStoreView(View v) { storeView = v; }
    public void setAdvertiserView(View v) { advertiserView = v; }

    public View getHeadlineView() { return headlineView; }
    public View getBodyView() { return bodyView; }
    public View getCallToActionView() { return callToActionView; }
    public View getIconView() { return iconView; }
    public View getPriceView() { return priceView; }
    public View getStarRatingView() { return starRatingView; }
    public View getStoreView() { return storeView; }
    public View getAdvertiserView() { return advertiserView; }

    public void setNativeAd(UnifiedNativeAd ad) { nativeAd = ad; }
}
