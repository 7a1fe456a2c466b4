package com.telsavio.msr.viewmodels;

import com.telsavio.msr.binding.fields.ObservableBoolean;
import com.telsavio.msr.binding.fields.ObservableString;

public class SettingsViewModel {

    public final ObservableBoolean isAutoConnectEnable = new ObservableBoolean(false);
    public final ObservableBoolean isSleepModeDisable = new ObservableBoolean(false);
    public final ObservableBoolean isAppPasscodeEnable = new ObservableBoolean(false);
    /**
     * Set only through setAppVersion; nothing here fills it in.
     */
    public final ObservableString appVersion = new ObservableString();
    public final ObservableString kitVersion = new ObservableString();
    public final ObservableString copyrightsHolder = new ObservableString();

    public void setAutoConnectEnable(boolean enable) {
        this.isAutoConnectEnable.set(enable);
    }

    public void setSleepModeDisable(boolean disable) {
        this.isSleepModeDisable.set(disable);
    }

    public void setAppPasscodeEnable(boolean enable) {
        this.isAppPasscodeEnable.set(enable);
    }

    public void setAppVersion(String version) {
        this.appVersion.set(version);
    }

    public void setKitVersion(String version) {
        this.kitVersion.set(version);
    }

    public void setCopyrights(String copyrights) {
        this.copyrightsHolder.set(copyrights);
    }
}
