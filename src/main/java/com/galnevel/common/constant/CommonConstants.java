/*
 * Holds string constants shared across the program: three path strings that begin with a slash,
 * and, in the nested Operations class, a set of operation codes. Nothing here keeps state or runs
 * logic. Users read the values by name, so changing a value changes what they send or match, and
 * because the values are compile-time constants, users need recompiling after a change.
 */
package com.galnevel.common.constant;

public class CommonConstants {

    // channal path
    public static final String PATH_WATCH_TO_PHONE = "/WatchToPhone";
    public static final String PATH_PHONE_TO_WATCH = "/PhoneToWatch";
    public static final String PATH_PHONE_TO_WATCH_NOT_CONNECTED = "/PhoneNotConnected";

    /**
     * Although this is an inner class, its members are compile-time constants, so they are read as
     * CommonConstants.Operations.AC_ON with no enclosing instance.
     */
    public class Operations {
        public static final String AC_ON = "AC_ON";
        public static final String AC_OFF = "AC_OFF";
        public static final String SWITCH_OFF = "SWITCH_OFF";
        public static final String SWITCH_ON = "SWITCH_ON";
        public static final String FAN_OFF = "FAN_OFF";
        public static final String FAN_ON = "FAN_ON";
        public static final String CUSTOM_OFF = "CUSTOM_OFF";
        public static final String CUSTOM_ON = "CUSTOM_ON";
        public static final String MUSIC_OFF = "MUSIC_OFF";
        public static final String MUSIC_ON = "MUSIC_ON";
        public static final String LIGHT_OFF = "LIGHT_OFF";
        public static final String LIGHT_ON = "LIGHT_ON";

        /**
         * From here the codes come in DOWN/UP pairs rather than ON/OFF pairs; STOP and
         * DISABLE_DOWN have only a DOWN form, and STOP carries the value STOP_DOWN.
         */
        public static final String UNLOCK_DOWN = "UNLOCK_DOWN";
        public static final String UNLOCK_UP = "UNLOCK_UP";
        public static final String LOCK_DOWN = "LOCK_DOWN";
        public static final String LOCK_UP = "LOCK_UP";
        public static final String TRUNK_DOWN = "TRUNK_DOWN";
        public static final String TRUNK_UP = "TRUNK_UP";
        public static final String HORN_ON_DOWN = "HORN_ON_DOWN";
        public static final String HORN_ON_UP = "HORN_ON_UP";
        public static final String HORN_OFF_DOWN = "HORN_OFF_DOWN";
        public static final String HORN_OFF_UP = "HORN_OFF_UP";
        public static final String STAR_UP = "STAR_UP";
        public static final String STAR_DOWN = "STAR_DOWN";
        public static final String STOP= "STOP_DOWN";
        public static final String DISABLE_DOWN = "DISABLE_DOWN";
    }


}
