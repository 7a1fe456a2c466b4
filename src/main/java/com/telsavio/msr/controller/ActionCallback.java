/*
 * Contract through which a listener receives a chosen device or a configuration request.
 */
package com.telsavio.msr.controller;

import com.telsavio.msr.bluetooth.engine.Device;

public interface ActionCallback {

    void onDeviceSelected(Device selectedDevice);

    void onConfigur();
}
