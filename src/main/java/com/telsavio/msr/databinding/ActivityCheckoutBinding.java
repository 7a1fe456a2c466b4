/*
 * Keeps the checkout screen's Previous and Next buttons in step with a CheckoutHandler and a
 * CheckoutViewModel through a bit set of dirty flags. The setters and model change callbacks only
 * set bits and request a rebind. executeBindings later takes and clears those bits under the lock,
 * reads just the values whose bits are set, and then writes listeners, visibility and text. The
 * view pager and page indicator are only exposed as fields.
 */
package com.telsavio.msr.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;

/**
 * Binds the checkout screen's Previous and Next buttons: their clicks to a CheckoutHandler, and
 * Previous's visibility and Next's title to a CheckoutViewModel, which is observed.
 */
public class ActivityCheckoutBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have ids but no expressions, so they get slots 3 and 4 of the bindings
        // array for the public fields.
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.pageIndicatorView, 4);
    }
    // views
    @NonNull
    public final android.widget.Button buttonNext;
    @NonNull
    public final android.widget.Button buttonPrevious;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.telsavio.msr.views.custom.PageIndicatorView pageIndicatorView;
    @NonNull
    public final com.telsavio.msr.views.custom.NonSwipeableViewPager viewPager;
    // variables
    @Nullable
    private com.telsavio.msr.controller.CheckoutHandler mHandler;
    @Nullable
    private com.telsavio.msr.viewmodels.CheckoutViewModel mModel;

    public ActivityCheckoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which setModel uses for the model.
        super(bindingComponent, root, 1);
        // Five views: slots 0 to 2 carry expressions, and 3 and 4 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonNext = (android.widget.Button) bindings[2];
        this.buttonNext.setTag(null);
        this.buttonPrevious = (android.widget.Button) bindings[1];
        this.buttonPrevious.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pageIndicatorView = (com.telsavio.msr.views.custom.PageIndicatorView) bindings[4];
        this.viewPager = (com.telsavio.msr.views.custom.NonSwipeableViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any other bits: 0x10 is part of every mask in executeBindings, so the
                // next pass rewrites listeners, visibility and title.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing; a known id with a value of the wrong
        // type throws ClassCastException on the cast.
        if (BR.handler == variableId) {
            setHandler((com.telsavio.msr.controller.CheckoutHandler) variable);
        }
        else if (BR.model == variableId) {
            setModel((com.telsavio.msr.viewmodels.CheckoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The handler is not observed: only a new call refreshes the click listeners.
     */
    public void setHandler(@Nullable com.telsavio.msr.controller.CheckoutHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 reaches only the click-listener branch, so visibility and title are not read
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public void setModel(@Nullable com.telsavio.msr.viewmodels.CheckoutViewModel Model) {
        // Slot 0 observes the model, so its previousVisible and nextButtonTitle changes rebind.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.telsavio.msr.viewmodels.CheckoutViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all marks the whole model dirty (0x1), so both properties are reread. A single property
     * sets only its own bit, and any other field id returns false without a rebind.
     */
    private boolean onChangeModel(com.telsavio.msr.viewmodels.CheckoutViewModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.previousVisible) {
            // model.previousVisible
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.nextButtonTitle) {
            // model.nextButtonTitle
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock, so a change that arrives
            // during this pass sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telsavio.msr.controller.CheckoutHandler handler = mHandler;
        com.telsavio.msr.viewmodels.CheckoutViewModel model = mModel;
        android.view.View.OnClickListener handlerOnNext = null;
        android.view.View.OnClickListener handlerOnPrevious = null;
        boolean modelPreviousVisible = false;
        java.lang.String modelNextButtonTitle = null;

        // 0x12 is handler (0x2) plus full rebind (0x10).
        if ((dirtyFlags & 0x12L) != 0) {
                // A null handler leaves both listeners null, and setting them clears any listeners
                // already on the buttons.
                if (handler != null) {
                    // read handler.onNext()
                    handlerOnNext = handler.onNext();
                    // read handler.onPrevious()
                    handlerOnPrevious = handler.onPrevious();
                }
        }
        // 0x15 is model (0x1), model.previousVisible (0x4) and full rebind (0x10).
        if ((dirtyFlags & 0x15L) != 0) {
                // A null model leaves this false, so Previous becomes INVISIBLE and keeps its
                // space in the layout.
                if (model != null) {
                    // read model.previousVisible
                    modelPreviousVisible = model.isPreviousVisible();
                }
        }
        // 0x19 is model (0x1), model.nextButtonTitle (0x8) and full rebind (0x10).
        if ((dirtyFlags & 0x19L) != 0) {
                // A null model gives a null title, which is passed to setText.
                if (model != null) {
                    // read model.nextButtonTitle
                    modelNextButtonTitle = model.getNextButtonTitle();
                }
        }
        // For example, setHandler alone sets 0x2: 0x2 & 0x12 is nonzero, but 0x2 & 0x15 and 0x2 &
        // 0x19 are zero, so only the listeners are rewritten.
        if ((dirtyFlags & 0x12L) != 0) {
            this.buttonNext.setOnClickListener(handlerOnNext);
            this.buttonPrevious.setOnClickListener(handlerOnPrevious);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // model.previousVisible ? View.VISIBLE : View.INVISIBLE
            this.buttonPrevious.setVisibility(modelPreviousVisible ? View.VISIBLE : View.INVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonNext, modelNextButtonTitle);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): handler
        flag 2 (0x4L): model.previousVisible
        flag 3 (0x8L): model.nextButtonTitle
        flag 4 (0x10L): null
    flag mapping end*/
}
