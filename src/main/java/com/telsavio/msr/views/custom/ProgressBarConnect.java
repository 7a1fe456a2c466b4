/*
 * Adds nothing to ProgressBar: it shows the same transparent spinner dialog under its own type
 * name.
 */
package com.telsavio.msr.views.custom;

import android.app.Activity;

/**
 * The modal busy indicator shown while a kit connects; show() and hide() may repeat.
 */
public class ProgressBarConnect extends ProgressBar {

    public ProgressBarConnect(Activity activity) {
        super(activity);
    }
}
