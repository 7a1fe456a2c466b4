/*
 * Counts a lockout down in tenths of a second and broadcasts each value under LOCKOUT_ACTION.
 * LockoutDrunk sets the static starting total before the service is started. onStartCommand turns
 * that total into minutes and seconds and schedules the ticker, which then runs every 100 ms until
 * onDestroy removes it.
 */
package com.telsavio.msr.lock.lockoutdrunk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.telsavio.msr.utils.StringUtils;

public class LockoutDrunkService extends Service {

    private static final String TAG = "LockoutDrunkService";
    public static final String ACTION_MINUTS = "com.telsavio.msr.ACTION_MINUTS";
    public static final String ACTION_SECONDS = "com.telsavio.msr.ACTION_SECONDS";
    public static final String ACTION_DECI_SECONDS = "com.telsavio.msr.ACTION_DECI_SECONDS";
    public static final String LOCKOUT_ACTION = "com.telsavio.msr.DRUNK_LOCKOUT_ACTION";
    Intent intent;
    private final Handler handler = new Handler();
    private int mMinute = 0;
    private int mSecond = 0;
    private int mDecisecod = 0;
    /**
     * Static so it can be set before any service instance exists; it is read only in
     * onStartCommand.
     */
    private static long totalMilliSeconds;


    protected static void setTotalMilliSeconds(long milliSeconds){
        totalMilliSeconds=milliSeconds;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);

        mMinute = (int)(totalMilliSeconds/1000)/60;
        mSecond = (int)(totalMilliSeconds/1000)%60;

        // Removing first keeps a repeated start from running two tickers at once, which would
        // count down twice as fast.
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 1000); // 1 second

        return START_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent(LOCKOUT_ACTION);
    }

    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            displayLoggingInfo();
            handler.postDelayed(this, 100); // 100 milisecond
        }
    };

    private void displayLoggingInfo() {

        intent.putExtra(ACTION_MINUTS, StringUtils.getTwoDigitFormatedString(mMinute));
        intent.putExtra(ACTION_SECONDS, StringUtils.getTwoDigitFormatedString(mSecond));
        intent.putExtra(ACTION_DECI_SECONDS, StringUtils.getTwoDigitFormatedString(mDecisecod));

        // The extras hold the value before this tick's decrement, so from 00:00:01 the broadcast
        // still carries 00:00:01, and the next tick, at all zeros, sends nothing; the listener
        // relies on that last value.
        if (!(mMinute == 0 && mSecond == 0 && mDecisecod == 0)) {

            if (mDecisecod > 0) {
                mDecisecod--;

            }else {
                // Borrowing cascades: 01:00:00 becomes 00:59:09 on the next tick.
                if (mSecond > 0) {
                    mSecond--;
                    mDecisecod=9;
                } else {
                    if (mMinute > 0) {
                        mMinute--;
                        mSecond=59;
                        mDecisecod=9;
                    }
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
