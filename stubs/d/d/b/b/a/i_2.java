package d.d.b.b.a;

import android.content.Context;

// Stand-in for Google Mobile Ads' InterstitialAd (not served here). It never loads: b() (loadAd)
// reports failure to the listener set with c(), a() (isLoaded) stays false, f() (show) shows nothing.
public class i_2 {
    private final Context context;
    private String adUnitId;
    private b_2 listener;

    public i_2(Context context) {
        this.context = context;
    }

    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean a() {
        return false;
    }

    public void b(d_2 request) {
        int error = NoAds.fail("Interstitial", adUnitId);
        if (listener != null) {
            listener.c(error);
        }
    }

    public void c(b_2 listener) {
        this.listener = listener;
    }

    public void f() {
        NoAds.fail("Interstitial (show)", adUnitId);
    }
}
