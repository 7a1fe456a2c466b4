/*
 * Counts two-finger taps across successive gestures and calls onTwoFingerDoubleTap on the second
 * one. ACTION_DOWN clears the two-finger flag and drops the count once the last tap is older than
 * DOUBLE_TAP_TIMEOUT. ACTION_POINTER_DOWN records whether exactly two pointers are down, and
 * ACTION_UP counts a tap only if that flag is set and the gesture was short. Every event of the
 * view must be passed in order, since the count and the last tap time carry over between gestures.
 */
package com.telsavio.msr.controller;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Calls onTwoFingerDoubleTap() when two short taps, each made with exactly two fingers, follow
 * each other within the double-tap timeout.
 */
public abstract class SimpleTwoFingerDoubleTapDetector {

    private static final int TAP_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    private boolean twoFingers;
    private int taps;
    private long lastTapTime;

    public abstract void onTwoFingerDoubleTap();

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                twoFingers = false;
                if (event.getEventTime() - lastTapTime > DOUBLE_TAP_TIMEOUT) {
                    taps = 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger sets the flag back to false, so a three-finger press never
                // counts; ACTION_POINTER_UP falls to default, so lifting back to two fingers does
                // not restore it.
                twoFingers = event.getPointerCount() == 2;
                break;
            case MotionEvent.ACTION_UP:
                // If TAP_TIMEOUT were 500 ms, a gesture from down at 1000 to up at 1400 counts as
                // a tap, while one ending at 1600 resets the count to 0.
                if (twoFingers && event.getEventTime() - event.getDownTime() <= TAP_TIMEOUT) {
                    taps++;
                    lastTapTime = event.getEventTime();
                    // The count is cleared before the callback, so a third quick tap starts a new
                    // pair; true is returned only for the completing tap.
                    if (taps == 2) {
                        taps = 0;
                        onTwoFingerDoubleTap();
                        return true;
                    }
                } else {
                    taps = 0;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
