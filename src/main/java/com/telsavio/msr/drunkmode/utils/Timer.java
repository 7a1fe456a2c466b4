/*
 * Measures milliseconds since construction or the last setStart, using the wall clock.
 */
package com.telsavio.msr.drunkmode.utils;

public class Timer {

	/**
	 * 40 frames per second matches the 25 ms sleep time, since 1000 / 40 = 25.
	 */
	public static final long PreferredFrameRate = 40;
	public static final long SleepTime = 25;

	private long start;

	public Timer() {
		setStart();
	}

	public long getTimeElapsed() {
		return System.currentTimeMillis() - start;
	}

	public void setStart() {
		start = System.currentTimeMillis();
	}

}
