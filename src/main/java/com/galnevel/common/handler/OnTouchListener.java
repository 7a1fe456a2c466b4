/*
 * Turns raw touch events on a view into press and release calls to onViewTouch, which subclasses
 * override. ACTION_DOWN records the start point and posts the shared Down runnable after 150 ms;
 * when it runs, pressed becomes true and a DOWN is reported. On release, a held press reports UP;
 * otherwise a release within 12 dp of the start reports a DOWN at once and an UP 200 ms later.
 * Moving more than 12 dp before the delay cancels the pending press.
 */
package com.galnevel.common.handler;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnTouchListener implements View.OnTouchListener {

    /**
     * This is in dp, because distance() divides pixels by the display density; at density 2.0, a
     * 24 px move is 12 dp.
     */
    private static final int MAX_ALLOWED_DISTANCE = 12;

    final String TAG = this.getClass().getSimpleName();

    int count = 0;
    final Handler handler = new Handler();
    private final GestureDetector gestureDetector;

    private Down down=new Down();

    /**
     * Only Down.run sets this, and UP or CANCEL clears it; it decides whether a release ends a
     * held press or counts as a tap.
     */
    private boolean pressed = false;

    private long pressStartTime;

    private float pressedX;

    private float pressedY;

    public OnTouchListener(Context context) {

        gestureDetector = new GestureDetector(context, new GestureListener());
    }


    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:


                pressStartTime = System.currentTimeMillis();
                pressedX = event.getX();
                pressedY = event.getY();



                // Down is a single shared instance, so each new press replaces its view and event
                // before it is reposted.
                down.set(view,MotionEvent.obtain(event));
                handler.postDelayed(down,150);

                return gestureDetector.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(down);


                long pressDuration = System.currentTimeMillis() - pressStartTime;

                if (pressed) {
                    pressed = false;

                   onViewTouch(view, event);
                }else
                {
                    // A short tap: report a down, then an up shortly after
                    if (distance(view.getContext(), pressedX, pressedY, event.getX(), event.getY()) < MAX_ALLOWED_DISTANCE) {

                        // A copy of the event, which the system recycles once dispatched, is
                        // reused for both the synthetic DOWN and the delayed UP 200 ms later.
                        final MotionEvent tap = MotionEvent.obtain(event);
                        tap.setAction(MotionEvent.ACTION_DOWN);
                       onViewTouch(view, tap);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tap.setAction(MotionEvent.ACTION_UP);
                               onViewTouch(view, tap);
                                tap.recycle();
                            }
                        }, 200);
                    }
                }


                return gestureDetector.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the DOWN point, so slow drift adds up; once pressed is
                // true, movement no longer cancels anything.
                float distance = distance(view.getContext(), pressedX, pressedY, event.getX(), event.getY());
                if (!pressed && distance > MAX_ALLOWED_DISTANCE) {
                    // Moved too much, never show the down state
                    handler.removeCallbacks(down);
                }

                return gestureDetector.onTouchEvent(event);

            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(down);

                if (pressed) {
                    pressed = false;
                    // The cancel is passed on as an UP so that a subclass sees a held press end as
                    // it would on a normal release.
                    event.setAction(MotionEvent.ACTION_UP);
                    onViewTouch(view, event);
                }

                return gestureDetector.onTouchEvent(event);

            default:
                return false;
        }
    }

    /**
     * This is an empty hook that receives DOWN and UP from the delayed press, a short tap, or a
     * cancel.
     */
    public void onViewTouch(View view, MotionEvent event) {
    }

    private static float distance(Context context, float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(context, distanceInPx);
    }

    /**
     * At density 3.0, 36 px gives 12 dp.
     */
    private static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    private class Down implements Runnable {

        private View view;

        private MotionEvent event;

        public void set(View view,MotionEvent event){

            this.view=view;
            this.event=event;
        }

        @Override
        public  void run (){


            // The flag is set before the callback so that the later UP or CANCEL knows a DOWN was
            // already reported.
            pressed = true;
            Down.this.event.setAction(MotionEvent.ACTION_DOWN);
            onViewTouch(view, Down.this.event);
            // The stored copy is recycled here, so set() must supply a fresh copy before each
            // repost.
            Down.this.event.recycle();
        }

    }


    ;
}
