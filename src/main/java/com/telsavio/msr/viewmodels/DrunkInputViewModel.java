/*
 * Holds a single bindable ball count string and notifies bound views whenever setBallCount stores
 * a new value.
 */
package com.telsavio.msr.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.telsavio.msr.BR;

public class DrunkInputViewModel extends BaseObservable {

    /**
     * Null until setBallCount is first called.
     */
    private String ballCount;

    @Bindable
    public String getBallCount() {
        return ballCount;
    }

    public void setBallCount(String ballCount) {
        this.ballCount = ballCount;
        notifyPropertyChanged(BR.ballCount);
    }
}
