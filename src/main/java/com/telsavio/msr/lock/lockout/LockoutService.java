/*
 * Counts down a lockout in 100 ms ticks and broadcasts LOCKOUT_ACTION with two-digit minute,
 * second and decisecond extras. Lockout sets the static remaining time before the service starts.
 * onStartCommand turns that time into whole minutes and seconds and arms the tick Runnable, which
 * reposts itself every 100 ms until onDestroy removes it.
 */
package com.telsavio.msr.lock.lockout;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.telsavio.msr.utils.StringUtils;

public class LockoutService extends Service {
    private static final String TAG = "LockoutService";
    public final static String LOCKOUT_ACTION = "com.telsavio.msr.LOCKOUT_ACTION";
    public final static String ACTION_MINUTS = "com.telsavio.msr.ACTION_MINUTS";
    public final static String ACTION_SECONDS = "com.telsavio.msr.ACTION_SECONDS";
    public final static String ACTION_DECI_SECONDS = "com.telsavio.msr.ACTION_DECI_SECONDS";
    Intent intent;
    private static long totalMilliSeconds;
    private final Handler handler = new Handler();
    private int mMinute = 0;
    private int mSecond = 0;
    private int mDecisecod = 0;
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            displayLoggingInfo();
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent(LOCKOUT_ACTION);
    }

    /**
     * This must be called before startService, because onStartCommand reads the value only once,
     * when the service starts.
     */
    protected static void setTotalMilliSeconds(long milliSeconds) {
        totalMilliSeconds = milliSeconds;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Only whole seconds are kept here: 75400 ms gives mMinute 1 and mSecond 15.
        mMinute = (int) (totalMilliSeconds / 1000) / 60;
        mSecond = (int) (totalMilliSeconds / 1000) % 60;
        handler.removeCallbacks(sendUpdatesToUI);
        // The first tick comes one second after the start, and removing the callback first stops
        // duplicate loops when the service is started again.
        handler.postDelayed(sendUpdatesToUI, 1000);
        return START_STICKY;
    }

    private void displayLoggingInfo() {
        // The extras are filled before the decrement, so each broadcast carries the time as it was
        // before this tick's step.
        intent.putExtra(ACTION_MINUTS, StringUtils.getTwoDigitFormatedString(mMinute));
        intent.putExtra(ACTION_SECONDS, StringUtils.getTwoDigitFormatedString(mSecond));
        intent.putExtra(ACTION_DECI_SECONDS, StringUtils.getTwoDigitFormatedString(mDecisecod));
        // At 00:00:00 nothing more is broadcast. Otherwise the count takes from deciseconds first,
        // then from seconds (deciseconds go back to 9), then from minutes (seconds go to 59 and
        // deciseconds to 9), so 01:00:00 becomes 00:59:09.
        if (mMinute != 0 || mSecond != 0 || mDecisecod != 0) {
            if (mDecisecod > 0) {
                mDecisecod--;
            } else {
                if (mSecond > 0) {
                    mSecond--;
                    mDecisecod = 9;
                } else if (mMinute > 0) {
                    mMinute--;
                    mSecond = 59;
                    mDecisecod = 9;
                }
            }
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sendUpdatesToUI);
        super.onDestroy();
    }
}
