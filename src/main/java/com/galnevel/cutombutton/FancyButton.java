/*
 * A Button whose background is drawn in code: a solid blue rounded rectangle with white text.
 */
package com.galnevel.cutombutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button with rounded corners in the Facebook blue and white text.
 */
public class FancyButton extends Button {

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0x3b, 0x59, 0x98));
        // The radius is 8 dp turned into pixels, e.g. 16 px at a density of 2.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
    }
}
