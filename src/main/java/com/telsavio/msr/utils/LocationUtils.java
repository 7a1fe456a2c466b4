/*
 * Answers whether location is available by handing the whole check to GpsUtils.isGpsEnabled.
 */
package com.telsavio.msr.utils;

import android.content.Context;

public class LocationUtils {

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isLocationProviderEnable(Context context) {
        return GpsUtils.isGpsEnabled(context);
    }
}
