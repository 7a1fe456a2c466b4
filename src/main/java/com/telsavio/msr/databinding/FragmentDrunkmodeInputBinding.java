/*
 * Two-way binds a ball-count edit field to a DrunkInputViewModel and sets a button's click
 * listener from DrunkInputHandler.onVerify. The model is observed in slot 0, so its changes reach
 * onChangeInputViewModel, while the handler is only stored. Each setter sets a bit in mDirtyFlags:
 * 0x1 for the model, 0x2 for the handler, 0x4 for the ball count and 0x8 for a full rebind.
 * executeBindings then reads and clears the bits under the lock and updates only the views those
 * bits select.
 */
package com.telsavio.msr.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;

public class FragmentDrunkmodeInputBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.EditText edBallCount;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The button at slot 2 has no ID field. Its click listener is the only thing bound to it.
     */
    @NonNull
    private final android.widget.Button mboundView2;
    // variables
    @Nullable
    private com.telsavio.msr.controller.DrunkInputHandler mHandler;
    @Nullable
    private com.telsavio.msr.viewmodels.DrunkInputViewModel mInputViewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener edBallCountandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the edited ball-count text into the model as a String, with no numeric parsing
        // here.
        @Override
        public void onChange() {
            // Inverse of inputViewModel.ballCount
            //         is inputViewModel.setBallCount((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edBallCount);
            // inputViewModel (includes inputViewModel.setBallCount..
            com.telsavio.msr.viewmodels.DrunkInputViewModel inputViewModel = mInputViewModel;
            // inputViewModel != null
            boolean inputViewModelJavaLangObjectNull = false;
            // inputViewModel
            inputViewModelJavaLangObjectNull = (inputViewModel) != (null);
            // Typed text is ignored until a model has been set.
            if (inputViewModelJavaLangObjectNull) {
                inputViewModel.setBallCount(((String) (callbackArg_0)));
            }
        }
    };

    /**
     * One observed slot (the model) and three view slots, 0 to 2, matching the casts below.
     */
    public FragmentDrunkmodeInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.edBallCount = (android.widget.EditText) bindings[1];
        this.edBallCount.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes every mask in executeBindings (0xf, 0xb, 0xd and 0x8), so the first
                // pass sets the text, the click listener and the text watcher.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recognises the handler and input-model IDs and returns false for any other ID.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17: handler
        if (BR.handler == variableId) {
            setHandler((com.telsavio.msr.controller.DrunkInputHandler) variable);
        }
        // 18: inputViewModel
        else if (BR.inputViewModel == variableId) {
            setInputViewModel((com.telsavio.msr.viewmodels.DrunkInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The handler is not observed, so later changes inside it are not tracked. Bit 0x2 matches
     * mask 0xb but not 0xd, so only the click listener is rebuilt.
     */
    public void setHandler(@Nullable com.telsavio.msr.controller.DrunkInputHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Nullable
    public com.telsavio.msr.controller.DrunkInputHandler getHandler() {
        return mHandler;
    }
    /**
     * Bit 0x1 matches both 0xb and 0xd. The text is re-read, and the click listener is rebuilt
     * because onVerify receives the model as its argument.
     */
    public void setInputViewModel(@Nullable com.telsavio.msr.viewmodels.DrunkInputViewModel InputViewModel) {
        updateRegistration(0, InputViewModel);
        this.mInputViewModel = InputViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inputViewModel);
        super.requestRebind();
    }
    @Nullable
    public com.telsavio.msr.viewmodels.DrunkInputViewModel getInputViewModel() {
        return mInputViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInputViewModel((com.telsavio.msr.viewmodels.DrunkInputViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A ball-count change sets 0x4, which matches only 0xd, so the text updates and the existing
     * click listener is kept. A change to all properties sets 0x1 instead.
     */
    private boolean onChangeInputViewModel(com.telsavio.msr.viewmodels.DrunkInputViewModel InputViewModel, int fieldId) {
        switch (fieldId) {
            // all properties
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // inputViewModel.ballCount
            case BR.ballCount: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps changes made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telsavio.msr.controller.DrunkInputHandler handler = mHandler;
        com.telsavio.msr.viewmodels.DrunkInputViewModel inputViewModel = mInputViewModel;
        android.view.View.OnClickListener handlerOnVerifyInputViewModel = null;
        java.lang.String inputViewModelBallCount = null;

        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xbL) != 0) {

                        // With no handler, the listener stays null, so the button is left without
                        // a click listener.
                        if (handler != null) {
                            // read handler.onVerify(inputViewModel)
                            handlerOnVerifyInputViewModel = handler.onVerify(inputViewModel);
                        }
                }

                if ((dirtyFlags & 0xdL) != 0) {

                        // With no model, the field is set with null.
                        if (inputViewModel != null) {
                            // read inputViewModel.ballCount
                            inputViewModelBallCount = inputViewModel.getBallCount();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edBallCount, inputViewModelBallCount);
        }
        // The watcher is attached only on a full rebind (bit 0x8), linking the edit field to the
        // listener above.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edBallCount, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edBallCountandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView2.setOnClickListener(handlerOnVerifyInputViewModel);
        }
    }

    @NonNull
    public static FragmentDrunkmodeInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDrunkmodeInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentDrunkmodeInputBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_drunkmode_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDrunkmodeInputBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDrunkmodeInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_drunkmode_input, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDrunkmodeInputBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view tagged as this layout's root and throws a RuntimeException for any other
     * view.
     */
    @NonNull
    public static FragmentDrunkmodeInputBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_drunkmode_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDrunkmodeInputBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inputViewModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): inputViewModel.ballCount
        flag 3 (0x8L): null
    flag mapping end*/
}
