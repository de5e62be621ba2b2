package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.HashMap;
import java.util.Map;

// Stand-in for FirebaseRemoteConfig (not served here; there is no config server). It holds the
// defaults it is given; fetch completes unsuccessfully, so the defaults stay active.
// frcMetadata holds the config settings.
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final ConfigMetadataClient frcMetadata;
    private final FirebaseApp app;
    private final Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
        frcMetadata = new ConfigMetadataClient(
                app.context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public Task fetch() {
        return new Task(new Exception("Remote Config fetch failed: no config server in this build"));
    }

    /** Activates the last fetched config; returns whether there was one. Nothing is ever fetched here. */
    public boolean activate() {
        return false;
    }
}
