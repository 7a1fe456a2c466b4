/*
 * Drives the settings tab from a SettingsViewModel and a SettingsHandler. The setters and six
 * observed fields only set dirty bits. executeBindings clears the bits and, when a model is
 * present, registers its six observables into slots 0 to 5 and copies their values into three
 * switches and three texts. A handler change or a full refresh resets the click listeners of the
 * three action rows.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.telsavio.msr.BR;
import com.telsavio.msr.controller.SettingsHandler;
import com.telsavio.msr.viewmodels.SettingsViewModel;
import com.telsavio.msr.views.custom.Switch;

/**
 * Binds a SettingsViewModel and a SettingsHandler to fragment_tab_settings. The model's six fields
 * are observed (local fields 0..5, dirty bits 0x1..0x20); 0x40 is settings, 0x80 handler, 0x100 a
 * full refresh. The switches are set silently, so their change listener hears only the user.
 */
public class FragmentTabSettingsBinding extends ViewDataBinding {
    @NonNull
    public final Switch autoConnectSwitch;
    @NonNull
    public final Switch disableSleepModeSwitch;
    @NonNull
    public final Switch passcodeSwitch;
    @NonNull
    public final TextView settingsChangePasscode;
    @NonNull
    public final TextView settingsDrunkMode;
    @NonNull
    public final TextView settingsMore;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvKitVersion;
    @NonNull
    public final TextView tvCopyright;
    @Nullable
    private SettingsViewModel mSettings;
    @Nullable
    private SettingsHandler mHandler;
    private long mDirtyFlags = -1L;

    public FragmentTabSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six observable slots, one for each model field registered in executeBindings.
        super(bindingComponent, root, 6);
        // Ten views, all with expressions or exposed fields; no id-only mapping is needed.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, null, null);
        ((View) bindings[0]).setTag(null);
        this.autoConnectSwitch = (Switch) bindings[1];
        this.disableSleepModeSwitch = (Switch) bindings[2];
        this.passcodeSwitch = (Switch) bindings[3];
        this.settingsChangePasscode = (TextView) bindings[4];
        this.settingsDrunkMode = (TextView) bindings[5];
        this.settingsMore = (TextView) bindings[6];
        this.tvAppVersion = (TextView) bindings[7];
        this.tvKitVersion = (TextView) bindings[8];
        this.tvCopyright = (TextView) bindings[9];
        // Clears the layout tags on views 1 to 9; the root's tag is cleared separately above.
        for (int i = 1; i < 10; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of both masks in executeBindings, so the next pass refreshes the model
            // values and the listeners.
            mDirtyFlags = 0x100L;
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
        if (BR.settings == variableId) {
            setSettings((SettingsViewModel) variable);
        } else if (BR.handler == variableId) {
            setHandler((SettingsHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setSettings(@Nullable SettingsViewModel settings) {
        this.mSettings = settings;
        synchronized (this) {
            // 0x40 falls in mask 0x17f, so a new model is registered and read on the next pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }

    public void setHandler(@Nullable SettingsHandler handler) {
        this.mHandler = handler;
        synchronized (this) {
            // 0x80 falls only in mask 0x180, so a new handler resets the listeners without
            // rereading the model.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (BR._all) on slots 0 to 5 count; anything else returns false.
        if (fieldId != BR._all || localFieldId > 5) {
            return false;
        }
        synchronized (this) {
            // Each slot becomes its own bit; for example slot 3, appVersion, sets 1 << 3 = 0x8.
            mDirtyFlags |= 1L << localFieldId;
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
        SettingsViewModel settings = mSettings;
        SettingsHandler handler = mHandler;

        // 0x17f is the six field bits, settings (0x40) and full refresh (0x100), leaving out only
        // the handler bit 0x80. Any field change therefore rereads all six values, and a null
        // model skips the whole branch.
        if ((dirtyFlags & 0x17fL) != 0 && settings != null) {
            // Registration is repeated on every pass, so after setSettings the slots follow the
            // new model's fields.
            updateRegistration(0, settings.isAutoConnectEnable);
            updateRegistration(1, settings.isSleepModeDisable);
            updateRegistration(2, settings.isAppPasscodeEnable);
            updateRegistration(3, settings.appVersion);
            updateRegistration(4, settings.kitVersion);
            updateRegistration(5, settings.copyrightsHolder);
            this.autoConnectSwitch.setCheckedSilent(settings.isAutoConnectEnable.get());
            this.disableSleepModeSwitch.setCheckedSilent(settings.isSleepModeDisable.get());
            this.passcodeSwitch.setCheckedSilent(settings.isAppPasscodeEnable.get());
            TextViewBindingAdapter.setText(this.tvAppVersion, settings.appVersion.get());
            TextViewBindingAdapter.setText(this.tvKitVersion, settings.kitVersion.get());
            TextViewBindingAdapter.setText(this.tvCopyright, settings.copyrightsHolder.get());
        }
        // 0x180 is handler plus full refresh; a null handler sets each listener to null and clears
        // the one already on the view.
        if ((dirtyFlags & 0x180L) != 0) {
            this.settingsChangePasscode.setOnClickListener(handler != null ? handler.onChangePasscode() : null);
            this.settingsDrunkMode.setOnClickListener(handler != null ? handler.onDrunkMode() : null);
            this.settingsMore.setOnClickListener(handler != null ? handler.onMore() : null);
        }
    }
}
