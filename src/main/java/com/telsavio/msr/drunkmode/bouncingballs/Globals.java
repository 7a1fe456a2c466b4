/*
 * Supplies the ball radius in pixels from the system display density, so a density of 2.0 gives 32
 * px.
 */
package com.telsavio.msr.drunkmode.bouncingballs;

import android.content.res.Resources;

/**
 * Sizes shared by the balls.
 */
public class Globals {
    /** 16 dp in pixels. */
    public static float getBallRadius() {
        return 16 * Resources.getSystem().getDisplayMetrics().density;
    }
}
