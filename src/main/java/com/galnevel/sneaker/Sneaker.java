/*
 * Builds a message banner through a chain of setters and shows it in one of three colours. sneak()
 * makes sure show() runs on the main thread. show() adds a TextView at the top of the activity's
 * content frame, removes any banner already there by its tag, and schedules this banner's removal
 * after the duration.
 */
package com.galnevel.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A coloured banner with a message at the top of an activity's content, which hides itself after
 * its duration. A new banner takes the place of one still showing.
 */
public class Sneaker {
    /**
     * Set as the banner's view tag, so a later banner can find and remove this one.
     */
    private static final String TAG = "com.galnevel.sneaker.Sneaker";
    private static final int COLOR_WARNING = Color.parseColor("#F9A825");
    private static final int COLOR_ERROR = Color.parseColor("#C62828");
    private static final int COLOR_SUCCESS = Color.parseColor("#2E7D32");

    private final Activity mActivity;
    private String mMessage = "";
    /**
     * 3000 ms unless setDuration is called.
     */
    private int mDuration = 3000;

    private Sneaker(Activity activity) {
        mActivity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * How long the banner shows, in milliseconds.
     */
    public Sneaker setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public void sneakWarning() {
        sneak(COLOR_WARNING);
    }

    public void sneakError() {
        sneak(COLOR_ERROR);
    }

    public void sneakSuccess() {
        sneak(COLOR_SUCCESS);
    }

    /**
     * Shown at once on the main thread, posted to it from any other.
     */
    private void sneak(final int color) {
        // Views may be touched only on the main thread, so any other thread posts the work there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(color);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show(color);
            }
        });
    }

    private void show(int color) {
        final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        // Nothing shows when the activity has no content frame or is finishing.
        if (content == null || mActivity.isFinishing()) {
            return;
        }
        View previous = content.findViewWithTag(TAG);
        if (previous != null) {
            content.removeView(previous);
        }
        final TextView banner = new TextView(mActivity);
        banner.setTag(TAG);
        banner.setText(mMessage);
        banner.setTextColor(Color.WHITE);
        banner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        banner.setBackgroundColor(color);
        // A padding of 12 dp in pixels, e.g. 36 at a density of 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mActivity.getResources().getDisplayMetrics());
        banner.setPadding(padding, padding, padding, padding);
        // Gravity.TOP in FrameLayout params pins the banner to the top of the content frame, over
        // the other content.
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Removes this banner only; a banner already replaced is no longer a child, so removing it
        // has no effect.
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(banner);
            }
        }, mDuration);
    }
}
