/*
 * Gives buttons and image views pressed feedback by tinting a drawable with a translucent black
 * filter, and removes the tint on release. The button methods act only on the top compound
 * drawable.
 */
package com.telsavio.msr.utils;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class ViewUtils {

    // Semi-transparent black overlay
    private static int COLOR_GRAY = 0x77000000;
    /**
     * Indexes into the array from getCompoundDrawables, which is ordered left, top, right, bottom.
     */
    private static int LEFT = 0;
    private static int TOP = 1;
    private static int RIGHT = 2;
    private static int BOTTTOM = 3;

    public static void buttonPressed(View view){
        Button button = (Button)view;
        // The button must have a top drawable; that slot is null otherwise.
        button.getCompoundDrawables()[TOP].setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_ATOP);
        button.invalidate();
    }

    public static void buttonReleased(View view){
        Button button = (Button)view;
        button.getCompoundDrawables()[TOP].clearColorFilter();
        button.invalidate();
    }

    public static void imagePressed(View view){
        ImageView imageView = (ImageView)view;
        imageView.getDrawable().setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_ATOP);
        imageView.invalidate();
    }

    public static void imageReleased(View view){
        ImageView imageView = (ImageView)view;
        imageView.getDrawable().clearColorFilter();
        imageView.invalidate();
    }
}
