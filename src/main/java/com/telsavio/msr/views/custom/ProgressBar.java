/*
 * Wraps a dialog with a transparent background around a platform spinner. show and hide queue
 * their work through runOnUiThread, so they can be called from any thread, and each checks
 * isShowing, so a repeated call does nothing more.
 */
package com.telsavio.msr.views.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * A modal busy indicator over the activity. show() and hide() may be called any number of times.
 */
public class ProgressBar {
    private final Activity mActivity;
    private final Dialog mDialog;

    public ProgressBar(Activity activity) {
        mActivity = activity;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fully qualified name is needed because this class's own name hides the platform
        // widget.
        mDialog.setContentView(new android.widget.ProgressBar(activity));
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
    }

    public void show() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown once the activity is finishing, so no dialog is attached to a
                // window that is going away.
                if (!mDialog.isShowing() && !mActivity.isFinishing()) {
                    mDialog.show();
                }
            }
        });
    }

    public void hide() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked so that a hide with no matching show, or a second hide, does nothing.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
