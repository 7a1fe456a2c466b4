/*
 * Checks OnTouchListener's timing by feeding it synthetic MotionEvents on Robolectric's main
 * looper. Its clock moves only when hold() idles it, which makes the 150 ms threshold exact. The
 * subclass records, for each report, whether it was a press or a release, and the touch's x. The
 * first test covers holds, taps, sliding away and cancelling. The second uses events that are
 * recycled after handling, as the system's are, to check that delayed reports keep their own
 * touch's coordinates.
 */
package com.galnevel.common.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The hold buttons' rule: a press is reported once held 150 ms, the release on lifting; a tap gives both. */
@RunWith(RobolectricTestRunner.class)
public class OnTouchListenerTest {
    /**
     * Every report in order: "press" for ACTION_DOWN and "release" for any other action.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * The x of each report, kept in step with seen.
     */
    private final List<Float> at = new ArrayList<>();
    private final View button = new View(RuntimeEnvironment.getApplication());
    private final OnTouchListener listener = new OnTouchListener(button.getContext()) {
        @Override
        public void onViewTouch(View view, MotionEvent event) {
            seen.add(event.getAction() == MotionEvent.ACTION_DOWN ? "press" : "release");
            at.add(event.getX());
        }
    };

    private void touch(int action, float x) {
        long t = SystemClock.uptimeMillis();
        // These events are never recycled, so they stay valid after onTouch returns.
        listener.onTouch(button, MotionEvent.obtain(t, t, action, x, 0, 0));
    }

    /** As the system dispatches: the event is recycled once handled, and a later event may reuse it. */
    private void dispatch(int action, float x) {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, 0, 0);
        listener.onTouch(button, event);
        event.recycle();
    }

    private void hold(long ms) {
        // Moves the paused main looper's clock on by ms and runs every task that comes due on the
        // way. That is the only way time passes in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pressAfterAHoldReleaseOnLiftingAndATapGivesBoth() {
        touch(MotionEvent.ACTION_DOWN, 0);
        hold(100);
        assertEquals("[]", seen.toString());
        // At 200 ms in total the hold has passed the 150 ms mark, so the press has now come
        // through.
        hold(100);
        assertEquals("[press]", seen.toString());
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals("[press, release]", seen.toString());

        seen.clear();
        touch(MotionEvent.ACTION_DOWN, 0);
        hold(50);
        // Lifted at 50 ms: the press is reported on lifting, and the release comes only after a
        // further wait.
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals("[press]", seen.toString());
        hold(250);
        assertEquals("[press, release]", seen.toString());

        // a finger that slides away before the hold and lifts there reports nothing
        seen.clear();
        // 100 dp in pixels, so the slide covers the same physical distance on any screen density.
        float far = 100 * button.getResources().getDisplayMetrics().density;
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, far);
        hold(200);
        touch(MotionEvent.ACTION_UP, far);
        hold(250);
        assertEquals("[]", seen.toString());

        // a cancelled hold is released
        touch(MotionEvent.ACTION_DOWN, 0);
        hold(200);
        touch(MotionEvent.ACTION_CANCEL, 0);
        assertEquals("[press, release]", seen.toString());
    }

    @Test
    public void delayedReportsKeepTheirTouchsPlaceThoughTheSystemRecyclesItsEvents() {
        // a hold that shifts a little, lifted; then a tap at x 6 and the next touch at x 8 within 200 ms
        dispatch(MotionEvent.ACTION_DOWN, 2);
        dispatch(MotionEvent.ACTION_MOVE, 4);
        hold(200);
        dispatch(MotionEvent.ACTION_UP, 4);
        dispatch(MotionEvent.ACTION_DOWN, 6);
        dispatch(MotionEvent.ACTION_UP, 6);
        dispatch(MotionEvent.ACTION_DOWN, 8);
        hold(250);
        dispatch(MotionEvent.ACTION_UP, 8);
        // The order is: the held touch's press and release; the tap's press on lifting; the press
        // of the touch at x 8 after its hold; then the tap's delayed release; then the release of
        // the touch at x 8.
        assertEquals("[press, release, press, press, release, release]", seen.toString());
        // Each report carries the x of its own touch, 2 for the first press and 4 where it was
        // lifted, even though the event objects were recycled and may have been reused.
        assertEquals("[2.0, 4.0, 6.0, 8.0, 6.0, 8.0]", at.toString());
    }
}
