/*
 * Starts and resumes a timed lockout. The start time and length are stored in preferences, and the
 * remaining time is worked out from them and handed to the countdown service and the lockout
 * dialog. lockoutUser must run before checkUserLockedOut has anything to show. After that,
 * checkUserLockedOut can be called again, and it shows the screen only while time remains.
 */
package com.telsavio.msr.lock.lockoutdrunk;

import android.content.Context;
import android.text.format.DateFormat;

import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.viewmodels.TimeViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockoutDrunk {
    static final String TAG = "LockoutDrunk";

    public static void lockoutUser(Context context, int durationMinutes){
        PreferencesUtils.LockoutDrunk.setInitTime(getCurrentTime());
        PreferencesUtils.LockoutDrunk.setDurationMinutes(durationMinutes);
        checkUserLockedOut(context);
    }

    public static void checkUserLockedOut(Context context){
        // Example: a stored duration of 1 gives 60000 ms; if 25 s have passed since the stored
        // start, remainTime is 35000.
        long durationMillis=PreferencesUtils.LockoutDrunk.getDurationMinutes() * 60 * 1000;

        long remainTime=durationMillis - getTimeDifferenceInMilliSec(PreferencesUtils.LockoutDrunk.getInitTime(),getCurrentTime());

        if(remainTime>0){
            int seconds = (int) (remainTime / 1000);
            int min = seconds / 60;
            seconds = seconds % 60;
            // Both times are stored to whole seconds, so remainTime is a multiple of 1000 and dsec
            // comes out 0; 35000 gives min 00, seconds 35, dsec 00.
            int dsec=(int)(remainTime%1000/100);
            LockoutDrunkService.setTotalMilliSeconds(remainTime);
            TimeViewModel time=new TimeViewModel(StringUtils.getTwoDigitFormatedString(min),StringUtils.getTwoDigitFormatedString(seconds),StringUtils.getTwoDigitFormatedString(dsec));
            LockoutDrunkView.displayLockoutScreen(context,time);
        }
    }

    private static String getCurrentTime(){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return DateFormat.format(getTimeFormat(), cal).toString();
    }

    private static long getTimeDifferenceInMilliSec(String datePresent, String dateCanceled) {
        long differenceInMilliseconds =0L;
        try {
            SimpleDateFormat format = new SimpleDateFormat(getTimeFormat());
            // If either string fails to parse, the catch leaves the difference at 0, so the caller
            // sees the full duration as remaining.
            Date d2 = format.parse(datePresent);
            Date d1 = format.parse(dateCanceled);
            // in milliseconds
            differenceInMilliseconds = d1.getTime() - d2.getTime();
        } catch(Exception ignored){}
        return differenceInMilliseconds;
    }

    private static String getTimeFormat(){
        return "yyyy-MM-dd HH:mm:ss";
    }
}
