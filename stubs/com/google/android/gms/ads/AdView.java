package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import d.d.b.b.a.NoAds;
import d.d.b.b.a.d_2;
import d.d.b.b.a.e_2;

// Stand-in for Google Mobile Ads' banner AdView (not served here): an empty view whose a()
// (loadAd) loads no ad, so it stays empty.
public class AdView extends FrameLayout {
    private String adUnitId;
    private e_2 adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void a(d_2 request) {
        NoAds.fail("Banner " + adSize.width + "x" + adSize.height, adUnitId);
    }
}
