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
    private final List<String> seen = new ArrayList<>();
    private final View button = new View(RuntimeEnvironment.getApplication());
    private final OnTouchListener listener = new OnTouchListener(button.getContext()) {
        @Override
        public void onViewTouch(View view, MotionEvent event) {
            seen.add(event.getAction() == MotionEvent.ACTION_DOWN ? "press" : "release");
        }
    };

    private void touch(int action, float x) {
        long t = SystemClock.uptimeMillis();
        listener.onTouch(button, MotionEvent.obtain(t, t, action, x, 0, 0));
    }

    private void hold(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void pressAfterAHoldReleaseOnLiftingAndATapGivesBoth() {
        touch(MotionEvent.ACTION_DOWN, 0);
        hold(100);
        assertEquals("[]", seen.toString());
        hold(100);
        assertEquals("[press]", seen.toString());
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals("[press, release]", seen.toString());

        seen.clear();
        touch(MotionEvent.ACTION_DOWN, 0);
        hold(50);
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals("[press]", seen.toString());
        hold(250);
        assertEquals("[press, release]", seen.toString());

        // a finger that slides away before the hold and lifts there reports nothing
        seen.clear();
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
}
