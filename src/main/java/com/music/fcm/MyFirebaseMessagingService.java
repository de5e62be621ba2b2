/*
 * Receives Firebase Cloud Messaging pushes and routes their text either to in-app listeners or to
 * a system notification. onMessageReceived checks the notification part and the data part
 * separately, so a message carrying both can cause two broadcasts. The notification part only
 * broadcasts, and only while the app is in the foreground. The data part is parsed as JSON and
 * handed to handleDataPayload, which broadcasts in the foreground; in the background it builds an
 * intent for SplashActivity and passes it to NotificationHelper. showNotification handles payloads
 * with no image, and notificationHelper is replaced by a new helper for each background
 * notification.
 */
package com.music.fcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.notification.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.music.musicplayer.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("MissingFirebaseInstanceTokenRefresh") // onNewToken() is not overridden
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public NotificationHelper notificationHelper;
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String data = "=== "+ message;
        try {
            if (message.getNotification() != null) {

                String title = message.getNotification().title;
                String body = message.getNotification().title;
                try {
                    if (!NotificationHelper.isAppInBackground(this.getApplicationContext())) {
                        // The action "pushNotification" and the extra key "message" match the
                        // foreground branch of handleDataPayload, so one receiver registered for
                        // this action gets both kinds of push.
                        Intent intent = new Intent("pushNotification");
                        intent.putExtra("message", body);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Check if message contains a data payload.
            if (message.getData().size() > 0) {

                try {
                    // The data map's string form is parsed as JSON; if parsing or the handler
                    // throws, the exception is swallowed here and nothing is broadcast or shown.
                    JSONObject dataJson = new JSONObject(message.getData().toString());
                    handleDataPayload(dataJson);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Broadcasts or shows the message held in the data payload
    public final void handleDataPayload(JSONObject json) {
        try {
            // Every key below is required, because getJSONObject, getString and getBoolean throw
            // JSONException when a key is missing. The empty catches at the end swallow that, so a
            // payload lacking any of title, message, is_background, image, timestamp or payload
            // produces no broadcast and no notification.
            JSONObject data = json.getJSONObject("data");

            String title = data.getString("title");
            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");

            if (!NotificationHelper.isAppInBackground(this.getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            } else {
                // app is in background, show the notification

                Context context = this.getApplicationContext();
                Intent intent = new Intent(context, SplashActivity.class);
                intent.putExtra("message", message);
                // TextUtils.isEmpty is true for an empty image string, which routes to the
                // text-only helper call; any other value is passed to NotificationHelper as the
                // image URL.
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotification(this.getApplicationContext(), title, message, timestamp, intent);
                }else{
                    notificationHelper = new NotificationHelper(this.getApplicationContext());
                    // NEW_TASK is needed to start an activity from a service context, and
                    // CLEAR_TASK makes the tapped notification open SplashActivity in a fresh
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotificationMessage(title, message, timestamp, intent, imageUrl);
                }


            }
        } catch (JSONException e) {
        } catch (Exception e) {

        }
    }

    public final void showNotification(Context context, String title, String message, String timestamp, Intent intent) {
        try {
            // A new helper is built from the given context on each call, and the image URL passed
            // below is null.
            notificationHelper = new NotificationHelper(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                notificationHelper.showNotificationMessage(title, message, timestamp, intent, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }
}
