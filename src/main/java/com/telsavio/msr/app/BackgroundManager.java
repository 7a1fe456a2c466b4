/*
 * Counts started activities across the whole app by listening to every activity's start and stop.
 * A start that finds the count at zero is a return from the background. If the passcode setting is
 * on and the activity is not itself a passcode screen, the passcode screen is launched on top.
 * init registers the callbacks on the Application.
 */
package com.telsavio.msr.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galnevel.passcode.PasscodeAuthenticationActivity;
import com.galnevel.passcode.PasscodeBaseActivity;
import com.galnevel.passcode.PreferencesUtils;

/**
 * Follows whether the app is in the foreground. Each time it comes to the foreground (the first start
 * included) while the app passcode is on, the lock screen is put over the activity that came up.
 */
public class BackgroundManager implements Application.ActivityLifecycleCallbacks {
    private int started;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new BackgroundManager());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so only the first start after all activities
        // stopped is checked. The passcode screen's own start raises the count further, so it does
        // not trigger another launch.
        if (started++ == 0 && !(activity instanceof PasscodeBaseActivity)
                && PreferencesUtils.Passcode.isEnable(activity)) {
            activity.startActivity(new Intent(activity, PasscodeAuthenticationActivity.class));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
