package d.d.b.b.f.a;

import android.content.Context;

// Stand-in for the Mobile Ads SDK's internal AdLoader builder factory (not served here):
// b() gives the loader builder (ci2) for the ad unit.
public class qh2 {
    private final String adUnitId;

    public qh2(ih2 client, Context context, String adUnitId, ua adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object b(Context context, boolean unused) {
        return new ci2(adUnitId);
    }
}
