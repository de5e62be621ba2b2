package com.google.firebase;

import android.content.Context;

// Stand-in for FirebaseApp (not served here): initializeApp keeps the app context for the other
// Firebase stand-ins.
public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** Called once per process start, by the Application. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized in this process");
        }
        return instance;
    }
}
