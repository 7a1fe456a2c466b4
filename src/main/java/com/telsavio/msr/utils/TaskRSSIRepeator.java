/*
 * Calls one callback at a fixed rate on a java.util.Timer thread, optionally stopping after a set
 * number of ticks. A config overload must run before start to set the callback, timing and limit
 * and to reset the tick count. start and stop then switch the repetition on and off, and all state
 * is static.
 */
package com.telsavio.msr.utils;

import java.util.Timer;
import java.util.TimerTask;

public class TaskRSSIRepeator {

    static final String TAG = "TaskRepeator";

    private static Timer timer = new Timer();
    /**
     * Delay defaults to 0 and period to 1000 ms; the one-argument config keeps whatever values
     * earlier calls set.
     */
    private static long DELEAY_BEFORE_START, DELEAY_INTERVAL = 1000;
    /**
     * -1 means no limit, since the tick count only grows from zero and never equals it.
     */
    private static long MAX_COUNT = -1;
    private static long count;
    private static CallBack mCallBack;
    private static boolean isRunning;

    public static void config(CallBack call) {
        mCallBack = call;
        MAX_COUNT = -1;
        count = 0;
    }

    public static void config(CallBack call, long delayInMilliSec, long periodInMilliSec) {

        if (delayInMilliSec < 0)
            throw new IllegalArgumentException("Negative delay.");
        if (periodInMilliSec <= 0)
            throw new IllegalArgumentException("Non-positive period.");

        mCallBack = call;
        DELEAY_BEFORE_START = delayInMilliSec;
        DELEAY_INTERVAL = periodInMilliSec;
        MAX_COUNT = -1;
        count = 0;
    }

    public static void config(CallBack call, long delayInMilliSec, long periodInMilliSec, int maxCount) {
        if (delayInMilliSec < 0)
            throw new IllegalArgumentException("Negative delay.");

        if (periodInMilliSec <= 0)
            throw new IllegalArgumentException("Non-positive period.");

        if (maxCount <= 0)
            throw new IllegalArgumentException("Non-positive maxCount.");

        mCallBack = call;
        DELEAY_BEFORE_START = delayInMilliSec;
        DELEAY_INTERVAL = periodInMilliSec;
        MAX_COUNT = maxCount;
        count = 0;
    }

    public static void start() {

        if(isRunning){
            // A cancelled Timer cannot schedule again, so each start makes a new one after
            // cancelling any running one.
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

    public interface CallBack {
        void onRepeat();
    }

    private static class Repeat extends TimerTask {

        @Override
        public void run() {

            if (mCallBack == null)
                throw new NullPointerException("TaskRepeator is not configured ==> call TaskRepeator.config()-method before calling start()-method ");

            count++;

            // The tick that reaches the limit stops without calling back, so maxCount 3 gives
            // onRepeat on ticks 1 and 2 only. count is reset, so a later start repeats the same
            // run.
            if (count == MAX_COUNT) {
                stop();
                count = 0;
                return;
            }

            mCallBack.onRepeat();
        }
    }
}
