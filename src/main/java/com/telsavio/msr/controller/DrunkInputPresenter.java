/*
 * Checks the user's ball count against the expected answer, ending the drunk-mode lock on a match
 * and counting a wrong attempt otherwise.
 */
package com.telsavio.msr.controller;

import android.app.Activity;
import android.content.Context;

import com.telsavio.msr.lock.lockoutdrunk.LockoutDrunkViewManager;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.viewmodels.DrunkInputViewModel;

public class DrunkInputPresenter {
    final String TAG = getClass().getSimpleName();
    /**
     * Expected answer; stays 0 until setCount is called.
     */
    private int count = 0;

    public void verify(Context context, DrunkInputViewModel mViewModel) {
        try {
            String ball = mViewModel.getBallCount();
            // Empty input is ignored and does not count as an attempt.
            if(ball.length() > 0) {
                try {
                    // Non-numeric input throws here and is handled below as a wrong attempt.
                    if(Integer.parseInt(ball) == count) {
                        // A match resets the miss counter and disables drunk mode before the
                        // activity closes.
                        PreferencesUtils.LockoutDrunk.setWrongAttemptsCount(0);
                        PreferencesUtils.DrunkModeConfig.enable(false);
                        ((Activity)context).finish();
                    } else {
                        mViewModel.setBallCount("");
                        // The counter is saved before lockout runs; with two earlier misses it
                        // becomes 3, and lockout receives 3.
                        int counter = PreferencesUtils.LockoutDrunk.getWrongAttemptsCount() + 1;
                        PreferencesUtils.LockoutDrunk.setWrongAttemptsCount(counter);
                        LockoutDrunkViewManager.lockout(context, counter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    int counter = PreferencesUtils.LockoutDrunk.getWrongAttemptsCount() + 1;
                    PreferencesUtils.LockoutDrunk.setWrongAttemptsCount(counter);
                    LockoutDrunkViewManager.lockout(context, counter);
                }
            }
        } catch (Exception e) {}
    }

    public void setCount(int count) {
        this.count = count;
    }
}
