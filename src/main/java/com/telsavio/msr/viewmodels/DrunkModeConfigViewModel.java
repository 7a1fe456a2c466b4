/*
 * Keeps no state of its own: its bindable getters read PreferencesUtils.DrunkModeConfig on every
 * call, and it only tells bound views when to re-read them.
 */
package com.telsavio.msr.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.telsavio.msr.BR;
import com.telsavio.msr.utils.PreferencesUtils;

public class DrunkModeConfigViewModel extends BaseObservable {

    public void updateDrunkMode() {
        notifyPropertyChanged(BR.drunkModeEnable);
    }

    @Bindable
    public boolean isDrunkModeEnable() {
        return PreferencesUtils.DrunkModeConfig.isEnable();
    }

    /**
     * Notifies all three flags because turning one level on turns another off; level 2 makes only
     * getLevelTwoStatus true, and any level outside 1 to 3 makes all three false.
     */
    public void setLevel(int level) {
        PreferencesUtils.DrunkModeConfig.setLevel(level);

        notifyPropertyChanged(BR.levelOneStatus);
        notifyPropertyChanged(BR.levelTwoStatus);
        notifyPropertyChanged(BR.levelThreeStatus);
    }

    @Bindable
    public boolean getLevelOneStatus() {
        return 1 == PreferencesUtils.DrunkModeConfig.getLevel();
    }
    @Bindable
    public boolean getLevelTwoStatus() {
        return 2 == PreferencesUtils.DrunkModeConfig.getLevel();
    }
    @Bindable
    public boolean getLevelThreeStatus() {
        return 3 == PreferencesUtils.DrunkModeConfig.getLevel();
    }
}
