package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

// Stand-in for Firebase Analytics (not served here; there is no analytics server): events are
// logged to nothing.
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Drops the event: nothing collects analytics in this build. */
    public void logEvent(String name, Bundle params) {
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
    }
}
