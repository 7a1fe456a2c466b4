/*
 * Holds process-wide on/off flags in static nested classes, each with a setter and getter and no
 * synchronization. Setting Engine also sets Switch to the same value, but Switch can change alone,
 * so the two may differ. Every flag starts false.
 */
package com.telsavio.msr.kit;

public class Status {

    public static class Switch {
        private static boolean isSwitchOn = false;

        public static void setON(boolean b) {
            isSwitchOn = b;
        }

        public static boolean isON() {
            return isSwitchOn;
        }
    }

    public static class Engine {

        private static boolean isEngineStart = false;

        /**
         * Copies the engine state to the switch, so turning the engine off also turns the switch
         * off.
         */
        public static void setON(boolean b) {
            isEngineStart = b;
            Switch.setON(b);
        }

        public static boolean isON() {
            return isEngineStart;
        }

    }

    public static class AutoConnect {
        private static boolean isConnecting = false;

        public static void setConnecting(boolean b) {
            isConnecting = b;
        }

        public static boolean isConnecting() {
            return isConnecting;
        }

    }

    public static class Connection {

        private static boolean isDisconnectedByUser = false;

        /**
         * Records only what the caller passes; nothing here clears it on reconnect.
         */
        public static void setDisconnectedByUser(boolean b) {
            isDisconnectedByUser = b;
        }

        public static boolean isDisconnectedByUser() {
            return isDisconnectedByUser;
        }

    }
}
