/*
 * Turns one Cycle into display strings for a list row. Each getter reads the cycle when it is
 * called and formats the value through the shared ResourceProvider. The model has no setters and
 * sends no change notifications of its own.
 */
package com.telsavio.msr.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.app.ResourceProvider;
import com.telsavio.msr.models.Cycle;

public class CycleViewModel extends BaseObservable {

    private Cycle mCycle;
    private ResourceProvider mResourceProvider;

    public CycleViewModel(Cycle cycle) {
        this.mCycle = cycle;
        // The provider is fetched from the AppController singleton at construction and reused by
        // every getter.
        this.mResourceProvider = AppController.getInstance().getResourceProvider();
    }

    public Cycle getCycle() {
        return mCycle;
    }

    @Bindable
    public String getTask() {
        return mCycle.getTaskDisplay();
    }

    @Bindable
    public String getStart() {
        return mResourceProvider.getString(R.string.cycle_start_time, mCycle.getStartAtTimeDisplay());
    }

    @Bindable
    public String getDuration() {
        return mResourceProvider.getString(R.string.cycle_duration, mCycle.getDuration());
    }

    public String getRepeat() {
        return mResourceProvider.getString(R.string.cycle_repeat, mCycle.getRepeatDaysName());
    }
}
