/*
 * Starts and resumes a timed lockout. lockoutUser stores the start time as formatted text and the
 * duration in minutes in preferences, and checkUserLockedOut then works out the remaining time
 * from those stored values. When time remains, it gives the remaining milliseconds to
 * LockoutService and opens the lockout dialog with a snapshot in minutes, seconds and deciseconds.
 */
package com.telsavio.msr.lock.lockout;

import android.content.Context;
import android.text.format.DateFormat;

import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.viewmodels.TimeViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Lockout {
    static final String TAG = "Lockout";

    public static void lockoutUser(Context context, int duration) {
        // The start time is stored as text, so checkUserLockedOut can recompute the remaining time
        // later, for example after the app comes back.
        PreferencesUtils.Lockout.setInitTime(getCurrentTime());
        PreferencesUtils.Lockout.setDurationMinutes(duration);
        checkUserLockedOut(context);
    }

    public static void checkUserLockedOut(Context context) {
        //If the lockout period has not yet passed, show the lockout screen for the remaining time
        long totalMilliSeconds = TimeUnit.MINUTES.toMillis(
                PreferencesUtils.Lockout.getDurationMinutes()) -
                getTimeDifferenceInMilliSec(
                        PreferencesUtils.Lockout.getInitTime(), getCurrentTime());

        // A result of zero or less means the period has passed, and nothing is shown. For example,
        // 2 minutes set 45 s ago leaves 120000 − 45000 = 75000 ms, which is shown as 01, 15, 00.
        if (totalMilliSeconds > 0) {
            int totalSeconds = (int) (totalMilliSeconds / 1000);
            int minute = totalSeconds / 60;
            int second = totalSeconds % 60;
            int deciSecond = (int) (totalMilliSeconds % 1000 / 100);
            LockoutService.setTotalMilliSeconds(totalMilliSeconds);
            LockoutView.displayLockoutScreen(context, new TimeViewModel(
                    StringUtils.getTwoDigitFormatedString(minute),
                    StringUtils.getTwoDigitFormatedString(second),
                    StringUtils.getTwoDigitFormatedString(deciSecond)));
        }
    }

    /**
     * The time is formatted to the second, so any milliseconds are dropped before it is stored or
     * compared.
     */
    private static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return (String) DateFormat.format(getTimeFormat(), calendar);
    }

    /**
     * Both strings are parsed with the same pattern, which has whole seconds as its smallest unit.
     * If parsing fails, the difference stays 0 and the caller treats the full duration as still
     * remaining.
     */
    private static long getTimeDifferenceInMilliSec(String startDate, String endDate) {
        long difference = 0;
        Date startDateObj = null;
        Date endDateObj = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(getTimeFormat());
            startDateObj = formatter.parse(startDate);
            endDateObj = formatter.parse(endDate);
            difference = endDateObj.getTime() - startDateObj.getTime();

        } catch (Exception e) {

        }
        return difference;
    }

    private static String getTimeFormat() {

        return "yyyy-MM-dd HH:mm:ss";
    }


}
