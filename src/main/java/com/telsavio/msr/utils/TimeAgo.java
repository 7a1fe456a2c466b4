/*
 * Turns a past instant into a relative label. It picks a bucket by whether the instant falls
 * today, yesterday, within seven days or earlier, and fills string resources from the context's
 * Resources.
 */
package com.telsavio.msr.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.telsavio.msr.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Formats a point in time as a human readable "time ago" text.
 */
public class TimeAgo {

    private Resources mResources;

    public TimeAgo(Context context) {
        mResources = context.getResources();
    }

    public String timeAgo(Date past) {
        return timeAgo(past.getTime());
    }

    /**
     * @param past - time in milliseconds
     * @return - Just now, minutes or hours ago, today or yesterday with time, weekday with time within a week, else the date
     */
    public String timeAgo(long past) {

        String template = "";
        // 12-hour clock with an AM/PM marker in the default locale, used for both the today and
        // the yesterday labels.
        SimpleDateFormat yesterdayFormatter = new SimpleDateFormat("hh:mm aa");
        long currentTime = new Date().getTime();
        long diff = currentTime - past;

        // Today means the same calendar day, so 23:50 last night is not today even if only minutes
        // ago; it goes to the yesterday branch.
        if (isToday(past)) {
            // Units are truncated: a diff of 150000 ms gives 150 seconds, 2 minutes and 0 hours,
            // hence a "2 minutes" label.
            long second = TimeUnit.MILLISECONDS.toSeconds(diff);
            long minute = TimeUnit.SECONDS.toMinutes(second);
            long hour = TimeUnit.MINUTES.toHours(minute);

            // A time later today than now gives a negative diff and also lands here.
            if (second < 45) {
                template = mResources.getString(R.string.just_now_ago);
            } else if (second < 90) {
                template = mResources.getString(R.string.minute_ago, "1");
            } else if (minute < 45) {
                template = mResources.getString(R.string.minutes_ago, String.valueOf(minute));
            } else if (minute < 90) {
                template = mResources.getString(R.string.hour_ago, "1");
            } else if (hour < 12) {
                template = mResources.getString(R.string.hours_ago, String.valueOf(hour));
            } else if (hour <= 24) {
                String timeString = yesterdayFormatter.format(new Date(past));
                template = mResources.getString(R.string.today_ago, timeString);
            }
        } else {
            if (isYesterday(past)) {
                String timeString = yesterdayFormatter.format(new Date(past));
                template = mResources.getString(R.string.yesterday_ago, timeString);
            } else {
                Date timePastDate = new Date(past);
                SimpleDateFormat weeksFormatter;
                // Whole days, truncated: 6 days 23 hours counts as 6 and still gets the weekday
                // format.
                long day = TimeUnit.MILLISECONDS.toDays(diff);
                if(day < 7){
                    weeksFormatter = new SimpleDateFormat("EEE 'at' hh:mm aa");
                    template = weeksFormatter.format(timePastDate);
                }
                else{
                    weeksFormatter = new SimpleDateFormat("MMM dd, yyyy");
                    String date = weeksFormatter.format(timePastDate);
                    template = mResources.getString(R.string.weeks_ago, date);
                }
            }
        }

        return template;

    }

    private boolean isToday(long someDate) {
        return DateUtils.isToday(someDate);
    }

    private boolean isYesterday(long date) {
        Calendar now = Calendar.getInstance();
        Calendar compare = Calendar.getInstance();
        compare.setTimeInMillis(date);
        // Compares against the calendar date one day before now, so Calendar handles month and
        // year rollovers: on 1 March, the last day of February matches.
        now.add(Calendar.DAY_OF_MONTH, -1);
        return (now.get(Calendar.YEAR) == compare.get(Calendar.YEAR) &&
                now.get(Calendar.MONTH) == compare.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) == compare.get(Calendar.DAY_OF_MONTH));
    }

}
