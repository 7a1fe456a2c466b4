/*
 * Reads a per-device id from the system's secure settings through the context's content resolver.
 */
package com.telsavio.msr.utils;

import android.content.Context;
import android.provider.Settings;

public class IdUtils {

    /**
     * The phone's stable id (ANDROID_ID), which the kit keeps to know this phone.
     */
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
