/*
 * Resolves a color resource to a packed ARGB int on any API level.
 */
package com.telsavio.msr.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, @ColorRes int id) {
        final int version = Build.VERSION.SDK_INT;
        // ContextCompat is used from API 23 on, and the deprecated Resources.getColor below that.
        if (version >= Build.VERSION_CODES.M) {
            // From API 23 the lookup goes through the context, so its theme applies to themed
            // color resources.
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
}
