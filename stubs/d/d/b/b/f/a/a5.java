package d.d.b.b.f.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

// Stand-in for the Mobile Ads SDK's internal native ad listener wrapper (not served here).
public class a5 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public a5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
