package d.d.b.b.f.a;

import d.d.b.b.a.m_2;

// Stand-in for the Mobile Ads SDK's request configuration parcel (not served here).
public class xk2 {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;

    public xk2(m_2 configuration) {
        tagForChildDirectedTreatment = configuration.a;
        tagForUnderAgeOfConsent = configuration.b;
    }
}
