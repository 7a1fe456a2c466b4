/*
 * Binds the editing form for one Cycle, writing each change into it and reading back its formatted
 * display values. The task, duration and start time setters each store the value on the cycle and
 * notify one bindable property. That property's getter then returns the cycle's display form
 * rather than the raw input. The seven weekday flags live in the array returned by
 * getRepeatBoolean, indexed from Monday at 0 through Sunday at 6.
 */
package com.telsavio.msr.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.telsavio.msr.BR;
import com.telsavio.msr.models.Cycle;

import java.util.Date;

public class ConfigCycleViewModel extends BaseObservable {

    private Cycle mCycle;

    public ConfigCycleViewModel(Cycle cycle) {
        mCycle = cycle;
    }

    /**
     * The notified property is selectedTask, not taskCode, because getSelectedTask is the bindable
     * getter that shows the task.
     */
    public void setTaskCode(String code) {
        mCycle.setTaskCode(code);
        notifyPropertyChanged(BR.selectedTask);
    }

    @Bindable
    public String getSelectedTask() {
        return mCycle.getTaskDisplay();
    }

    public void setDuration(String duration) {
        mCycle.setDuration(duration);
        notifyPropertyChanged(BR.duration);
    }

    /**
     * Returns getDurationDisplay, so the text can differ from the string passed to setDuration.
     */
    @Bindable
    public String getDuration() {
        return mCycle.getDurationDisplay();
    }

    public void setStartTime(Date startTime) {
        mCycle.setStartTime(startTime);

        notifyPropertyChanged(BR.startTime);
    }

    @Bindable
    public String getStartTime() {
        return mCycle.getStartTimeDisplay();
    }

    public void setMondayRepeat(boolean repeat) {
        mCycle.getRepeatBoolean()[0] = repeat;
    }

    public boolean getMondayRepeat(){
        return mCycle.getRepeatBoolean()[0];
    }

    public void setTuesdayRepeat(boolean repeat) {
        mCycle.getRepeatBoolean()[1] = repeat;
    }

    public boolean getTuesdayRepeat(){
        return mCycle.getRepeatBoolean()[1];
    }

    public void setWednesdayRepeat(boolean repeat) {
        mCycle.getRepeatBoolean()[2] = repeat;
    }

    public boolean getWednesdayRepeat(){
        return mCycle.getRepeatBoolean()[2];
    }

    public void setThursdayRepeat(boolean repeat) {
        mCycle.getRepeatBoolean()[3] = repeat;
    }

    public boolean getThursdayRepeat(){
        return mCycle.getRepeatBoolean()[3];
    }

    public void setFridayRepeat(boolean repeat) {
        mCycle.getRepeatBoolean()[4] = repeat;
    }

    public boolean getFridayRepeat(){
        return mCycle.getRepeatBoolean()[4];
    }

    public void setSaturdayRepeat(boolean repeat) {
        mCycle.getRepeatBoolean()[5] = repeat;
    }

    public boolean getSaturdayRepeat(){
        return mCycle.getRepeatBoolean()[5];
    }

    public void setSundayRepeat(boolean repeat) {
        mCycle.getRepeatBoolean()[6] = repeat;
    }

    public boolean getSundayRepeat(){
        return mCycle.getRepeatBoolean()[6];
    }
}
