/*
 * Creates its dialog and horizontal bar on the first show and reuses them afterwards. Each show
 * resets the bar to zero, each updateProgress adds one step up to STEPS, and hide dismisses
 * without discarding anything, so the next show starts from the same objects. Unlike ProgressBar,
 * nothing here is posted to the UI thread, so callers must already be on it.
 */
package com.telsavio.msr.views.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Modal progress of a kit connection: show() starts at 0, each kit message moves it one step on
 * (updateProgress), hide() closes it.
 */
public class ProgressBarDetermentConnect {

    /** Kit messages of a login: P, role, X, id ack, d, AL, V, version. */
    private static final int STEPS = 8;
    private final Context context;
    private Dialog dialog;
    private ProgressBar progressBar;

    public ProgressBarDetermentConnect(Context context) {
        this.context = context;
    }

    public void show() {
        // Only an Activity context can be tested for finishing; any other context goes straight
        // on.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(STEPS);
            progressBar.setPadding(48, 48, 48, 48);
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setContentView(progressBar);
        }
        progressBar.setProgress(0);
        dialog.show();
    }

    public void updateProgress() {
        if (dialog != null && dialog.isShowing()) {
            // Ignored unless showing; Math.min stops extra messages from going past the maximum,
            // e.g. a ninth call still leaves 8.
            progressBar.setProgress(Math.min(STEPS, progressBar.getProgress() + 1));
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
