/*
 * Animates rings by redrawing every frame while running. onDraw works out each ring's radius and
 * alpha from the time elapsed since start and then posts the next frame, so no per-ring state is
 * kept. start records the time and begins the loop; after stop, the next draw paints nothing and
 * posts no further frame.
 */
package com.telsavio.msr.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Ripples: while started, a circle leaves the centre every duration / 3 ms and grows to the view's
 * edge in duration ms, fading out as it grows.
 */
public class WaveView extends View {

    private static final int WAVES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private long startTime;
    private boolean running;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be positive: onDraw takes the age modulo duration, and a long modulo by zero throws.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // Ignored while running, so a repeated start does not restart the timeline.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // The paint's alpha is saved and restored after the loop, so the fade of the last ring
        // does not stay on the paint.
        int alpha = paint.getAlpha();
        for (int i = 0; i < WAVES; i++) {
            // Ring i starts i thirds of a duration later; with 2000 ms the offsets are 0, 666 and
            // 1333 (integer division), and a ring whose start has not yet come is skipped.
            long age = elapsed - i * duration / WAVES;
            if (age < 0) {
                continue;
            }
            // The modulo restarts each ring from the centre every duration; e.g. age 2500 with
            // duration 2000 gives fraction 0.25 under the linear interpolator, alpha 191 and a
            // quarter of maxRadius.
            float fraction = interpolator.getInterpolation((age % duration) / (float) duration);
            paint.setAlpha((int) (255 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        paint.setAlpha(alpha);
        // Posting again from onDraw keeps the animation going; it stops only through the early
        // return once running is false.
        postInvalidateOnAnimation();
    }
}
