/*
 * Feeds a RecyclerView from a list of scanned devices, inflating one data-bound row per item and
 * handing every row the same action callback.
 */
package com.telsavio.msr.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.Device;
import com.telsavio.msr.controller.ActionCallback;

import java.util.List;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceViewHolder> {
    private List<Device> mDevicesList;
    private ActionCallback mActionCallback;

    /**
     * Keeps the list reference without copying it, so changes to the list show only after the
     * caller notifies the adapter.
     */
    public ScanDeviceAdapter(ActionCallback callback, List<Device> devices) {
        mActionCallback = callback;
        mDevicesList = devices;
    }

    @Override public ScanDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_scan_devices, parent, false);
        return new ScanDeviceViewHolder(mActionCallback, view);
    }

    @Override public void onBindViewHolder(ScanDeviceViewHolder holder, int position) {
        // Binding a recycled holder only swaps in the new device, because the callback was fixed
        // when the holder was created.
        holder.bind(mDevicesList.get(position));
    }

    @Override public int getItemCount() {
        return mDevicesList.size();
    }
}
