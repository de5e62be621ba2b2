package com.google.android.gms.ads;

// Stand-in for Google Mobile Ads' RequestConfiguration (not served here): its tags for child
// directed treatment and for under age of consent; -1 = unspecified.
public class RequestConfiguration {
    public int tagForChildDirectedTreatment = -1;
    public int tagForUnderAgeOfConsent = -1;
}
