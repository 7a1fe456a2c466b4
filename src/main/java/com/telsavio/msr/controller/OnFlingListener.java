/*
 * Gesture listener that reports every fling as unhandled by returning false, while other gestures
 * keep the SimpleOnGestureListener defaults.
 */
package com.telsavio.msr.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class OnFlingListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onFling(MotionEvent e1,
                           MotionEvent e2,
                           float velocityX,
                           float velocityY) {
        return false;
    }
}
