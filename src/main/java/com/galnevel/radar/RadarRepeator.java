/*
 * Runs one global callback repeatedly on a background Timer thread, once a second with no initial
 * delay. All state is static: config sets the callback, start replaces any running timer with a
 * fresh one, and stop cancels it.
 */
package com.galnevel.radar;

import java.util.Timer;
import java.util.TimerTask;

public class RadarRepeator {

    static final String TAG = "RadarRepeator";

    private static CallBack mCallBack;
    private static long DELEAY_INTERVAL = 1000;
    private static long DELEAY_BEFORE_START = 0;
    private static long MAX_COUNT = -1;
    private static long count;
    private static Timer timer = new Timer();
    private static boolean isRunning;

    public interface CallBack {
        void onRadar();
    }

    public static void config(CallBack mCallBack) {
        RadarRepeator.mCallBack = mCallBack;
    }

    public static void start() {
        try {
            // A cancelled Timer cannot schedule again, so start always builds a new one.
            // Cancelling the old one first keeps two timers from firing at once.
            if (isRunning) {
                timer.cancel();
            }
            timer = new Timer();
            timer.scheduleAtFixedRate(
                    new Repeat(),
                    DELEAY_BEFORE_START,
                    DELEAY_INTERVAL
            );
            isRunning = true;
        } catch (Exception ignored) {

        }
    }

    public static void stop() {
        try {
            timer.cancel();
            isRunning = false;
        } catch (Exception ignored) {

        }
    }

    private static class Repeat extends TimerTask {

        @Override
        public void run() {
            mCallBack.onRadar();
        }
    }

}
