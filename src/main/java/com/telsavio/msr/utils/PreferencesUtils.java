/*
 * Groups typed accessors into nested static classes by concern and routes every one of them
 * through Utils, so no caller touches SharedPreferences or a key string directly. Each setter is
 * one commit of one key and each getter one read, with nothing cached in between, so a value
 * written by one screen is what the next read anywhere returns. Defaults are fixed in the getters
 * rather than stored: an unset key reads as the boolean the getter passes, an empty string or
 * zero.
 */
package com.telsavio.msr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsavio.msr.app.AppController;

/**
 * The app's settings and state in one private SharedPreferences file, under fixed keys, read and
 * written through the application context.
 */
public class PreferencesUtils {
    /**
     * Name of the preferences file; renaming it starts from an empty file and leaves every stored
     * value behind.
     */
    private static final String PREFERENCE_NAME = "com.telsavio.msr.PREFERENCE_NAME";
    /**
     * These key strings are what is on disk: changing one makes its old value unreachable, and the
     * getter falls back to its default.
     */
    private static final String FIRST_TIME_INSTALLED_KEY = "com.telsavio.msr.FIRST_TIME_INSTALLED_KEY";
    private static final String AUTO_CONNECT_KEY = "com.telsavio.msr.AUTO_CONNECT_KEY";
    private static final String SCREEN_STAY_AWAKE_KEY = "com.telsavio.msr.SCREEN_STAY_AWAKE_KEY";
    /**
     * Unlike the other keys this one ends in a dot and is only a prefix: InApp appends the product
     * id, so sku "abc" is stored under this string followed by "abc".
     */
    private static final String IN_APP_PURCHASED_KEY = "com.telsavio.msr.IN_APP_PURCHASED_KEY.";
    private static final String KIT_VERSION_KEY = "com.telsavio.msr.KIT_VERSION_KEY";
    private static final String ACCESS_CODE_KEY = "com.telsavio.msr.ACCESS_CODE_KEY";
    private static final String LOCKOUT_INIT_TIME_KEY = "com.telsavio.msr.LOCKOUT_INIT_TIME_KEY";
    private static final String LOCKOUT_DURATION_KEY = "com.telsavio.msr.LOCKOUT_DURATION_KEY";
    private static final String LOCKOUT_PASSCODE_ATTEMPTS_KEY = "com.telsavio.msr.LOCKOUT_PASSCODE_ATTEMPTS_KEY";
    private static final String LOCKOUT_RAC_ATTEMPTS_KEY = "com.telsavio.msr.LOCKOUT_RAC_ATTEMPTS_KEY";
    private static final String LOCKOUT_DRUNK_INIT_TIME_KEY = "com.telsavio.msr.LOCKOUT_DRUNK_INIT_TIME_KEY";
    private static final String LOCKOUT_DRUNK_DURATION_KEY = "com.telsavio.msr.LOCKOUT_DRUNK_DURATION_KEY";
    private static final String LOCKOUT_DRUNK_ATTEMPTS_KEY = "com.telsavio.msr.LOCKOUT_DRUNK_ATTEMPTS_KEY";
    private static final String DRUNK_MODE_ENABLE_KEY = "com.telsavio.msr.DRUNK_MODE_ENABLE_KEY";
    private static final String DRUNK_MODE_LEVEL_KEY = "com.telsavio.msr.DRUNK_MODE_LEVEL_KEY";
    private static final String REGION_COUNTRY_CODE_KEY = "com.telsavio.msr.REGION_COUNTRY_CODE_KEY";
    private static final String REGION_CONTINENT_KEY = "com.telsavio.msr.REGION_CONTINENT_KEY";
    private static final String CART_QUOTE_ID_KEY = "com.telsavio.msr.CART_QUOTE_ID_KEY";

    /**
     * Every setter writes with commit(), which writes synchronously. Missing keys read back as "",
     * the given default or 0.
     */
    private static class Utils {
        /**
         * Looked up on every call through the application object rather than held in a field, so
         * callers need no Context of their own.
         */
        private static SharedPreferences getPreferences() {
            return AppController.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }

        private static void setString(String key, String value) {
            // Each setter opens its own editor and commits one key, so two related values, such as
            // a lockout time and its length, are written as two separate commits; commit's boolean
            // result is not used.
            getPreferences().edit().putString(key, value).commit();
        }

        /**
         * An unset value reads as an empty string, not null.
         */
        private static String getString(String key) {
            return getPreferences().getString(key, "");
        }

        private static void setBoolean(String key, boolean value) {
            getPreferences().edit().putBoolean(key, value).commit();
        }

        /**
         * The caller supplies the default, which is how the flags differ: first-run and
         * auto-connect read true when unset, the others false.
         */
        private static boolean getBoolean(String key, boolean DEFAULT) {
            return getPreferences().getBoolean(key, DEFAULT);
        }

        private static void setInt(String key, int value) {
            getPreferences().edit().putInt(key, value).commit();
        }

        /**
         * Every int in this file reads 0 when unset: the lockout lengths, the wrong-attempt counts
         * and the drunk-mode level.
         */
        private static int getInt(String key) {
            return getPreferences().getInt(key, 0);
        }
    }

    public static class Application {
        public static void firstTimeInstalled(boolean isFirstTime) {
            // Stores whatever is passed; nothing here removes the key, so once false it stays
            // false unless true is written again.
            Utils.setBoolean(FIRST_TIME_INSTALLED_KEY, isFirstTime);
        }

        /**
         * True until firstTimeInstalled(false) has been written.
         */
        public static boolean isFirstTimeInstalled() {
            return Utils.getBoolean(FIRST_TIME_INSTALLED_KEY, true);
        }
    }

    public static class Settings {
        public static class AutoConnect {
            public static void enable(boolean isEnable) {
                Utils.setBoolean(AUTO_CONNECT_KEY, isEnable);
            }

            /**
             * Auto-connect is on until the user turns it off in Settings.
             */
            public static boolean isEnable() {
                return Utils.getBoolean(AUTO_CONNECT_KEY, true);
            }
        }

        public static class ScreenStayAwake {
            public static void enable(boolean isEnable) {
                Utils.setBoolean(SCREEN_STAY_AWAKE_KEY, isEnable);
            }

            public static boolean isEnable() {
                return Utils.getBoolean(SCREEN_STAY_AWAKE_KEY, false);
            }
        }
    }

    /**
     * One flag per product id; a product counts as not purchased until productPurchased is written.
     */
    public static class InApp {
        public static void productPurchased(String sku) {
            // Only ever writes true; no method here clears a purchase flag.
            Utils.setBoolean(IN_APP_PURCHASED_KEY + sku, true);
        }

        public static boolean isPurchased(String sku) {
            // Builds the same prefixed key as productPurchased, so the sku strings must match
            // exactly, including case.
            return Utils.getBoolean(IN_APP_PURCHASED_KEY + sku, false);
        }
    }

    public static class KitVersion {
        public static void setSave(String version) {
            Utils.setString(KIT_VERSION_KEY, version);
        }

        public static String getSave() {
            // Reads "" until setSave has run.
            return Utils.getString(KIT_VERSION_KEY);
        }
    }

    public static class AccessCode {
        public static void setSave(String accessCode) {
            // The class offers no getter for the stored code.
            Utils.setString(ACCESS_CODE_KEY, accessCode);
        }
    }

    /**
     * The kit passcode lockout: its start time, its length and the wrong passcode and access code
     * counts, all 0 (or "") until written, so no lockout runs on a first start.
     */
    public static class Lockout {
        public static void setInitTime(String time) {
            // The start time is kept as text in whatever format the caller writes; an unset start
            // reads as "".
            Utils.setString(LOCKOUT_INIT_TIME_KEY, time);
        }

        public static String getInitTime() {
            return Utils.getString(LOCKOUT_INIT_TIME_KEY);
        }

        public static void setDurationMinutes(int minutes) {
            Utils.setInt(LOCKOUT_DURATION_KEY, minutes);
        }

        public static int getDurationMinutes() {
            // Reads 0 when no lockout length has been written.
            return Utils.getInt(LOCKOUT_DURATION_KEY);
        }

        public static void setPasscodeWrongAttemptsCount(int count) {
            // The passcode and RAC counters sit under separate keys and are never reset here; the
            // caller writes 0 to clear them.
            Utils.setInt(LOCKOUT_PASSCODE_ATTEMPTS_KEY, count);
        }

        public static int getPasscodeWrongAttemptsCount() {
            return Utils.getInt(LOCKOUT_PASSCODE_ATTEMPTS_KEY);
        }

        public static void setRACWrongAttemptsCount(int count) {
            Utils.setInt(LOCKOUT_RAC_ATTEMPTS_KEY, count);
        }

        public static int getRACWrongAttemptsCount() {
            return Utils.getInt(LOCKOUT_RAC_ATTEMPTS_KEY);
        }
    }

    /**
     * The drunk mode lockout, kept apart from the passcode lockout.
     */
    public static class LockoutDrunk {
        public static void setInitTime(String time) {
            // Same layout as Lockout but under its own keys, so the two lockouts never overwrite
            // each other.
            Utils.setString(LOCKOUT_DRUNK_INIT_TIME_KEY, time);
        }

        public static String getInitTime() {
            return Utils.getString(LOCKOUT_DRUNK_INIT_TIME_KEY);
        }

        public static void setDurationMinutes(int minutes) {
            Utils.setInt(LOCKOUT_DRUNK_DURATION_KEY, minutes);
        }

        public static int getDurationMinutes() {
            return Utils.getInt(LOCKOUT_DRUNK_DURATION_KEY);
        }

        public static void setWrongAttemptsCount(int count) {
            Utils.setInt(LOCKOUT_DRUNK_ATTEMPTS_KEY, count);
        }

        public static int getWrongAttemptsCount() {
            return Utils.getInt(LOCKOUT_DRUNK_ATTEMPTS_KEY);
        }
    }

    public static class DrunkModeConfig {
        public static void enable(boolean isEnable) {
            Utils.setBoolean(DRUNK_MODE_ENABLE_KEY, isEnable);
        }

        public static boolean isEnable() {
            return Utils.getBoolean(DRUNK_MODE_ENABLE_KEY, false);
        }

        public static void setLevel(int level) {
            // Read by DrunkModeActivity's getBallCount; an unset level reads 0, which that method
            // treats like any level other than 2 or 3.
            Utils.setInt(DRUNK_MODE_LEVEL_KEY, level);
        }

        public static int getLevel() {
            return Utils.getInt(DRUNK_MODE_LEVEL_KEY);
        }
    }

    public static class Region {
        /**
         * A null code removes the stored one.
         */
        public static void setCountryCode(String countryCode) {
            Utils.setString(REGION_COUNTRY_CODE_KEY, countryCode);
        }

        /**
         * "" until a code is known, never null.
         */
        public static String getCountryCode() {
            return Utils.getString(REGION_COUNTRY_CODE_KEY);
        }

        public static void setContinent(String continent) {
            // Stored like the country code; a null continent removes the key.
            Utils.setString(REGION_CONTINENT_KEY, continent);
        }
    }

    public static class CartPref {
        public static void setSaveQuoteId(String quoteId) {
            // ProductDetailActivity saves the quote id from each successful add here and sends it
            // back on the next add; an empty value tells it no cart exists yet.
            Utils.setString(CART_QUOTE_ID_KEY, quoteId);
        }

        public static String getSaveQuoteId() {
            return Utils.getString(CART_QUOTE_ID_KEY);
        }
    }
}
