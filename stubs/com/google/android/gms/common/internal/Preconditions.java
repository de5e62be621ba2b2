package com.google.android.gms.common.internal;

// Stand-in for Google Play services' Preconditions (not served here). Only the null check that
// AdManager calls.
public class Preconditions {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
