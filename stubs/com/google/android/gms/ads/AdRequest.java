package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

// Stand-in for Google Mobile Ads' AdRequest and AdRequest.Builder, which the code fills in
// inline (not served here). A request only carries the test device ids it was built with.
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Set<String> testDevices;

    public AdRequest(Builder builder, Object unused) {
        this.testDevices = new HashSet<>(builder.a.d);
    }

    public static class Builder {
        public final Params a = new Params();

        public static class Params {
            public final HashSet<String> d = new HashSet<>();
        }
    }
}
