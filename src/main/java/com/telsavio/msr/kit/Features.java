/*
 * Reads the third dot-separated field of a version string in init; a value of 1 turns on the
 * opportunity-theft flag, which otherwise stays false.
 */
package com.telsavio.msr.kit;

public class Features {

    private static String TAG = "Features";
    private static int INDEX_FEATURES = 2;

    private static boolean opportunityTheftEnable = false;

    public static void init(final String version) {
        // For example, "2.0.1" gives field "1" and enables the flag; "2.0" (too few fields) or a
        // non-numeric field throws, is caught and printed, and leaves the flag unchanged. init
        // never sets the flag back to false.
        String[] f = version.split("\\.");
        try {
            int featuresInfo = Integer.parseInt(f[INDEX_FEATURES]);

            if (featuresInfo == 1) {
                opportunityTheftEnable = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isOpportunityTheftEnable() {
        return opportunityTheftEnable;
    }

}
