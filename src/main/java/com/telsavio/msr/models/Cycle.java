/*
 * Holds one scheduled cycle and turns its raw codes into display text whenever a setter runs.
 * setTaskCode maps a task code to a label, setStartTime formats the start date in three ways, and
 * setRepeat decodes a numeric repeat code into weekday flags plus day-name entries that
 * getRepeatDaysName joins. All display strings and weekday names come from the ResourceProvider
 * that the constructor fetches from AppController, so that singleton must be ready before any
 * Cycle is built.
 */
package com.telsavio.msr.models;

import com.google.common.collect.Lists;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.app.ResourceProvider;
import com.telsavio.msr.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Cycle {
    /**
     * Repeat display entries, which setRepeat adds in reverse digit order and getRepeatDaysName
     * reverses back.
     */
    ArrayList<String> listRepeatDays = new ArrayList<>();
    /**
     * Holds one flag per weekday, with index 0 for Monday through 6 for Sunday, matching
     * NAME_WEEK_DAYS.
     */
    boolean[] booleanWeekDays;
    private final int DAY_OF_WEEK = 7;
    String[] NAME_WEEK_DAYS;
    private String mId;
    private String mTaskDisplay;
    private String mTaskCode;
    private String mRepeatCode;
    private String mStartTimeDisplay;
    private String mStartDateAtTimeDisplay;
    private String duration;
    private Date mDate;
    private ResourceProvider resource;

    public Cycle(){
        booleanWeekDays = new boolean[DAY_OF_WEEK];
        NAME_WEEK_DAYS = new String[DAY_OF_WEEK];
        mId = "";
        mTaskDisplay = "";
        mTaskCode = "";
        mStartTimeDisplay = "";
        mStartDateAtTimeDisplay = "";
        duration = "";
        mDate = new Date();
        resource = AppController.getInstance().getResourceProvider();

        listRepeatDays = new ArrayList<>();
        NAME_WEEK_DAYS[0] = resource.getString(R.string.monday);
        NAME_WEEK_DAYS[1] = resource.getString(R.string.tuesday);
        NAME_WEEK_DAYS[2] = resource.getString(R.string.wednesday);
        NAME_WEEK_DAYS[3] = resource.getString(R.string.thursday);
        NAME_WEEK_DAYS[4] = resource.getString(R.string.friday);
        NAME_WEEK_DAYS[5] = resource.getString(R.string.saturday);
        NAME_WEEK_DAYS[6] = resource.getString(R.string.sunday);

        for(int i = 0; i < booleanWeekDays.length; i++){
            booleanWeekDays[i] = false;
        }
    }

    public void setId(String id){
        mId = id;
    }

    public String getId(){
        return mId;
    }

    /**
     * Codes "50" to "53", ignoring case, pick entries 0 to 3 of array_task. Any other code leaves
     * the previous label, empty by default, in place, and a null code throws on equalsIgnoreCase.
     */
    public void setTaskCode(String task) {
        mTaskCode = task;
        String[] arrTask = resource.getStringArray(R.array.array_task);

        if(mTaskCode.equalsIgnoreCase("50")){
            mTaskDisplay = arrTask[0];
        }else if(mTaskCode.equalsIgnoreCase("51")){
            mTaskDisplay = arrTask[1];
        }else if(mTaskCode.equalsIgnoreCase("52")){
            mTaskDisplay = arrTask[2];
        }else if(mTaskCode.equalsIgnoreCase("53")){
            mTaskDisplay = arrTask[3];
        }
    }

    public String getTaskDisplay(){
        return mTaskDisplay;
    }

    public String getTaskCode(){
        return mTaskCode;
    }

    /**
     * SimpleDateFormat without a locale uses the default locale, so day names, month names and the
     * AM/PM marker follow the device language. The short text fills the cycle_date_at_time
     * template with the dd/MM/yyyy date and the hh:mm time.
     */
    public void setStartTime(Date date) {
        mDate = date;
        String patternStartTime = "EEEE, MMMM dd, yyyy / hh:mm aa";
        String patternStartDate = "dd/MM/yyyy";
        String patternStartDateAtTime = "hh:mm aa";

        SimpleDateFormat formatTime = new SimpleDateFormat(patternStartTime);
        SimpleDateFormat formatDate = new SimpleDateFormat(patternStartDate);
        SimpleDateFormat formatDateAtTime = new SimpleDateFormat(patternStartDateAtTime);
        mStartTimeDisplay = formatTime.format(mDate);
        String displayDate = formatDate.format(mDate);
        String displayAtTime = formatDateAtTime.format(mDate);
        mStartDateAtTimeDisplay = resource.getString(R.string.cycle_date_at_time, displayDate, displayAtTime);

        // Only the first matching marker form is upper-cased, which covers locales that print it
        // in lowercase or with dots; the short date-at-time string is left as formatted.
        if (mStartTimeDisplay.contains("am")) {
            mStartTimeDisplay = mStartTimeDisplay.replace("am", "AM");
        } else if (mStartTimeDisplay.contains("pm")) {
            mStartTimeDisplay = mStartTimeDisplay.replace("pm", "PM");
        } else if (mStartTimeDisplay.contains("a.m")) {
            mStartTimeDisplay = mStartTimeDisplay.replace("a.m", "AM");
        } else if (mStartTimeDisplay.contains("p.m")) {
            mStartTimeDisplay = mStartTimeDisplay.replace("p.m", "PM");
        }
    }

    public Date getStartTime(){
        return mDate;
    }

    public long getStartTimeLong(){
        return mDate.getTime();
    }

    public String getStartTimeDisplay(){
        return mStartTimeDisplay;
    }

    public String getStartAtTimeDisplay() { return mStartDateAtTimeDisplay; }

    public void setDuration(String duration){
        this.duration = duration;
    }

    public String getDuration(){
        return duration;
    }

    /**
     * When StringUtils.isEmpty reports no duration, the value is returned as is instead of being
     * wrapped in the minutes template.
     */
    public String getDurationDisplay() {
        if(StringUtils.isEmpty(duration)) {
            return duration;
        }
        else {
            return resource.getString(R.string.minutes, duration);
        }
    }

    /**
     * Parses the code as a long, so non-numeric text throws NumberFormatException. 0 means never,
     * exactly 1234567 means every day, and any other value is read digit by digit; a negative
     * value adds nothing and sets no flag. For "135" the loop adds the Friday, Wednesday and
     * Monday names and sets indices 4, 2 and 0.
     */
    public void setRepeat(String repeat) {
        mRepeatCode = repeat;
        long num = Long.parseLong(repeat);

        if (num == 0L) {
            listRepeatDays.add(resource.getString(R.string.repeat_never));
        }

        else if (num == 1234567) {
            listRepeatDays.add(resource.getString(R.string.repeat_every_day));

            for(int i = 0; i < booleanWeekDays.length; i++){
                booleanWeekDays[i] = true;
            }
        }
        else {
            // Each digit (1-7) of the code marks a repeat day, read from the last digit backwards.
            // Both the flag and the name come from the digit value, so "135" and "1030500" mark
            // the same days. Digits must be 0 to 7, or an array index throws.
            while (num > 0L) {
                int remainder = (int) (num % 10L);
                num = num / 10L;

                if (remainder > 0) {
                    booleanWeekDays[remainder - 1] = true;

                    listRepeatDays.add(getDayByIndex(remainder) + " ");
                }
            }

            // A lone day, as with code "3", is wrapped in the repeat_single_day template; two or
            // more days stay as separate entries.
            int size = listRepeatDays.size();
            if (size == 1) {
                String day = listRepeatDays.get(0);
                listRepeatDays.set(0, resource.getString(R.string.repeat_single_day, day));
            }
        }
    }

    /**
     * Returns the live array, so a caller that changes it changes this cycle's flags.
     */
    public boolean[] getRepeatBoolean(){
        return booleanWeekDays;
    }

    /**
     * Lists.reverse gives a reversed view that restores the code's digit order, so for "135" the
     * result is the Monday, Wednesday and Friday names, each followed by a space. With no entries
     * the result is empty.
     */
    public String getRepeatDaysName() {
        String result = "";
        List<String> output = Lists.reverse(listRepeatDays);

        for (String str : output) {
            result = result + str;
        }
        return result;
    }

    public String getRepeatCode(){
        return mRepeatCode;
    }

    /**
     * indexDay is 1-based: 1 gives the Monday name at index 0, and 7 gives the Sunday name.
     */
    private String getDayByIndex(int indexDay) {
        return NAME_WEEK_DAYS[indexDay - 1];
    }

    /**
     * Reverses the decimal digits, so 135 becomes 531 and 1200 becomes 21 because trailing zeros
     * turn into leading ones. Negative input keeps its sign, since % does, and any result outside
     * int range throws IllegalArgumentException.
     */
    public long reverseNumber(long num) {
        long reverse = 0L;
        while(num != 0){
            long remainder = num % 10L;

            reverse = reverse * 10L + remainder;
            num /= 10L;
        }
        if(reverse > Integer.MAX_VALUE || reverse < Integer.MIN_VALUE){
            throw new IllegalArgumentException();
        }
        return reverse;
    }
}
