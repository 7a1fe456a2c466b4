/*
 * Resolves a drawable resource through ContextCompat, which picks the lookup that fits the running
 * API level.
 */
package com.telsavio.msr.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

public class DrawableUtils {

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
