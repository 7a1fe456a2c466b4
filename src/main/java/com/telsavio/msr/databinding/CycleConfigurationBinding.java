/*
 * Binds the cycle-configuration screen. It holds the views of the activity_cycle_config layout,
 * fills three text views and seven day checkboxes from a ConfigCycleViewModel, and attaches click
 * listeners taken from a ConfigCycleHandler to the containers and checkboxes. setConfig,
 * setHandler and the view model's property callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and writes only
 * the affected values into the views. The static inflate and bind factories create instances, and
 * bind refuses a view whose root tag does not match this layout.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsavio.msr.BR;
import com.telsavio.msr.controller.ConfigCycleHandler;
import com.telsavio.msr.viewmodels.ConfigCycleViewModel;

/**
 * Dirty bits used by every method: 0x1 means config was replaced or reported all properties
 * changed, 0x2 handler replaced, 0x4 selectedTask, 0x8 duration, 0x10 startTime, 0x20 full
 * invalidation. Each mask in executeBindings is the OR of the bits that can change one group of
 * views.
 */
public class CycleConfigurationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ScrollView scrollView1;
    @NonNull
    public final TextView tvDurationView;
    @NonNull
    public final TextView tvStartTimeView;
    @NonNull
    public final TextView tvTaskView;
    @Nullable
    private ConfigCycleViewModel mConfig;
    @Nullable
    private ConfigCycleHandler mHandler;
    /**
     * The constructor's invalidateAll replaces this with 0x20. Every mask in executeBindings
     * includes that bit, so the first pass writes every view.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout taskContainer;
    @NonNull
    private final CheckBox wednesdayCheckBox;
    @NonNull
    private final CheckBox thursdayCheckBox;
    @NonNull
    private final CheckBox fridayCheckBox;
    @NonNull
    private final CheckBox saturdayCheckBox;
    @NonNull
    private final LinearLayout durationContainer;
    @NonNull
    private final LinearLayout startTimeContainer;
    @NonNull
    private final CheckBox sundayCheckBox;
    @NonNull
    private final CheckBox mondayCheckBox;
    @NonNull
    private final CheckBox tuesdayCheckBox;

    public CycleConfigurationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable fields this binding listens to. The config view model
        // uses local field id 0, which matches the switch in onFieldChange.
        super(bindingComponent, root, 1);
        // Collects the 14 tagged views of the layout into slots 0 to 13. Each slot index used
        // below must match the index the layout gives that view, or a cast fails or the wrong view
        // is bound.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.taskContainer = (LinearLayout) bindings[1];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.taskContainer.setTag(null);
        this.wednesdayCheckBox = (CheckBox) bindings[10];
        this.wednesdayCheckBox.setTag(null);
        this.thursdayCheckBox = (CheckBox) bindings[11];
        this.thursdayCheckBox.setTag(null);
        this.fridayCheckBox = (CheckBox) bindings[12];
        this.fridayCheckBox.setTag(null);
        this.saturdayCheckBox = (CheckBox) bindings[13];
        this.saturdayCheckBox.setTag(null);
        this.durationContainer = (LinearLayout) bindings[3];
        this.durationContainer.setTag(null);
        this.startTimeContainer = (LinearLayout) bindings[5];
        this.startTimeContainer.setTag(null);
        this.sundayCheckBox = (CheckBox) bindings[7];
        this.sundayCheckBox.setTag(null);
        this.mondayCheckBox = (CheckBox) bindings[8];
        this.mondayCheckBox.setTag(null);
        this.tuesdayCheckBox = (CheckBox) bindings[9];
        this.tuesdayCheckBox.setTag(null);
        this.scrollView1 = (ScrollView) bindings[0];
        this.scrollView1.setTag(null);
        this.tvDurationView = (TextView) bindings[4];
        this.tvDurationView.setTag(null);
        this.tvStartTimeView = (TextView) bindings[6];
        this.tvStartTimeView.setTag(null);
        this.tvTaskView = (TextView) bindings[2];
        this.tvTaskView.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x20 alone selects every group in executeBindings
            // and makes narrower pending bits redundant.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, from a setter or change callback until the next
            // executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the BR id the layout uses for each variable. An unknown id leaves the
        // binding unchanged and returns false. An object of the wrong type for a known id makes
        // the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.config == variableId) {
            setConfig((ConfigCycleViewModel) variable);
        } else if (BR.handler == variableId) {
            setHandler((ConfigCycleHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(@Nullable ConfigCycleViewModel Config) {
        // Moves the property-change registration for local field id 0 to the new model, so that
        // model's later changes reach onFieldChange.
        updateRegistration(0, Config);
        this.mConfig = Config;
        // Bit 0x1 alone refreshes every config-driven view, because each config mask in
        // executeBindings includes it.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }
    @Nullable
    public ConfigCycleViewModel getConfig() {
        return mConfig;
    }

    public void setHandler(@Nullable ConfigCycleHandler Handler) {
        // The handler is not observed, so the click listeners are rewired only when this setter
        // raises bit 0x2.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Nullable
    public ConfigCycleHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field id 0, the config model, is registered. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeConfig((ConfigCycleViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id from the model to its dirty bit and returns true, so the library
     * schedules a rebind. Unknown property ids return false and change nothing. The seven
     * day-repeat values have no bit of their own, so they are re-read only on BR._all or when
     * setConfig is called.
     */
    private boolean onChangeConfig(ConfigCycleViewModel Config, int fieldId) {
        // whole view model
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // selectedTask
        else if (fieldId == BR.selectedTask) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // duration
        else if (fieldId == BR.duration) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // startTime
        else if (fieldId == BR.startTime) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // All locals start as false or null. When its group is dirty, a null config therefore
        // unchecks every day box and sets the three texts to null, and a null handler removes
        // every click listener.
        long dirtyFlags = 0;
        boolean configWednesdayRepeat = false;
        java.lang.String configDuration = null;
        boolean configThursdayRepeat = false;
        boolean configFridayRepeat = false;
        boolean configSaturdayRepeat = false;
        boolean configSundayRepeat = false;
        boolean configMondayRepeat = false;
        java.lang.String configStartTime = null;
        boolean configTuesdayRepeat = false;
        com.telsavio.msr.viewmodels.ConfigCycleViewModel config = mConfig;
        java.lang.String configSelectedTask = null;
        android.view.View.OnClickListener handlerTuesdayCheckChangedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerSelectTaskAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerMondayCheckChangedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerSundayCheckChangedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerSelectDurationAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerSelectStartTimeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerSaturdayCheckChangedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerFridayCheckChangedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerThursdayCheckChangedAndroidViewViewOnClickListener = null;
        com.telsavio.msr.controller.ConfigCycleHandler handler = mHandler;
        android.view.View.OnClickListener handlerWednesdayCheckChangedAndroidViewViewOnClickListener = null;

        // Reads and clears the flags under the same lock the setters use. A change that arrives
        // during this pass sets new bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x3d is every bit except the handler bit, so all model reads are skipped when only the
        // handler changed.
        if ((dirtyFlags & 0x3dL) != 0) {


                // Example: after setConfig the flags are 0x1, 0x1 & 0x21 is non-zero, and all
                // seven day values are read. After a duration-only change (0x8) they are not read,
                // and the boxes keep their current state.
                if ((dirtyFlags & 0x21L) != 0 && config != null) {
                    // read config.wednesdayRepeat
                    configWednesdayRepeat = config.getWednesdayRepeat();
                    // read config.saturdayRepeat
                    configSaturdayRepeat = config.getSaturdayRepeat();
                    // read config.fridayRepeat
                    configFridayRepeat = config.getFridayRepeat();
                    // read config.sundayRepeat
                    configSundayRepeat = config.getSundayRepeat();
                    // read config.mondayRepeat
                    configMondayRepeat = config.getMondayRepeat();
                    // read config.tuesdayRepeat
                    configTuesdayRepeat = config.getTuesdayRepeat();
                    // read config.thursdayRepeat
                    configThursdayRepeat = config.getThursdayRepeat();
                }
            // startTime is read when the model was replaced (0x1), reported startTime (0x10), or
            // everything was invalidated (0x20).
            if ((dirtyFlags & 0x31L) != 0) {



                if (config != null) {
                    // read config.startTime
                    configStartTime = config.getStartTime();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {



                if (config != null) {
                    // read config.duration
                    configDuration = config.getDuration();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {



                if (config != null) {
                    // read config.selectedTask
                    configSelectedTask = config.getSelectedTask();
                }
            }
        }
        // 0x22 means the handler was replaced or everything was invalidated. Each handler method
        // is called once per such pass to obtain its listener.
        if ((dirtyFlags & 0x22L) != 0) {


                if (handler != null) {
                    // read handler::tuesdayCheckChanged
                    handlerTuesdayCheckChangedAndroidViewViewOnClickListener = handler.tuesdayCheckChanged();
                    // read handler::selectTask
                    handlerSelectTaskAndroidViewViewOnClickListener = handler.selectTask();
                    // read handler::mondayCheckChanged
                    handlerMondayCheckChangedAndroidViewViewOnClickListener = handler.mondayCheckChanged();
                    // read handler::sundayCheckChanged
                    handlerSundayCheckChangedAndroidViewViewOnClickListener = handler.sundayCheckChanged();
                    // read handler::selectDuration
                    handlerSelectDurationAndroidViewViewOnClickListener = handler.selectDuration();
                    // read handler::selectStartTime
                    handlerSelectStartTimeAndroidViewViewOnClickListener = handler.selectStartTime();
                    // read handler::saturdayCheckChanged
                    handlerSaturdayCheckChangedAndroidViewViewOnClickListener = handler.saturdayCheckChanged();
                    // read handler::fridayCheckChanged
                    handlerFridayCheckChangedAndroidViewViewOnClickListener = handler.fridayCheckChanged();
                    // read handler::thursdayCheckChanged
                    handlerThursdayCheckChangedAndroidViewViewOnClickListener = handler.thursdayCheckChanged();
                    // read handler::wednesdayCheckChanged
                    handlerWednesdayCheckChangedAndroidViewViewOnClickListener = handler.wednesdayCheckChanged();
                }
        }

        if ((dirtyFlags & 0x22L) != 0) {

            this.taskContainer.setOnClickListener(handlerSelectTaskAndroidViewViewOnClickListener);
            this.wednesdayCheckBox.setOnClickListener(handlerWednesdayCheckChangedAndroidViewViewOnClickListener);
            this.thursdayCheckBox.setOnClickListener(handlerThursdayCheckChangedAndroidViewViewOnClickListener);
            this.fridayCheckBox.setOnClickListener(handlerFridayCheckChangedAndroidViewViewOnClickListener);
            this.saturdayCheckBox.setOnClickListener(handlerSaturdayCheckChangedAndroidViewViewOnClickListener);
            this.durationContainer.setOnClickListener(handlerSelectDurationAndroidViewViewOnClickListener);
            this.startTimeContainer.setOnClickListener(handlerSelectStartTimeAndroidViewViewOnClickListener);
            this.sundayCheckBox.setOnClickListener(handlerSundayCheckChangedAndroidViewViewOnClickListener);
            this.mondayCheckBox.setOnClickListener(handlerMondayCheckChangedAndroidViewViewOnClickListener);
            this.tuesdayCheckBox.setOnClickListener(handlerTuesdayCheckChangedAndroidViewViewOnClickListener);
        }
        // The checkboxes are written under the same mask their values were read with, so the false
        // defaults are pushed only when config is null, not when the values were merely skipped.
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.wednesdayCheckBox, configWednesdayRepeat);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thursdayCheckBox, configThursdayRepeat);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fridayCheckBox, configFridayRepeat);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.saturdayCheckBox, configSaturdayRepeat);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sundayCheckBox, configSundayRepeat);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mondayCheckBox, configMondayRepeat);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tuesdayCheckBox, configTuesdayRepeat);
        }
        // Each text view is written under the same mask its value was read with.
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDurationView, configDuration);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTimeView, configStartTime);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskView, configSelectedTask);
        }
    }

    @NonNull
    public static CycleConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CycleConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding created for its root.
        return (CycleConfigurationBinding)DataBindingUtil.<CycleConfigurationBinding>inflate(inflater, com.telsavio.msr.R.layout.activity_cycle_config, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CycleConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CycleConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then calls bind, so the root tag check applies here too.
        return bind(inflater.inflate(com.telsavio.msr.R.layout.activity_cycle_config, null, false), bindingComponent);
    }
    @NonNull
    public static CycleConfigurationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CycleConfigurationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not inflated from this layout by comparing its root tag. A missing tag
        // also fails, and the call throws RuntimeException.
        if (!"layout/activity_cycle_config_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CycleConfigurationBinding(bindingComponent, view);
    }
}
