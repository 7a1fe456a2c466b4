/*
 * An ImageView that, while running, draws a green line from the centre to the edge of the
 * inscribed circle over its image. Each frame computes the angle from the clock and asks for the
 * next frame, so the loop runs only while running is true.
 */
package com.galnevel.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Radar: a background image with, while running, a sweep line turning once every two seconds.
 */
public class RadarView extends ImageView {

    private static final long TURN_MILLIS = 2000;
    /**
     * The line is 4 dp wide, turned into pixels at construction.
     */
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sweepPaint.setColor(Color.GREEN);
        sweepPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public boolean isRunning() {
        return running;
    }

    public void setBackgroundImage(@DrawableRes int drawable) {
        setImageResource(drawable);
    }

    public void startAnimation() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stopAnimation() {
        running = false;
        // One more draw without the line; onDraw then stops asking for frames.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            // The radius is half the smaller side, so the line stays inside the view.
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
            // The angle comes from the clock, not a frame count, so the speed does not depend on
            // frame rate. For example, 12500 ms gives 500 of 2000, a quarter turn, π/2, which
            // points straight down since y grows downward.
            double angle = 2 * Math.PI * (SystemClock.uptimeMillis() % TURN_MILLIS) / TURN_MILLIS;
            canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), sweepPaint);
            // Each frame asks for the next, which keeps the sweep turning until stopAnimation
            // clears running.
            postInvalidateOnAnimation();
        }
    }
}
