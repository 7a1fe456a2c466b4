/*
 * Works out the navigation bar's size by comparing two sizes of the default display.
 */
package com.galnevel.keypad.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * The navigation bar's size: the real display size less the usable one, (0,0) when there is none.
     */
    public static Point getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point usable = new Point();
        Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        // For a real size of 1080x1920 and a usable size of 1080x1794 this gives (0,126); a bar at
        // the side shows up in x instead.
        return new Point(real.x - usable.x, real.y - usable.y);
    }
}
