/*
 * Counts one-second ticks on a background Timer and, once at least thirty have passed and the main
 * activity is visible, fires the installed() callback once and stops. All state is static and
 * shared: config must set the callback and reset the count before start, or the first tick throws.
 */
package com.telsavio.msr.utils;

import com.telsavio.msr.app.AppController;

import java.util.Timer;
import java.util.TimerTask;

public class AppInstalledTimer {

    static final String TAG = AppInstalledTimer.class.getSimpleName();
    private static Timer timer = new Timer();
    private static long DELEAY_BEFORE_START = 0;
    private static long DELEAY_INTERVAL = 1000;
    private static long MAX_COUNT =30;
    private static long count;
    private static CallBack mCallBack;

    private static boolean isRunning;

    public static void config(CallBack callBack) {
        mCallBack = callBack;
        count = 0;
    }



    public static void start() {
        if (isRunning) {
            timer.cancel();
        }

        // A cancelled Timer cannot be scheduled again, so each start makes a fresh one; count is
        // reset only by config, not here.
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
            if (mCallBack == null) {
                throw new NullPointerException("AppInstalledTimer is not configured ==> call AppInstalledTimer.config()-method " +
                        "before calling start()-method ");
            }


            count++;

            // With no start delay, tick 30 runs about 29 seconds after start; from then on each
            // tick rechecks visibility, so the callback waits for the first tick where the main
            // activity is shown, and it runs on the timer thread.
            if (count == MAX_COUNT) {
                if (AppController.getInstance().isMainActivityVisible()) {
                    mCallBack.installed();
                    stop();
                }
            } else if (count > MAX_COUNT) {
                if (AppController.getInstance().isMainActivityVisible()) {
                    mCallBack.installed();
                    stop();
                }
            }
        }
    }

    public interface CallBack {
        public void installed();
    }
}
