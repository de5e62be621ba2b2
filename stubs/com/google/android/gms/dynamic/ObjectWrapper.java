package com.google.android.gms.dynamic;

// Stand-in for Google Play services' ObjectWrapper (not served here): wraps an object for the
// Mobile Ads SDK's internal calls.
public class ObjectWrapper {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
