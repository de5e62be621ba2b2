package d.d.b.b.a;

import android.content.Context;

import d.d.b.b.f.a.ci2;

// Stand-in for Google Mobile Ads' AdLoader (not served here). a() (loadAd) loads no ad, so the
// native ad listener the loader was built with is never called.
public class c_2 {
    private final String adUnitId;

    public c_2(Context context, Object loader) {
        adUnitId = loader instanceof ci2 ? ((ci2) loader).adUnitId : null;
    }

    public void a(d_2 request) {
        NoAds.fail("Native ad", adUnitId);
    }
}
