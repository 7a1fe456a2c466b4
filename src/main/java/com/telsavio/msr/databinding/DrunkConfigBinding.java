/*
 * Binds the drunk-mode configuration screen. It holds the views of the
 * activity_drunk_mode_configuration layout, sets a Switch from a DrunkModeConfigViewModel, and
 * shows or hides three level texts from the model's level flags. It also attaches click listeners
 * from a DrunkConfigHandler to the demo and level containers. Setters and model property callbacks
 * set bits in mDirtyFlags and request a rebind, and executeBindings later applies only the dirty
 * groups. Toggling the switch goes through checkedChangeListener into
 * _internalCallbackOnCheckedChanged, which passes the new state to the current handler.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnCheckedChangeListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavio.msr.BR;
import com.telsavio.msr.controller.DrunkConfigHandler;
import com.telsavio.msr.viewmodels.DrunkModeConfigViewModel;
import com.telsavio.msr.views.custom.Switch;

/**
 * Dirty bits: 0x1 means config was replaced or reported all properties changed, 0x2 handler, 0x4
 * drunkModeEnable, 0x8 levelOneStatus, 0x10 levelTwoStatus, 0x20 levelThreeStatus, 0x40 full
 * invalidation.
 */
public class DrunkConfigBinding extends ViewDataBinding implements OnCheckedChangeListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final Switch autoConnectSwitch;
    /**
     * Created once in the constructor with source id 1 and this binding as target. It is attached
     * to the switch only on a full-invalidation pass.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener;
    @Nullable
    private DrunkModeConfigViewModel mConfig;
    @Nullable
    private DrunkConfigHandler mHandler;
    /**
     * Every mask in executeBindings includes 0x40, which invalidateAll sets, so the first pass
     * writes every view.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout drunkModeContainer;
    @NonNull
    private final LinearLayout demoContainer;
    @NonNull
    private final LinearLayout levelOneContainer;
    @NonNull
    private final TextView levelOneText;
    @NonNull
    private final LinearLayout levelTwoContainer;
    @NonNull
    private final TextView levelTwoText;
    @NonNull
    private final LinearLayout levelThreeContainer;
    @NonNull
    private final TextView levelThreeText;

    public DrunkConfigBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable field: the config model, under local field id 0.
        super(bindingComponent, root, 1);
        // Nine tagged views fill slots 0 to 8. Each cast below depends on the index the layout
        // gives that view.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.autoConnectSwitch = (Switch) bindings[1];
        this.autoConnectSwitch.setTag(null);
        this.drunkModeContainer = (LinearLayout) bindings[0];
        this.drunkModeContainer.setTag(null);
        this.demoContainer = (LinearLayout) bindings[2];
        this.demoContainer.setTag(null);
        this.levelOneContainer = (LinearLayout) bindings[3];
        this.levelOneContainer.setTag(null);
        this.levelOneText = (TextView) bindings[4];
        this.levelOneText.setTag(null);
        this.levelTwoContainer = (LinearLayout) bindings[5];
        this.levelTwoContainer.setTag(null);
        this.levelTwoText = (TextView) bindings[6];
        this.levelTwoText.setTag(null);
        this.levelThreeContainer = (LinearLayout) bindings[7];
        this.levelThreeContainer.setTag(null);
        this.levelThreeText = (TextView) bindings[8];
        this.levelThreeText.setTag(null);
        setRootTag(root);
        // listeners
        this.checkedChangeListener = new OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone selects every group in executeBindings, including the one-time listener
            // attachment.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between any setter or change callback and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and changes nothing. A wrong object type for a known id
        // makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.config == variableId) {
            setConfig((DrunkModeConfigViewModel) variable);
        } else if (BR.handler == variableId) {
            setHandler((DrunkConfigHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfig(@Nullable DrunkModeConfigViewModel Config) {
        // Moves the property-change registration for local field id 0 to the new model, so its
        // changes reach onFieldChange.
        updateRegistration(0, Config);
        this.mConfig = Config;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }
    @Nullable
    public DrunkModeConfigViewModel getConfig() {
        return mConfig;
    }

    public void setHandler(@Nullable DrunkConfigHandler Handler) {
        // The switch callback reads mHandler at the moment of the toggle. A new handler therefore
        // receives toggles at once, while the container click listeners change only after the 0x2
        // rebind.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Nullable
    public DrunkConfigHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConfig((DrunkModeConfigViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each observed property to its bit and returns true. Other ids return false and leave
     * the flags unchanged. Example: a levelTwoStatus change sets 0x10, which matches only the 0x51
     * group, so only levelTwoText is updated.
     */
    private boolean onChangeConfig(DrunkModeConfigViewModel Config, int fieldId) {
        // whole view model
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        // drunkModeEnable
        } else if (fieldId == BR.drunkModeEnable) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        // levelOneStatus
        } else if (fieldId == BR.levelOneStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        // levelTwoStatus
        } else if (fieldId == BR.levelTwoStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        // levelThreeStatus
        } else if (fieldId == BR.levelThreeStatus) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // With a null config every boolean stays false, so the switch is set unchecked and each
        // dirty level text becomes GONE. With a null handler the container click listeners are
        // removed.
        boolean isDrunkModeEnableConfigIsDrunkModeEnable = false;
        boolean configLevelOneStatus = false;
        boolean configLevelTwoStatus = false;
        boolean configLevelThreeStatus = false;
        com.telsavio.msr.viewmodels.DrunkModeConfigViewModel config = mConfig;
        android.view.View.OnClickListener handlerLevel3AndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerDemoAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerLevel1AndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerLevel2AndroidViewViewOnClickListener = null;
        com.telsavio.msr.controller.DrunkConfigHandler handler = mHandler;
        int configLevelThreeStatusViewVISIBLEViewGONE = 0;
        int configLevelOneStatusViewVISIBLEViewGONE = 0;
        int configLevelTwoStatusViewVISIBLEViewGONE = 0;

        // Reads and clears the flags under the setters' lock, so a change made during this pass
        // causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x7dL) != 0) {


            // Level three is read on a model replacement (0x1), its own change (0x20) or a full
            // invalidation (0x40). True maps to VISIBLE and false to GONE, so the text takes no
            // layout space when off.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (config != null) {
                        // read config.levelThreeStatus
                        configLevelThreeStatus = config.getLevelThreeStatus();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(configLevelThreeStatus) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read config.levelThreeStatus ? View.VISIBLE : View.GONE
                    configLevelThreeStatusViewVISIBLEViewGONE = ((configLevelThreeStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same scheme for level two, with 0x10 as its own bit.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (config != null) {
                        // read config.levelTwoStatus
                        configLevelTwoStatus = config.getLevelTwoStatus();
                    }
                if((dirtyFlags & 0x51L) != 0) {
                    if(configLevelTwoStatus) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read config.levelTwoStatus ? View.VISIBLE : View.GONE
                    configLevelTwoStatusViewVISIBLEViewGONE = ((configLevelTwoStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same scheme for level one, with 0x8 as its own bit.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (config != null) {
                        // read config.levelOneStatus
                        configLevelOneStatus = config.getLevelOneStatus();
                    }
                if((dirtyFlags & 0x49L) != 0) {
                    if(configLevelOneStatus) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read config.levelOneStatus ? View.VISIBLE : View.GONE
                    configLevelOneStatusViewVISIBLEViewGONE = ((configLevelOneStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The switch state comes from isDrunkModeEnable and is refreshed on 0x1, 0x4 or 0x40.
            if ((dirtyFlags & 0x45L) != 0) {

                    if (config != null) {
                        // read config.isDrunkModeEnable
                        isDrunkModeEnableConfigIsDrunkModeEnable = config.isDrunkModeEnable();
                    }
            }
        }
        // 0x42 means the handler was replaced or everything was invalidated. Each handler method
        // is called once per such pass to obtain its listener.
        if ((dirtyFlags & 0x42L) != 0) {


                if (handler != null) {
                    // read handler::onSelectLevel3
                    handlerLevel3AndroidViewViewOnClickListener = handler.onSelectLevel3();
                    // read handler::onDemo
                    handlerDemoAndroidViewViewOnClickListener = handler.onDemo();
                    // read handler::onSelectLevel1
                    handlerLevel1AndroidViewViewOnClickListener = handler.onSelectLevel1();
                    // read handler::onSelectLevel2
                    handlerLevel2AndroidViewViewOnClickListener = handler.onSelectLevel2();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.autoConnectSwitch.setCheckedSilent(isDrunkModeEnableConfigIsDrunkModeEnable);
        }
        // Only a full invalidation attaches the checked listener, so it is set once after
        // construction or invalidateAll, not on every config change. The null
        // InverseBindingListener means no two-way binding writes the switch state back into the
        // model.
        if ((dirtyFlags & 0x40L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoConnectSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)checkedChangeListener, (android.databinding.InverseBindingListener)null);
        }
        // A null handler passes null listeners, which removes the click listeners from the
        // containers.
        if ((dirtyFlags & 0x42L) != 0) {

            this.demoContainer.setOnClickListener(handlerDemoAndroidViewViewOnClickListener);
            this.levelOneContainer.setOnClickListener(handlerLevel1AndroidViewViewOnClickListener);
            this.levelTwoContainer.setOnClickListener(handlerLevel2AndroidViewViewOnClickListener);
            this.levelThreeContainer.setOnClickListener(handlerLevel3AndroidViewViewOnClickListener);
        }
        // Each level text is written under the same mask its visibility was computed with.
        if ((dirtyFlags & 0x49L) != 0) {

            this.levelOneText.setVisibility(configLevelOneStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.levelTwoText.setVisibility(configLevelTwoStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.levelThreeText.setVisibility(configLevelThreeStatusViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static DrunkConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and an optional parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrunkConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DrunkConfigBinding)DataBindingUtil.<DrunkConfigBinding>inflate(inflater, com.telsavio.msr.R.layout.activity_drunk_mode_configuration, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DrunkConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrunkConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then calls bind, so the root tag check applies.
        return bind(inflater.inflate(com.telsavio.msr.R.layout.activity_drunk_mode_configuration, null, false), bindingComponent);
    }
    @NonNull
    public static DrunkConfigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DrunkConfigBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not match this layout, including a view with no tag,
        // by throwing RuntimeException.
        if (!"layout/activity_drunk_mode_configuration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrunkConfigBinding(bindingComponent, view);
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.telsavio.msr.controller.DrunkConfigHandler handler = mHandler;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.onCheckedChanged(callbackArg_1);
        }
    }
}
