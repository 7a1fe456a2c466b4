package com.telsavio.msr.bluetooth.engine;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import java.util.ArrayList;

/**
 * This class represents a remote device. It holds all information about a device. It provides
 * flags etc to identify the state of the device.
 */
public class Device {
    /** Bluetooth device object. */
    private BluetoothDevice bluetoothDevice;

    /** GATT client object. */
    private BluetoothGatt bluetoothGatt;

    /** Connected state of the device. */
    private boolean connected;

    /** Advertisement data. */
    private ArrayList<String> advertData;

    /** Whether the device is flagged as having additional advertisement details. */
    private boolean hasAdvertDetails;

    /** If the number of advert data is more than this value, this device hasAdvertDetails is true. */
    public static int MAX_EXTRA_DATA = 3;

    /** RSSI signal with the remote device. */
    private int rssi;

    /**
     * Leaves bluetoothDevice and advertData null. getName and getAddress need setBluetoothDevice
     * first. hasAdvertDetails needs setAdvertData first unless the flag has been set to true.
     */
    public Device() { /* NO OP */ }

    /**
     * Constructor.
     * @param device The Bluetooth device object.
     * @param rssi The RSSI signal.
     * @param advertData Advertisement data.
     */
    public Device(BluetoothDevice device, int rssi, ArrayList<String> advertData) {
        // A new device always starts disconnected, with no GATT client and with the details flag
        // cleared.
        this.bluetoothDevice = device;
        this.rssi = rssi;
        connected = false;
        hasAdvertDetails = false;
        bluetoothGatt = null;
        this.advertData = advertData;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        bluetoothDevice = device;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }
    
    public void setBluetoothGatt(BluetoothGatt gatt) {
    	bluetoothGatt = gatt;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getName() {
        String name;
        // A null or empty name falls back to "Unknown Device".
        if (bluetoothDevice.getName() != null && bluetoothDevice.getName().length() > 0) {
            name = bluetoothDevice.getName();
        } else {
            name = "Unknown Device";
        }
        return name;
    }

    public String getAddress() {
        return bluetoothDevice.getAddress();
    }

    public void setAdvertData(ArrayList<String> advertData) {
        this.advertData = advertData;
    }

    public ArrayList<String> getAdvertData() {
        return advertData;
    }

    public boolean hasAdvertDetails() {
        // True if the flag is set or the list holds more than MAX_EXTRA_DATA entries. With the
        // limit at 3, four entries give true and three give false.
        return hasAdvertDetails || advertData.size() > MAX_EXTRA_DATA;
    }

    public void setAdvertDetails(boolean hasDetails) {
        this.hasAdvertDetails = hasDetails;
    }
}
