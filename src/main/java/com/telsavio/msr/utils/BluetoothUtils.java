/*
 * Checks and toggles the default Bluetooth adapter. checkSettings shows at most one dialog, for
 * the first missing capability, and the other methods treat a missing adapter as off by catching
 * the NullPointerException it causes.
 */
package com.telsavio.msr.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

public class BluetoothUtils {
    public static final int BlUETOOTH_SETTINGS_REQUEST_CODE = 100;
    public static void checkSettings (Context context) {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean FEATURE_BLUETOOTH_LE = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            // The order matters: no adapter is reported before missing BLE, and a disabled adapter
            // only when both are present; when every check passes no dialog appears.
            if(mBluetoothAdapter == null) {
                DialogUtils.showDialogBluetoothNotSupported(context);
            } else if (!FEATURE_BLUETOOTH_LE) {
                DialogUtils.showDialogBLENotSupported(context);
            } else if (!mBluetoothAdapter.isEnabled()) {
                DialogUtils.showDialogBluetoothNotEnable(context);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static boolean isBluetoothEnabled() {
        boolean isBluetoothOn = false;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth, so the catch turns that
            // case into false.
            isBluetoothOn = mBluetoothAdapter.isEnabled();
        } catch (NullPointerException e) {
            isBluetoothOn = false;
        }
        return isBluetoothOn;
    }

    public static void enableBluetooth() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Switches only when the state differs; with no adapter both this and disableBluetooth
            // do nothing.
            if(!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        } catch (NullPointerException e) {

        }
    }

    public static void disableBluetooth() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
        } catch (NullPointerException e) {

        }
    }
}
