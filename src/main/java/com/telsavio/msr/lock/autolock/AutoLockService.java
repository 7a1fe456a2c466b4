/*
 * Polls once a second while started, and broadcasts ACTION_AUTO_LOCK when a device is connected
 * and BaseActivity.getElapsed() falls inside a one-second window just past PERIOD. onCreate builds
 * the broadcast intent and, when the notification helper asks for it, puts the service in the
 * foreground. onStartCommand arms the polling Runnable and onDestroy cancels it, while removing
 * the task stops the service.
 */
package com.telsavio.msr.lock.autolock;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.utils.OreoNotificationCreator;
import com.telsavio.msr.views.activities.BaseActivity;

public class AutoLockService extends Service {
    public static final String ACTION_AUTO_LOCK = "com.telsavio.msr.ACTION_AUTO_LOCK";
    Intent intent;
    private static final long PERIOD = 30000;
    private final String TAG = getClass().getSimpleName();
    private final Handler handler = new Handler();
    private Runnable updatesUI = new Runnable() {
        public void run() {
            // The window runs from PERIOD to PERIOD + 1000, both ends excluded, and the poll
            // repeats every 1000 ms, so an elapsed value of 30400 sends the broadcast and the next
            // tick near 31400 usually does not.
            if (EngineOperation.isDeviceConnected() && PERIOD < BaseActivity.getElapsed()
                    && BaseActivity.getElapsed() < (PERIOD + 1000)) {
                sendBroadcast(intent);
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (OreoNotificationCreator.isShowServiceNotificatoin()) {
            startForeground(OreoNotificationCreator.getNotificationId(), OreoNotificationCreator.getNotification(this));
        }
        //Intent broadcast when the auto lock period has elapsed
        intent = new Intent(ACTION_AUTO_LOCK);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Removing the callback first keeps repeated start requests from stacking several polling
        // loops on the same handler.
        handler.removeCallbacks(updatesUI);
        handler.postDelayed(updatesUI, 1000);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(updatesUI);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }
}
