/*
 * Drives the home tab from a DeviceViewModel. setDevice and the observed fields only set dirty
 * bits. executeBindings then reads the current device's deviceName and connectionStatus, moves
 * slots 0 and 1 onto those fields and writes the two texts. The engine and secure touch listeners
 * are attached only on a full refresh. The wave, radar, signal, pager and indicator views are
 * exposed as fields, with no expressions of their own.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevel.radar.RadarView;
import com.telsavio.msr.BR;
import com.telsavio.msr.R;
import com.telsavio.msr.binding.adapters.HomeBindingAdapter;
import com.telsavio.msr.binding.fields.ObservableString;
import com.telsavio.msr.viewmodels.DeviceViewModel;
import com.telsavio.msr.views.custom.PageIndicatorView;
import com.telsavio.msr.views.custom.ViewPager;
import com.telsavio.msr.views.custom.WaveView;

/**
 * Binds a DeviceViewModel to fragment_tab_home: device.deviceName and device.connectionStatus are
 * observed (local fields 0 and 1); the engine start, stop and secure images get their touch
 * listeners on the full refresh. Dirty bits: 0x1 deviceName, 0x2 connectionStatus, 0x4 device,
 * 0x8 full refresh.
 */
public class FragmentTabHomeBinding extends ViewDataBinding {
    /**
     * These views have ids but no expressions, so they take slots 6 to 11 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.waveView, 6);
        sViewsWithIds.put(R.id.radarView, 7);
        sViewsWithIds.put(R.id.ivSignalLevel, 8);
        sViewsWithIds.put(R.id.homeViewPager, 9);
        sViewsWithIds.put(R.id.pageIndicatorView, 10);
        sViewsWithIds.put(R.id.autoLockTransparentScreen, 11);
    }

    @NonNull
    public final WaveView waveView;
    @NonNull
    public final RadarView radarView;
    @NonNull
    public final ImageView ivSignalLevel;
    @NonNull
    public final ViewPager homeViewPager;
    @NonNull
    public final PageIndicatorView pageIndicatorView;
    @NonNull
    public final Button autoLockTransparentScreen;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvConnectionStatus;
    @NonNull
    public final ImageView ivEngineStart;
    @NonNull
    public final ImageView ivEngineStop;
    @NonNull
    public final ImageView ivSecure;
    @Nullable
    private DeviceViewModel mDevice;
    private long mDirtyFlags = -1L;

    public FragmentTabHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for deviceName and 1 for connectionStatus.
        super(bindingComponent, root, 2);
        // Twelve views in all: slots 0 to 5 carry expressions and 6 to 11 come from sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.tvDeviceName = (TextView) bindings[1];
        this.tvDeviceName.setTag(null);
        this.tvConnectionStatus = (TextView) bindings[2];
        this.tvConnectionStatus.setTag(null);
        this.ivEngineStart = (ImageView) bindings[3];
        this.ivEngineStart.setTag(null);
        this.ivEngineStop = (ImageView) bindings[4];
        this.ivEngineStop.setTag(null);
        this.ivSecure = (ImageView) bindings[5];
        this.ivSecure.setTag(null);
        this.waveView = (WaveView) bindings[6];
        this.radarView = (RadarView) bindings[7];
        this.ivSignalLevel = (ImageView) bindings[8];
        this.homeViewPager = (ViewPager) bindings[9];
        this.pageIndicatorView = (PageIndicatorView) bindings[10];
        this.autoLockTransparentScreen = (Button) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any other bits with 0x8, which every mask in executeBindings includes, so
            // the next pass rewrites both texts and reattaches the listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.device == variableId) {
            setDevice((DeviceViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * No registration happens here; the 0x4 bit makes the next pass move slots 0 and 1 onto the
     * new device's fields.
     */
    public void setDevice(@Nullable DeviceViewModel device) {
        this.mDevice = device;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Nullable
    public DeviceViewModel getDevice() {
        return mDevice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (BR._all) on slot 0 or 1 counts; any other field id or slot
        // returns false and requests no rebind.
        if (fieldId != BR._all || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // Slot 0 maps to 0x1 and slot 1 to 0x2, each of which reaches only its own text
            // branch.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceViewModel device = mDevice;
        // A null device gives null fields, which blanks both texts and clears both slot
        // registrations.
        ObservableString deviceName = device != null ? device.deviceName : null;
        ObservableString connectionStatus = device != null ? device.connectionStatus : null;

        // 0xd is 0x1, 0x4 and 0x8. For example, a status change sets only 0x2, and 0x2 & 0xd is 0,
        // so the name is neither reread nor registered again.
        if ((dirtyFlags & 0xdL) != 0) {
            // Registering here keeps slot 0 on the field of the device that is current now, even
            // after setDevice has swapped the model.
            updateRegistration(0, deviceName);
            TextViewBindingAdapter.setText(this.tvDeviceName, deviceName != null ? deviceName.get() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // 0xe covers 0x2, 0x4 and 0x8, the status counterpart of the name branch.
            updateRegistration(1, connectionStatus);
            TextViewBindingAdapter.setText(this.tvConnectionStatus, connectionStatus != null ? connectionStatus.get() : null);
        }
        // Only a full refresh attaches the touch listeners, so setDevice and field changes never
        // attach them again.
        if ((dirtyFlags & 0x8L) != 0) {
            HomeBindingAdapter.setOnStartTouchListener(this.ivEngineStart, true);
            HomeBindingAdapter.setOnStopTouchListener(this.ivEngineStop, true);
            HomeBindingAdapter.setOnSecureTouchListener(this.ivSecure, true);
        }
    }
}
