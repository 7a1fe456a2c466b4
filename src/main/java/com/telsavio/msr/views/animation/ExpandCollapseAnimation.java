/*
 * Scales the view's drawing vertically in applyTransformation, while the constructor handles
 * visibility: visible at the start for both types, and for a collapse a delayed task hides the
 * view after the duration.
 */
package com.telsavio.msr.views.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Unrolls a view from its top (type 0: shown, covering what is under it) or rolls it up (type 1:
 * gone once the animation's time has passed, unless another animation was started on it since).
 */
public class ExpandCollapseAnimation extends Animation {

    private final int type;

    public ExpandCollapseAnimation(final View view, int duration, int type) {
        this.type = type;
        setDuration(duration);
        view.setVisibility(View.VISIBLE);
        if (type == 1) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view.getAnimation() == ExpandCollapseAnimation.this) {
                        view.setVisibility(View.GONE);
                    }
                }
            }, duration);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float shown = type == 0 ? interpolatedTime : 1 - interpolatedTime;
        // Pivot 0,0 keeps the top edge fixed; at interpolatedTime 0.25 an expand draws a quarter
        // of the height and a collapse three quarters. Any type other than 0 scales like a
        // collapse.
        t.getMatrix().setScale(1f, shown, 0f, 0f);
    }
}
