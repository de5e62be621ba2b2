package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stand-in for Firebase Messaging's service base (not served here; there is no push server).
// A message intent the platform delivers (action MESSAGING_EVENT, the message in its extras)
// reaches the subclass's onMessageReceived on a background thread, as in Firebase.
public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract void onMessageReceived(RemoteMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
        final Bundle extras = intent.getExtras();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessageReceived(new RemoteMessage(extras));
                } finally {
                    stopSelfResult(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
