/*
 * Holds three values: whether an admin is logged in, the current random access code, and whether
 * that code is loading. Each value lives in a binding field wrapper and is read and written
 * through its get and set.
 */
package com.telsavio.msr.viewmodels;

import com.telsavio.msr.binding.fields.ObservableBoolean;
import com.telsavio.msr.binding.fields.ObservableString;

public class ConfigViewModel {

    private static ConfigViewModel instance;
    private static Object locker = new Object();

    private final ObservableBoolean isAdmin = new ObservableBoolean();
    /**
     * The only value given an explicit start here; the constructor sets the other two and leaves
     * this at false.
     */
    private final ObservableBoolean loadingRAC = new ObservableBoolean(false);
    private final ObservableString randomAccessCode = new ObservableString();

    public boolean isAdminLoggedIn() {
        return isAdmin.get();
    }
    public void setAdmin(boolean isAdmin) {
        this.isAdmin.set(isAdmin);
    }

    public String getRandomAccessCode() {
        return randomAccessCode.get();
    }
    public void setRandomAccessCode(String rac) {
        randomAccessCode.set(rac);
    }

    public boolean isLoadingRAC() {
        return loadingRAC.get();
    }
    public void setLoadingRAC(boolean isLoading) {
        loadingRAC.set(isLoading);
    }

    public ConfigViewModel(String random, boolean isAdmin) {
        randomAccessCode.set(random);
        this.isAdmin.set(isAdmin);
    }
}
