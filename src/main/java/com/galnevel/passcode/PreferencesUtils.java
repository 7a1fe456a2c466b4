/*
 * Reads and writes app settings in one private SharedPreferences file. Each private Utils helper
 * fetches that file, then either commits a single key synchronously or reads it with a fallback
 * value. The public Passcode class is the only caller shown, and it uses these helpers for the
 * stored passcode string and for the on/off flag.
 */
package com.galnevel.passcode;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "com.galnevel.passcode.PREFERENCE_NAME";
    private static final String APP_PASSCODE_KEY = "com.galnevel.passcode.APP_PASSCODE_KEY";
    private static final String PASSCODE_ENABILITY_KEY = "com.galnevel.passcode.PASSCODE_ENABILITY_KEY";

    private static class Utils {
        /**
         * Each call asks the context for the same named file in MODE_PRIVATE, so all helpers share
         * one store.
         */
        private static SharedPreferences getPreferences(Context context) {
            return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }

        private static void setString(Context context, String key, String value) {
            SharedPreferences pref = getPreferences(context);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(key, value);
                // commit writes to disk before returning, so a value set here is persisted even if
                // the process ends right after.
                editor.commit();
            }
        }

        private static String getString(Context context, String key) {
            SharedPreferences pref = getPreferences(context);
            if (pref != null) {
                // An unset key reads as an empty string, so callers cannot tell an unset value
                // from a stored empty one.
                return pref.getString(key, "");
            } else {
                return "";
            }
        }

        private static void setBoolean(Context context, String key, boolean value) {
            SharedPreferences pref = getPreferences(context);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean(key, value);
                editor.commit();
            }
        }

        @SuppressWarnings("SameParameterValue")
        private static boolean getBoolean(Context context, String key, boolean DEFAULT) {
            SharedPreferences pref = getPreferences(context);
            if (pref != null) {
                return pref.getBoolean(key, DEFAULT);
            } else {
                // With no preferences object the result is false, whatever DEFAULT was passed.
                return false;
            }
        }

        private static void setFloat(Context context, String key, float value) {
            SharedPreferences pref = getPreferences(context);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putFloat(key, value);
                editor.commit();
            }
        }

        private static float getFloat(Context context, String key) {
            SharedPreferences pref = getPreferences(context);
            if (pref != null) {
                return pref.getFloat(key, 0);
            } else {
                return 0;
            }
        }

        private static void setInt(Context context, String key, int value) {
            SharedPreferences pref = getPreferences(context);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(key, value);
                editor.commit();
            }
        }

        private static int getInt(Context context, String key) {
            SharedPreferences pref = getPreferences(context);
            if (pref != null) {
                return pref.getInt(key, 0);
            } else {
                return 0;
            }
        }
    }

    public static class Passcode {
        public static void set(Context context, String passcode) {
            // Stores the passcode exactly as passed and replaces any earlier one.
            Utils.setString(context, APP_PASSCODE_KEY, passcode);
        }

        public static String get(Context context) {
            // Returns "" when no passcode has been set.
            return Utils.getString(context, APP_PASSCODE_KEY);
        }

        public static void enable(Context context, boolean isEnable) {
            Utils.setBoolean(context, PASSCODE_ENABILITY_KEY, isEnable);
        }

        public static boolean isEnable(Context context) {
            // The passcode check counts as off until enable(context, true) has been called.
            return Utils.getBoolean(context, PASSCODE_ENABILITY_KEY, false);
        }
    }
}
