/*
 * Checks whether location is available and opens the system location settings.
 */
package com.telsavio.msr.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class GpsUtils {

    public static boolean isGpsEnabled (Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final boolean gpsEnabled = manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        final boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True when either the GPS or the network provider is on, so a device with only network
        // location enabled also counts.
        return gpsEnabled || networkEnabled;
    }

    public static void openGpsSettings(Context context) {
        // The intent carries no new-task flag, so the context is expected to be an Activity.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
