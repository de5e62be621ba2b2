/*
 * Posts push messages as notifications. showNotificationMessage makes sure the message channel
 * exists on Android O and later, wraps the caller's intent in an immutable PendingIntent and
 * builds an auto-cancelling notification with the parsed timestamp. It then blocks on a Glide
 * download to add a big picture. isAppInBackground is a separate static check that scans running
 * processes for a foreground one listing this package. Every message uses the same notification
 * id, so a new message replaces the one shown before.
 */
package com.app.notification;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.musicbooster.equalizerapp.R;

import java.util.List;

/**
 * Shows push messages as notifications on the app's message channel, with the message's image
 * as a big picture when one is given.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "push_messages";
    public static final int NOTIFICATION_ID = 100;

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /** True unless one of this app's processes is in the foreground. */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the activity manager or its process list is unavailable, the loop is skipped and
        // the app counts as being in the background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Posts the message; a tap opens the intent. The timestamp (milliseconds) is the time shown,
     * now when it is not a number. The image is fetched here, so call this off the main thread.
     */
    public void showNotificationMessage(String title, String message, String timestamp, Intent intent, String imageUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists only updates its name, so this can run
            // before every message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, intents that match under
        // Intent.filterEquals share one PendingIntent, and its extras are replaced by the newest
        // message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long when;
        try {
            when = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            when = System.currentTimeMillis();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(when)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // A null url or a failed download leaves the plain text layout.
        Bitmap picture = imageUrl == null ? null : loadImage(imageUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        }
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }

    private Bitmap loadImage(String imageUrl) {
        try {
            // submit().get() blocks until Glide has decoded the bitmap, which is why the caller
            // must be off the main thread; any failure is logged and yields no picture.
            return Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl).submit().get();
        } catch (Exception e) {
            Log.w("NotificationHelper", "image not loaded: " + imageUrl, e);
            return null;
        }
    }
}
