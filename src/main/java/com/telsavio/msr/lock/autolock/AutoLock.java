/*
 * Keeps a static timestamp and reports the milliseconds since it; saveTimeStamp moves it forward
 * only after more than one second has passed since the last save.
 */
package com.telsavio.msr.lock.autolock;

import java.util.Calendar;

public class AutoLock {

    private static long SAVED_TIME = timeNow();

    private static final long MIN_SAVE_TIME = 1000;

    public static void saveTimeStamp() {
        if (getElapsedTime() > MIN_SAVE_TIME) {
            SAVED_TIME = timeNow();
        }
    }

    public static long getElapsedTime() {
        return timeNow() - SAVED_TIME;
    }

    private static long timeNow() {
        return Calendar.getInstance().getTimeInMillis();
    }
}
