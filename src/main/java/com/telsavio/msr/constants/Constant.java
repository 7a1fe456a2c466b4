/*
 * Holds the login role enum and a helper that builds the feedback text.
 */
package com.telsavio.msr.constants;

/**
 * Shared constants.
 */
public class Constant {
    /**
     * Who logged in to the kit, by the passcode the kit accepted.
     */
    public enum UserLogin {
        ADMIN, CHILD, PRANK
    }

    /**
     * Fills the feedback_message format with the device, Android and app blocks, in that order.
     */
    public static String getFeedbackMessage(String format, String deviceInformation,
                                            String androidInformation, String appInformation) {
        // The format needs exactly three slots. Extra arguments are ignored, and a fourth slot
        // throws MissingFormatArgumentException.
        return String.format(format, deviceInformation, androidInformation, appInformation);
    }
}
