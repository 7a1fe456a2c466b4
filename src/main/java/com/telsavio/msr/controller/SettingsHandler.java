/*
 * Each getter builds a new click listener that calls one SettingsPresenter method with the stored
 * activity. Layouts can bind rows to these without reaching the activity themselves.
 */
package com.telsavio.msr.controller;

import android.app.Activity;
import android.view.View;

/**
 * Forwards the Settings tab's row clicks to SettingsPresenter with the activity given at
 * construction.
 */
public class SettingsHandler {
    private Activity activity;
    private SettingsPresenter presenter;

    public SettingsHandler(Activity activity, SettingsPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Returns a new listener on every call, so two calls never give the same object.
     */
    public View.OnClickListener onChangePasscode() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.changePasscode(activity);
            }
        };
    }

    public View.OnClickListener onDrunkMode() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.configureDrunkMode(activity);
            }
        };
    }

    public View.OnClickListener onMore() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.more(activity);
            }
        };
    }
}
