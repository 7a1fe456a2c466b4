/*
 * Keeps the screen on, dimmed, by holding a wake lock in one static field: disableSleep acquires
 * it and enableSleep releases it.
 */
package com.telsavio.msr.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

public class SleepMode
extends Service {
    private static PowerManager.WakeLock mWakeLock;

    public static void disableSleep(Context context) {
        // A lock still held is kept rather than replaced, so enableSleep releases the only one.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            return;
        }
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ANY_STRING");
        mWakeLock.acquire();
    }

    public static void enableSleep() {
        // Relies on an earlier disableSleep call having set the shared lock.
        mWakeLock.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
