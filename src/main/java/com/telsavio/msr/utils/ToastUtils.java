/*
 * Shows a short toast with the text of a string resource on the given activity.
 */
package com.telsavio.msr.utils;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Activity activity, @StringRes int stringRes){
        Toast.makeText(activity, activity.getString(stringRes), Toast.LENGTH_SHORT).show();
    }
}
