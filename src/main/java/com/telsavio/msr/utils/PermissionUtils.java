/*
 * Helpers for Android's runtime permissions. checkPermission sorts one permission into four states
 * from three sources: the grant itself, the system's rationale flag, and a private preferences
 * file. requestPermissions records each permission it asks for in that file. The record tells
 * "never asked" apart from "don't ask again", since the system shows no rationale in either case.
 */
package com.telsavio.msr.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions (Android M and later).
 */
public class PermissionUtils {
    /**
     * Preferences file keyed by permission name; true means a request was made at least once.
     */
    private static final String PREFERENCE_NAME = "com.telsavio.msr.PERMISSIONS_ASKED";

    public static class Permissions {
        /**
         * Coarse location and phone state; isPermissionGranted with this array is true only when
         * both are granted.
         */
        public static final String[] PERMISSIONS_REQUIRED = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };
    }

    /**
     * Exactly one of these is called by checkPermission.
     */
    public interface PermissionAskListener {
        /** Never asked before. */
        void onNeedPermission();

        /** Denied before; a rationale should be shown. */
        void onPermissionPreviouslyDenied();

        /** Denied with "don't ask again": only the app settings can grant it. */
        void onPermissionDisabled();

        void onPermissionGranted();
    }

    /**
     * Below API 23 permissions are granted at install, so there is nothing to ask.
     */
    public static boolean shouldAskPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True when every given permission is granted.
     */
    public static boolean isPermissionGranted(Context context, String... permissions) {
        // An empty list gives true; the first denied permission returns false without checking the
        // rest.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the listener the permission's state; it requests nothing itself. A permission that was
     * asked for and has no rationale to show was denied with "don't ask again".
     */
    public static void checkPermission(Activity activity, String permission, PermissionAskListener listener) {
        if (isPermissionGranted(activity, permission)) {
            listener.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // The system offers a rationale after a plain denial, so this branch is reached before
            // the preference is consulted.
            listener.onPermissionPreviouslyDenied();
        } else if (getAsked(activity).getBoolean(permission, false)) {
            // Example: after a denial with "don't ask again" the rationale is false but the
            // preference is true, so this branch runs; on the very first check both are false and
            // onNeedPermission follows.
            listener.onPermissionDisabled();
        } else {
            listener.onNeedPermission();
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        SharedPreferences.Editor editor = getAsked(activity).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        // commit writes synchronously, so the mark is stored before the system dialog opens and a
        // check right after the answer already sees it.
        editor.commit();
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void openSettingsApp(Context context) {
        // Opens this app's details page in system settings, the only place left to grant a
        // permission reported as disabled.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    private static SharedPreferences getAsked(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
