/*
 * Holds the data binding for one scanned-device row and, on each bind, pushes a device and the
 * shared action callback into it.
 */
package com.telsavio.msr.views.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsavio.msr.bluetooth.engine.Device;
import com.telsavio.msr.controller.ActionCallback;
import com.telsavio.msr.databinding.ScanDeviceBinding;

public class ScanDeviceViewHolder extends RecyclerView.ViewHolder {
    private ScanDeviceBinding binding;
    private ActionCallback actionCallback;

    public ScanDeviceViewHolder(ActionCallback callback, View view) {
        super(view);
        // The binding is made once per inflated view, and bind() reuses it for every item the
        // holder is recycled for.
        binding = DataBindingUtil.bind(view);
        actionCallback = callback;
    }

    public void bind(Device d) {
        binding.setDevice(d);
        binding.setCallback(actionCallback);
    }
}
