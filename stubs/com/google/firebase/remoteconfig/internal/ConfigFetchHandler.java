package com.google.firebase.remoteconfig.internal;

// Stand-in for Firebase Remote Config's ConfigFetchHandler (not served here): the default minimum
// fetch interval in seconds (12 hours).
public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
}
