/*
 * Hosts the bouncing-ball animation on a surface. The first surfaceChanged starts an animation
 * thread sized to the surface, and surfaceDestroyed stops and joins it, so thread is non-null only
 * while the surface exists. Balls reach the thread from touch-downs and from addBalls, which the
 * constructor schedules one second after creation. pause and resume forward to the thread only
 * when it exists.
 */
package com.telsavio.msr.drunkmode.bouncingballs;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * SurfaceView that implements the bouncing ball animation.
 *
 */
public class BouncingBallsView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

	private BouncingBallsAnimationThread thread;
	private SurfaceHolder holder;
	
	public BouncingBallsView(Context context, final int ballCount) {
		super(context);
		
		Log.v("PeLo", "c'tor BouncingBallsView");
		
		holder = getHolder();
		holder.addCallback(this);
	    
	    // Deferred so addBalls can find a running thread; if surfaceChanged has not run within a
	    // second, the early return drops the whole count.
	    new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				addBalls(ballCount);
			}
		}, 1000);
	}

	
	public void surfaceCreated(SurfaceHolder arg0) {
		Log.v("PeLo", "surfaceCreated");
		
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.v("PeLo", "surfaceChanged");
		
		// Later size changes do not resize a running thread, since one is created only per surface
		// lifetime.
		if (thread == null) {
			thread = new BouncingBallsAnimationThread(holder);
			thread.setRunning(true);
			thread.setSurfaceSize(new RectF(0, 0, width, height));
			thread.start();

			this.holder.setKeepScreenOn(true);
		}
	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.v("PeLo", "surfaceDestroyed");
		boolean retry = true;
		thread.setRunning(false);
		// Repeats join, ignoring interrupts, until the animation thread has ended, so thread is
		// cleared only after it stops.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		
		thread = null;
	}
	

	/**
	 * Each touch-down adds a ball at the touch point; returning true consumes every event,
	 * including actions that add nothing.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			PointF p = new PointF(event.getX(), event.getY());
			BouncingBall ball = new BouncingBall(p);

			thread.addBall(ball);
		}

		return true;
	}
	
	
	
	public void pause() {
		if(thread!=null)
			thread.setPaused(true);
	}
	
	public void resume() {
		if(thread!=null)
			thread.setPaused(false);
	}
	
	public void addBalls(final int ballCount) {
		// the surface may not exist yet or may already be gone
		if (thread == null)
			return;
		RectF surfaceSize = thread.getSurfaceSize();
		for (int i = 0; i < ballCount; i++) {
			// A fresh PointF per ball, since each ball moves its own center; all start at the
			// middle and spread by their random directions.
			PointF p = new PointF(surfaceSize.centerX(), surfaceSize.centerY());
			BouncingBall ball = new BouncingBall(p);

			thread.addBall(ball);
		}
	}
	
}
