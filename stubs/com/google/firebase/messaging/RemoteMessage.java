package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Firebase Messaging's RemoteMessage (not served here), built from the extras of
// the delivered message intent: getData gives the plain extras, getNotification the notification
// (its title from "gcm.notification.title"; null when the message has no notification).
public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        boolean hasNotification = false;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (key.startsWith(NOTIFICATION_PREFIX)) {
                    hasNotification = true;
                } else if (!key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("collapse_key") && value != null) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        notification = hasNotification ? new Notification(extras.getString(NOTIFICATION_PREFIX + "title")) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        public final String title;

        Notification(String title) {
            this.title = title;
        }
    }
}
