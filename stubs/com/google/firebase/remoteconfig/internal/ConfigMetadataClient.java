package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

// Stand-in for Firebase Remote Config's ConfigMetadataClient (not served here): frcMetadata holds
// the config settings, frcInfoLock is their lock.
public class ConfigMetadataClient {
    public final SharedPreferences frcMetadata;
    public final Object frcInfoLock = new Object();

    public ConfigMetadataClient(SharedPreferences frcMetadata) {
        this.frcMetadata = frcMetadata;
    }
}
