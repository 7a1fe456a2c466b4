/*
 * Keeps one shared list of scanned devices and finds entries by address or by GATT client. init
 * must run before any add, get or clear, since the list is null until then; close alone checks for
 * that. Adding is deduplicated by address.
 */
package com.telsavio.msr.bluetooth.engine;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.telsavio.msr.bluetooth.parser.ScanRecordParser;
import com.telsavio.msr.bluetooth.scanner.ScanRecord;

import java.util.Iterator;
import java.util.Vector;

public class DeviceOperation {

	private static final String TAG = "DeviceOperation";

	private Vector<Device> devices;

	/*
	 * 
	 * Singleton
	 * 
	 */

	private static DeviceOperation instance = null;
	private static Object locker = new Object();

	/**
	 * Double-checked creation makes only the first caller that gets the lock build the instance.
	 */
	public static DeviceOperation getInstance() {
		if (instance == null) {
			synchronized (locker) {
				if (instance == null)
					instance = new DeviceOperation();
			}
		}
		return instance;
	}
	
	/*
	 * 
	 * Initialization
	 * 
	 */

	public void init(Context context) {
		// Each call replaces the list and drops every tracked device; the context is unused.
		devices = new Vector<Device>();
	}
	
	/*
	 * 
	 * All Devices Vector
	 * 
	 */
	
	public Vector<Device> getDevices() {
        return devices;
    }
	
	/*
	 * 
	 * Add Bluetooth Device
	 * 
	 */

	public Device addBluetoothDevice(BluetoothDevice bd, int rssi, ScanRecord scanRecord) {
		// A repeat scan of a known address returns the existing Device unchanged, so its RSSI and
		// advert data keep their first-scan values.
		Device d = getDevice(bd.getAddress());
		if (d == null) {
			d = new Device(bd, rssi, ScanRecordParser.getAdvertisements(scanRecord.getBytes()));
			devices.add(d);
        }
		return d;
	}

	/*
	 * 
	 * Get Bluetooth Device by address
	 * 
	 */
	
	public Device getDevice(String address) {
		for (Device d : devices) {
			if (d.getAddress().equals(address)) {
				return d;
			}
		}
		return null;
	}

    public Device getDevice(BluetoothGatt gatt) {
        for (Device d : devices) {
            // The match is by reference, so passing null returns the first device that has no GATT
            // client.
            if (d.getBluetoothGatt() == gatt) {
                return d;
            }
        }
        return null;
    }

	/*
	 * 
	 * Manage devices
	 * 
	 */
	
	public void clearDeviceList(boolean connectedDevices) {
		// Passing false empties the list. Passing true removes only the disconnected devices,
		// using the iterator's remove while looping.
		if (!connectedDevices) {
			devices.clear();
		} else {
			for (Iterator<Device> d = devices.iterator(); d.hasNext(); ) {
				if (!d.next().isConnected()) {
					d.remove();
				}
			}
		}
	}

	/**
	 * Clears the device list.
	 */
	public void close() {
		if (devices != null) {
			devices.clear();
		}
	}

}
