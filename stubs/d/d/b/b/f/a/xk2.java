package d.d.b.b.f.a;

import com.google.android.gms.ads.RequestConfiguration;

// Stand-in for the Mobile Ads SDK's request configuration parcel (not served here).
public class xk2 {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;

    public xk2(RequestConfiguration configuration) {
        tagForChildDirectedTreatment = configuration.tagForChildDirectedTreatment;
        tagForUnderAgeOfConsent = configuration.tagForUnderAgeOfConsent;
    }
}
