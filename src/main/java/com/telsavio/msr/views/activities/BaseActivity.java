/*
 * Base activity that stamps the time with AutoLock on every user interaction and exposes
 * AutoLock's elapsed time to callers; as an AppInstalledTimer callback it marks the
 * first-time-installed preference false once the timer reports back.
 */
package com.telsavio.msr.views.activities;

import android.support.v7.app.AppCompatActivity;

import com.telsavio.msr.lock.autolock.AutoLock;
import com.telsavio.msr.utils.AppInstalledTimer;
import com.telsavio.msr.utils.PreferencesUtils;

public class BaseActivity extends AppCompatActivity implements AppInstalledTimer.CallBack {

    private final String TAG = BaseActivity.class.getSimpleName();

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        AutoLock.saveTimeStamp();
    }

    public static long getElapsed() {
        return AutoLock.getElapsedTime();
    }

    @Override
    public void installed() {
        PreferencesUtils.Application.firstTimeInstalled(false);
    }

}
