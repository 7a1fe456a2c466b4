/*
 * Shows a Sneaker banner on the given activity, with a message loaded from a string resource, in
 * warning, error or success style. The three methods differ only in the final sneak call, so a new
 * style follows the same pattern.
 */
package com.telsavio.msr.utils;

import android.app.Activity;
import android.support.annotation.StringRes;

import com.galnevel.sneaker.Sneaker;

public class SneakerUtils {

    public static void warning(Activity activity, @StringRes int stringRes){
        // An unknown resource id makes getString throw Resources.NotFoundException.
        Sneaker.with(activity)
                .setMessage(activity.getResources().getString(stringRes))
                .sneakWarning();
    }

    public static void error(Activity activity, @StringRes int stringRes){
        Sneaker.with(activity)
                .setMessage(activity.getResources().getString(stringRes))
                .sneakError();
    }

    public static void success(Activity activity, @StringRes int stringRes){
        Sneaker.with(activity)
                .setMessage(activity.getResources().getString(stringRes))
                .sneakSuccess();
    }
}
