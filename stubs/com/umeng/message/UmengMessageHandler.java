package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

import app.helper.NotificationIconLoader;

/**
 * Stand-in for Umeng push's message handler (com.umeng.message.UmengMessageHandler): shows a
 * notification message as the notification that getNotification builds.
 */
public class UmengMessageHandler {

    private static final String CHANNEL_ID = "umeng_push";

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(message.hashCode(), getNotification(context, message));
        }
    }

    /** The default notification: the message's title and text, with the app's icon. */
    public Notification getNotification(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setLargeIcon(getLargeIcon(context, message))
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setAutoCancel(true)
                .build();
    }

    /**
     * The default large icon (drawable umeng_push_notification_default_large_icon), else the app's
     * icon: the lookup the app's NotificationIconLoader does; null where none decodes to a bitmap.
     */
    public Bitmap getLargeIcon(Context context, UMessage message) {
        return NotificationIconLoader.loadDefaultIcon(context, null);
    }
}
