/*
 * Clips the drawing of a Volley NetworkImageView to a circle on every frame; loading and caching
 * stay with the superclass.
 */
package com.telsavio.msr.views.volley;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView drawn inside a circle.
 */
public class RoundNetworkImageView extends NetworkImageView {

    /**
     * Reused across draws so onDraw allocates no new path each frame.
     */
    private final Path circle = new Path();

    public RoundNetworkImageView(Context context) {
        super(context);
    }

    public RoundNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The circle is rebuilt from the current size on each draw, so it follows resizes. For a
        // 200×100 view the centre is (100, 50) and the radius is 50, the half of the smaller side.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore limit the clip to the superclass's drawing, so later drawing on this
        // canvas is not cut to the circle.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
