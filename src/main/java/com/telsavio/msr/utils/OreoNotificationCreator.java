/*
 * Builds and removes the ongoing notification the app's services show while they run in the
 * foreground. getNotification makes sure the low-importance channel exists before building.
 * removeNotification cancels the id getNotificationId returns, so it only removes a notification
 * posted under that id.
 */
package com.telsavio.msr.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.telsavio.msr.R;

/**
 * From Android O on, a started service must run in the foreground with a notification on a
 * channel. The app's services share one ongoing, low-priority notification.
 */
public class OreoNotificationCreator {
    private static final String CHANNEL_ID = "com.telsavio.msr.SERVICES_CHANNEL";
    /**
     * One fixed id for every service, so posting again replaces the earlier notification rather
     * than adding another.
     */
    private static final int NOTIFICATION_ID = 1001;

    public static boolean isShowServiceNotificatoin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public static Notification getNotification(Context context) {
        String appName = context.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Named after the app; creating a channel whose id already exists adds no second one,
            // so each call reuses the same channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW);
            getManager(context).createNotificationChannel(channel);
        }
        // Before O the channel id is ignored and the low priority set below takes its place.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(appName)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    public static void removeNotification(Context context) {
        getManager(context).cancel(NOTIFICATION_ID);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
