package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for Google Mobile Ads' banner AdView (not served here): an empty view whose loadAd
// loads no ad, so it stays empty.
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        NoAds.fail("Banner " + adSize.width + "x" + adSize.height, adUnitId);
    }
}
