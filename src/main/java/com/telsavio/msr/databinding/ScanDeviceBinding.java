/*
 * Fills one row of the scanned-device list from a Device and an ActionCallback. Neither variable
 * is observed, so the base class tracks no fields. Any change must come through setDevice or
 * setCallback, each of which sets its bit and asks for a rebind. executeBindings ignores which
 * bits are set and redraws the whole row: name and address text, the button's visibility, and two
 * click listeners that close over the device and callback read at that moment.
 */
package com.telsavio.msr.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telsavio.msr.BR;
import com.telsavio.msr.bluetooth.engine.Device;
import com.telsavio.msr.controller.ActionCallback;

/**
 * Binds a scanned Device and the list's ActionCallback to list_item_scan_devices: name, address,
 * and the configure button shown while the device is connected. A tap on the row selects the
 * device; the button asks for its configuration. Device is not observable: setDevice rebinds.
 */
public class ScanDeviceBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    // variables
    @Nullable
    private Device mDevice;
    @Nullable
    private ActionCallback mCallback;

    public ScanDeviceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 local fields: nothing in Device or ActionCallback is registered for change
        // notifications.
        super(bindingComponent, root, 0);
        // Four views: the row LinearLayout at 0, the name and address TextViews at 1 and 2, and
        // the configure Button at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first binding runs even before either variable is given; with both
        // null the row shows empty text, a hidden button and no click listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns true only for BR.device and BR.callback; any other id changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 12: device, 5: callback
        if (BR.device == variableId) {
            setDevice((Device) variable);
        } else if (BR.callback == variableId) {
            setCallback((ActionCallback) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setDevice(@Nullable Device Device) {
        this.mDevice = Device;
        synchronized(this) {
            // The bit only makes hasPendingBindings true; executeBindings rebinds everything
            // whichever bit is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Nullable
    public Device getDevice() {
        return mDevice;
    }

    public void setCallback(@Nullable ActionCallback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Nullable
    public ActionCallback getCallback() {
        return mCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the variables are read, so a setter that runs meanwhile
            // sets a new bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Copied into finals so the listeners keep the values of this pass; a later setDevice
        // replaces them only once its rebind has run.
        final Device device = mDevice;
        final ActionCallback callback = mCallback;
        android.databinding.adapters.TextViewBindingAdapter.setText(mboundView1, device == null ? null : device.getName());
        android.databinding.adapters.TextViewBindingAdapter.setText(mboundView2, device == null ? null : device.getAddress());
        // GONE rather than INVISIBLE, so the row gives up the button's space while the device is
        // null or not connected.
        mboundView3.setVisibility(device != null && device.isConnected() ? View.VISIBLE : View.GONE);
        // Passing null removes a listener set by an earlier pass, so a row left without a device
        // or callback no longer selects the old device.
        mboundView0.setOnClickListener(device == null || callback == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeviceSelected(device);
            }
        });
        // The button needs only the callback; it is hidden anyway while no connected device is
        // bound.
        mboundView3.setOnClickListener(callback == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfigur();
            }
        });
    }

    @NonNull
    public static ScanDeviceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag names the layout it was inflated from; any other view is refused before
        // mapBindings would cast the wrong children.
        if (!"layout/list_item_scan_devices_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanDeviceBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
