package com.google.android.gms.ads;

import android.content.Context;

import d.d.b.b.f.a.ci2;

// Stand-in for Google Mobile Ads' AdLoader (not served here). loadAd loads no ad, so the
// native ad listener the loader was built with is never called.
public class AdLoader {
    private final String adUnitId;

    public AdLoader(Context context, Object loader) {
        adUnitId = loader instanceof ci2 ? ((ci2) loader).adUnitId : null;
    }

    public void loadAd(AdRequest request) {
        NoAds.fail("Native ad", adUnitId);
    }
}
