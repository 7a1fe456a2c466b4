/*
 * Static constants read across the app. The nested UUIDs class groups the GATT identifiers that
 * BluetoothEngine compares against a characteristic's getUuid().
 */
package com.telsavio.msr.constants;

import java.util.UUID;

/**
 * App-wide settings: the debug switch of the loggers, the app's broadcast permission and the GATT
 * layout of the kit.
 */
public class Config {
    /**
     * A method call rather than a literal, so DEBUG is not a compile-time constant and the guarded
     * code stays compiled in.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    /**
     * The signature permission (declared in the manifest, held only by this app) that a sender
     * needs to reach the app's receivers below API 33, where RECEIVER_NOT_EXPORTED does not exist.
     */
    public static final String APP_BROADCAST_PERMISSION = "com.telsavio.msr.permission.APP_BROADCAST";

    /**
     * The kit's GATT service with its RX (notify), TX (write) and NAME (read/write) characteristics,
     * and the standard client characteristic configuration descriptor (0x2902).
     */
    public static class UUIDs {
        public static final UUID UUID_SERVICE_CAR_FUNCTION = UUID.fromString("5a3c0001-8e2f-4b6a-9d1c-7f0e2b4c6d80");
        public static final UUID UUID_RX_CHARACTERISTIC = UUID.fromString("5a3c0002-8e2f-4b6a-9d1c-7f0e2b4c6d80");
        public static final UUID UUID_TX_CHARACTERISTIC = UUID.fromString("5a3c0003-8e2f-4b6a-9d1c-7f0e2b4c6d80");
        public static final UUID UUID_NAME_CHARACTERISTIC = UUID.fromString("5a3c0004-8e2f-4b6a-9d1c-7f0e2b4c6d80");
        /**
         * Written on a characteristic's descriptor to turn notifications on at the device.
         * setCharacteristicNotification alone only enables delivery on the phone side.
         */
        public static final UUID CONFIG_CHARACTERISTIC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    }
}
