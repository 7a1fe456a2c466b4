/*
 * Sends an ACTION_REPEAT_TASK broadcast on a fixed-rate Timer, either indefinitely or for a set
 * number of ticks. A config overload stores the context, timing and limit in static fields and
 * resets the count; start then replaces any running timer with a fresh one, and each tick runs
 * Repeat on the timer thread. Ticks skip the broadcast when the location permission check or, from
 * Android N, the location services check fails.
 */
package com.telsavio.msr.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Timer;
import java.util.TimerTask;

public class AutoConnectTaskRepeator {

    public static final String ACTION_REPEAT_TASK = "com.telsavio.msr.ACTION_REPEAT_TASK";
    static final String TAG = AutoConnectTaskRepeator.class.getSimpleName();
    private static Timer timer = new Timer();
    private static Context mContext;
    private static long DELEAY_BEFORE_START = 0;
    private static long DELEAY_INTERVAL = 1000;
    /**
     * -1 means no limit: count is 1 on the first tick and only grows, so it never equals -1.
     */
    private static long MAX_COUNT =-1;
    private static long count;
    private static Intent broadcastIntentRepeatation = new Intent(ACTION_REPEAT_TASK);
    private static boolean isRunning;

    /**
     * Resets the limit to unlimited but keeps whatever delay and interval an earlier overload left
     * in place.
     */
    public static void config(Context context) {
        mContext = context;
        MAX_COUNT = -1;
        count = 0;
    }

    public static void config(Context context, long delayBeforeStart, long interval) {

        // Both validating overloads check every argument before writing any field, so a rejected
        // call leaves the previous configuration intact.
        if (delayBeforeStart < 0) throw new IllegalArgumentException("Negative delay.");
        if (interval <= 0) throw new IllegalArgumentException("Non-positive period.");


        mContext = context;
        DELEAY_BEFORE_START = delayBeforeStart;
        DELEAY_INTERVAL = interval;
        MAX_COUNT = -1;
        count = 0;
    }

    public static void config(Context context, long delayBeforeStart, long interval, int max_count) {

        if (delayBeforeStart < 0) throw new IllegalArgumentException("Negative delay.");
        if (interval <= 0) throw new IllegalArgumentException("Non-positive period.");
        if (max_count <= 0) throw new IllegalArgumentException("Non-positive maxCount.");

        mContext = context;
        DELEAY_BEFORE_START = delayBeforeStart;
        DELEAY_INTERVAL = interval;
        MAX_COUNT = max_count;
        count = 0;
    }


    public static void start() {
        if (isRunning) {
            timer.cancel();
        }

        timer = new Timer();

        timer.scheduleAtFixedRate(new Repeat(), DELEAY_BEFORE_START, DELEAY_INTERVAL);

        isRunning = true;
    }

    public static void stop() {
        timer.cancel();
        isRunning = false;
    }

    private static class Repeat extends TimerTask {

        Repeat() {
        }

        @Override
        public void run() {

            if (mContext == null) {
                throw new NullPointerException("TaskRepeator is not configured ==> call TaskRepeator.config()-method " +
                        "before calling start()-method ");
            }

            count++;

            // With a limit of 5, ticks 1 to 4 may broadcast, and tick 5 stops the timer and resets
            // the count without broadcasting.
            if (count == MAX_COUNT) {
                stop();
                count = 0;
            } else {
                // When PermissionUtils reports that runtime permissions apply, the broadcast needs
                // coarse location granted and, from Android N, a location provider enabled per
                // GpsUtils; otherwise it is sent on every tick.
                if (PermissionUtils.shouldAskPermission()) {
                    if (PermissionUtils.isPermissionGranted(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (GpsUtils.isGpsEnabled(mContext)) {
                                mContext.sendBroadcast(broadcastIntentRepeatation);
                            }
                        } else {
                            mContext.sendBroadcast(broadcastIntentRepeatation);
                        }
                    }
                } else {
                    mContext.sendBroadcast(broadcastIntentRepeatation);
                }
            }
        }
    }
}
