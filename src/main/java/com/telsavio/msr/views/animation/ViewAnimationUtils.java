/*
 * zoomIn shrinks a view to 90% of its size over 100 ms and zoomOut brings it back to full size;
 * each call replaces a scale animation still running, so a quick press and release never stack.
 */
package com.telsavio.msr.views.animation;

import android.view.View;

/**
 * Press feedback of the control buttons: shrinks a little while pressed.
 */
public class ViewAnimationUtils {

    private static final float PRESSED_SCALE = 0.9f;
    private static final int DURATION = 100;

    public static void zoomIn(View view) {
        view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
    }

    public static void zoomOut(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }
}
