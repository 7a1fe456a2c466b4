/*
 * Builds a plain-text report of the device, its Android release and this app. getInfo is the entry
 * point: it calls three private builders, each returning newline-prefixed "label : value" lines,
 * and places them under headed sections of one template. The builders share no state and can run
 * in any order; only the device builder needs an Activity, for display metrics. getAppVersion is
 * public too and returns null instead of throwing when package info cannot be read.
 */
package com.telsavio.msr.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.telsavio.msr.R;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.TimeZone;

public class AppInfoUtils {

    /**
     * Application information
     * it includes Device, Android and Application Information.
     * @param activity
     * @return
     */                  
    public static String getInfo(Activity activity) {
        // The three %s slots take the device, OS and app text in that order; each section string
        // starts with its own newline, so every heading sits on a line apart from its first entry.
        return String.format("\n\n*** Device Information %s\n\n*** OS Information %s\n\n*** App Information %s\n\n\n",
                getDeviceInformation(activity), getAndroidInformation(), getApplicationInformation(activity));
    }

    /**
     * Android version, version name and API number
     */
    private static String getAndroidInformation() {
        StringBuilder sb = new StringBuilder();
        int sdkVersion = -1;

        sb.append("\nAndroid Version : ");
        sb.append(android.os.Build.VERSION.RELEASE + ", Inc: " + android.os.Build.VERSION.INCREMENTAL);
        // Scans every public constant of VERSION_CODES by reflection and reports any whose value
        // equals the running SDK level; on an API 28 device the constant P matches, giving
        // "Version Name : P" and "API Number : 28". Constants sharing a value would each add their
        // own pair.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // The constants are static, so the object passed to getInt is ignored; if reading
                // fails, fieldValue stays -1, which never equals SDK_INT, so that field is
                // skipped.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == android.os.Build.VERSION.SDK_INT) {
                sb.append("\nVersion Name : ");
                sb.append(fieldName);

                sdkVersion = fieldValue;
                sb.append("\nAPI Number : ");
                sb.append(sdkVersion);
            }
        }

        return sb.toString();
    }

    private static String getApplicationInformation(Context context) {
        StringBuilder sb = new StringBuilder();
        
        sb.append("\nApp Name : ");
        sb.append(context.getString(R.string.app_name));

        // The returned PackageInfo is discarded; the call only decides whether the version line is
        // written, since a throw jumps past it and leaves just the app name.
        try {
            context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            sb.append("\nApp Version : "+ getAppVersion(context));
        } catch (Exception ignored) {
        }

        return sb.toString();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Yields "V " plus versionName and versionCode in parentheses, for example "V 1.2(5)"
            // for name 1.2 and code 5.
            return "V "+packageInfo.versionName+"("+packageInfo.versionCode+")";
        }catch (Exception e) {
            return null;
        }
    }
    
    private static String getDeviceInformation(Activity activity) {
        StringBuilder sb = new StringBuilder();
        
        sb.append("\nBrand : ");
        sb.append(android.os.Build.BRAND);

        sb.append("\nModel : ");
        sb.append(android.os.Build.MODEL);

        // dimensions of width and height
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills the metrics from the default display of the activity's window manager; the same
        // values feed the dimensions line and the density label below.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        sb.append("\nDimensions: ");
        sb.append(displaymetrics.widthPixels + " x " + displaymetrics.heightPixels);

        String density = "";
        int densityDpi = displaymetrics.densityDpi;

        // Only the six standard bucket values get a label; any other dpi, such as 420, falls to
        // the default and reads "Unknown - 420".
        switch (densityDpi) {
            case 640:
                density = "Extra--extra-extra high-density (xxxhdpi)";
                break;
            case 480:
                density = "Extra-extra high-density (xxhdpi)";
                break;
            case 320:
                density = "Extra high-density (xhdpi)";
                break;
            case 240:
                density = "High-density (hdpi)";
                break;
            case 160:
                density = "Medium-density (mdpi)";
                break;
            case 120:
                density = "Low-density (ldpi)";
                break;
            default:
                density = "Unknown - " + densityDpi;
        }
        sb.append("\nDensity : ");
        sb.append(density);

        return sb.toString();
    }
    
    /**
     * Collects locale, country and time zone lines; the country lines come from the telephony
     * service and are attempted only when the phone type is not CDMA.
     */
    private static String getLocalformation(Context context) {
        StringBuilder sb = new StringBuilder();

        String language = context.getResources().getConfiguration().locale.toString();
        sb.append("\nLanguage code : " + language);

        Locale locale = Locale.getDefault();
        String displayLanguage = locale.getDisplayLanguage();
        sb.append("\nLanguage : " + displayLanguage);

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if(telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            try {
                // A null code makes the helper throw before anything is appended, so the catch
                // drops both config-country lines while the network lines below are still tried
                // separately.
                String configCountry = getDeviceConfigCountryName(telephonyManager);
                sb.append("\nConfig Country Code: " + configCountry);
                // Locale uppercases the country part, so code "us" gives display name "United
                // States", which is lowercased here to "united states".
                String configCountryName = new Locale("", configCountry).getDisplayCountry().toLowerCase(Locale.US);
                sb.append("\nConfig Country Name: " +configCountryName);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                String networkCountry = getDeviceNetworkCountryName(telephonyManager);
                sb.append("\nCurrent Country Code: " + networkCountry);
                String networkCountryName = new Locale("", networkCountry).getDisplayCountry().toLowerCase(Locale.US);
                sb.append("\nCurrent Country Name: " +networkCountryName);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        sb.append("\nTime Zone : " + TimeZone.getDefault().getDisplayName());
        sb.append("\nTime Zone ID: " + TimeZone.getDefault().getID());

        return sb.toString();
    }

    /**
     * Both helpers lowercase with Locale.US so the result does not depend on the device language;
     * a null code from the telephony manager makes toLowerCase throw NullPointerException.
     */
    public static String getDeviceConfigCountryName(TelephonyManager telephonyManager) {
        return telephonyManager.getSimCountryIso().toLowerCase(Locale.US);
    }

    public static String getDeviceNetworkCountryName(TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkCountryIso().toLowerCase(Locale.US);
    }
}
