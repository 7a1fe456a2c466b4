/*
 * Opens each settings screen from the given activity and sets its animation right after the start
 * call, the point at which the platform applies overridePendingTransition.
 */
package com.telsavio.msr.controller;

import android.app.Activity;
import android.content.Intent;

import com.galnevel.passcode.PasscodeChangeActivity;
import com.telsavio.msr.R;
import com.telsavio.msr.views.activities.DrunkModeConfigurationActivity;
import com.telsavio.msr.views.activities.MoreActivity;

/**
 * Settings rows: each opens its screen over the main screen.
 */
public class SettingsPresenter {

    /**
     * The passcode change screen enters from the bottom and is started for a result; the other two
     * screens slide in from the right.
     */
    protected void changePasscode(Activity activity) {
        // Request 111, as the passcode enable/disable screens, so the return slides down again.
        activity.startActivityForResult(new Intent(activity, PasscodeChangeActivity.class), 111);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    /**
     * Uses plain startActivity, so no result comes back to the activity.
     */
    protected void configureDrunkMode(Activity activity) {
        activity.startActivity(new Intent(activity, DrunkModeConfigurationActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void more(Activity activity) {
        activity.startActivity(new Intent(activity, MoreActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
