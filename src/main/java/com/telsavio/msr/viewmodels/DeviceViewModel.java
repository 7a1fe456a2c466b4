/*
 * Holds device connection state for the UI: a device name, a status text and a connected flag,
 * each in a public binding field. The two status strings are loaded from resources once, in the
 * constructor. setConnected switches between them. When connecting it takes the name from the
 * stored Device, and when disconnecting it clears both the device and the name.
 */
package com.telsavio.msr.viewmodels;

import android.content.Context;
import android.view.View;

import com.telsavio.msr.R;
import com.telsavio.msr.binding.fields.ObservableBoolean;
import com.telsavio.msr.binding.fields.ObservableString;
import com.telsavio.msr.bluetooth.engine.Device;

public class DeviceViewModel {

    public final ObservableString deviceName = new ObservableString();
    public final ObservableString connectionStatus = new ObservableString();
    public final ObservableBoolean isConnected = new ObservableBoolean(false);

    private String stringConnectedTo;
    private String stringNotConnected;

    private Device connectedDevice = null;

    public DeviceViewModel(Context context) {
        stringConnectedTo = context.getResources().getString(R.string.connected);
        stringNotConnected = context.getResources().getString(R.string.disconnected);

        deviceName.set(null);
        isConnected.set(false);
        connectionStatus.set(stringNotConnected);
    }

    /**
     * Call setConnectedDevice before setConnected(true) to show that device's name; with no device
     * stored, the name already set, for example through setBLEDeviceName, is kept.
     */
    public void setConnected(boolean connected) {
        isConnected.set(connected);

        if (connected) {
            if (connectedDevice != null) {
                deviceName.set(connectedDevice.getName());
            }
            connectionStatus.set(stringConnectedTo);
        }
        else {
            connectedDevice = null;
            deviceName.set(null);
            connectionStatus.set(stringNotConnected);
        }
    }

    public void setBLEDeviceName(String bleDeviceName) {
        deviceName.set(bleDeviceName);
    }
    public String getBLEDeviceName() {
        return deviceName.get();
    }
    public boolean isConneted() {
        return isConnected.get();
    }

    /**
     * Only stores the device; deviceName is not updated until setConnected(true) runs.
     */
    public void setConnectedDevice(Device device) {
        connectedDevice = device;
    }
    public Device getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * Always VISIBLE, whatever the connection state.
     */
    public int getNameVisibility() {
        return View.VISIBLE;
    }
}
