/*
 * Runs the bouncing-balls animation on its own thread. Each frame, under the lock on the ball
 * list, it updates every ball against the surface size and the other balls unless paused, then
 * draws them all. It then sleeps away what is left of Timer.SleepTime. The UI thread adds balls
 * and flips the running and paused flags; setRunning(true) must come before start(), or run() ends
 * at once.
 */
package com.telsavio.msr.drunkmode.bouncingballs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.telsavio.msr.drunkmode.utils.Timer;

import java.util.ArrayList;

/**
 * Moves the balls and draws them on the surface, one frame every Timer.SleepTime ms, until it is
 * told to stop. While paused the balls stand still.
 */
public class BouncingBallsAnimationThread extends Thread {
    private final SurfaceHolder holder;
    private final ArrayList<BouncingBall> balls = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volatile so a change made on the UI thread is seen at the next loop test.
     */
    private volatile boolean running;
    private volatile boolean paused;
    private RectF surfaceSize = new RectF();

    public BouncingBallsAnimationThread(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setSurfaceSize(RectF surfaceSize) {
        this.surfaceSize = surfaceSize;
    }

    public RectF getSurfaceSize() {
        return surfaceSize;
    }

    /** Called from the UI thread while the animation runs. */
    public void addBall(BouncingBall ball) {
        synchronized (balls) {
            balls.add(ball);
        }
    }

    @Override
    public void run() {
        Timer timer = new Timer();
        while (running) {
            timer.setStart();
            // Update and draw hold the same lock addBall takes, so a ball added mid-frame waits
            // and neither loop sees the list change under it.
            synchronized (balls) {
                if (!paused) {
                    for (BouncingBall ball : balls) {
                        ball.setSurfaceSize(surfaceSize);
                        ball.checkBoundaries();
                        ball.checkCollisions(balls);
                        ball.move();
                    }
                }
                draw();
            }
            // Example: a frame that took 5 ms sleeps SleepTime minus 5 ms; a frame slower than
            // SleepTime leaves a rest of zero or less, and the next frame starts at once.
            long rest = Timer.SleepTime - timer.getTimeElapsed();
            if (rest > 0) {
                try {
                    sleep(rest);
                } catch (InterruptedException e) {
                    // An interrupt ends the thread even while running is still true.
                    return;
                }
            }
        }
    }

    private void draw() {
        // No canvas while the surface is not there (or not real, as in a test host).
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        try {
            canvas.drawColor(Color.BLACK);
            for (BouncingBall ball : balls) {
                paint.setColor(ball.getColor());
                canvas.drawCircle(ball.getCenter().x, ball.getCenter().y, Globals.getBallRadius(), paint);
            }
        } finally {
            // In finally so a throw while drawing still posts and releases the canvas; otherwise
            // the next lockCanvas would find the surface still locked.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
