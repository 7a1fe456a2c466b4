/*
 * Fills the four text views of one list_item_cycle row from a CycleViewModel. setCycle registers
 * the model in observable slot 0 and sets a dirty bit. Any change the model reports also sets that
 * bit. executeBindings then clears the flags and rewrites all four texts without checking which
 * bit caused the pass. bind checks the root's layout tag before building the binding.
 */
package com.telsavio.msr.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telsavio.msr.BR;
import com.telsavio.msr.viewmodels.CycleViewModel;

/**
 * Binds a CycleViewModel to list_item_cycle: its task, start, duration and repeat texts. The
 * model's task, start and duration changes (BR ids 34, 31, 14) rebind; the root is the row.
 */
public class CycleBinding extends android.databinding.ViewDataBinding {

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
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private CycleViewModel mCycle;

    public CycleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // All five views carry expressions, so none come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; executeBindings treats it like any other bit and
                // rewrites every text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that the setters use.
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 11: cycle
        if (BR.cycle == variableId) {
            setCycle((CycleViewModel) variable);
            return true;
        }
        return false;
    }

    public void setCycle(@Nullable CycleViewModel Cycle) {
        // Slot 0 now follows the new cycle, so property changes on a cycle that was set before no
        // longer reach this row.
        updateRegistration(0, Cycle);
        this.mCycle = Cycle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cycle);
        super.requestRebind();
    }

    @Nullable
    public CycleViewModel getCycle() {
        return mCycle;
    }

    /**
     * Local field 0 is the cycle: any of its property changes rebinds the row.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; the field id is ignored, so every property change, including
        // getRepeat's, triggers a full rewrite.
        if (localFieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because every pass writes all four views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        CycleViewModel cycle = mCycle;
        // A null cycle blanks all four texts.
        android.databinding.adapters.TextViewBindingAdapter.setText(mboundView1, cycle == null ? null : cycle.getTask());
        android.databinding.adapters.TextViewBindingAdapter.setText(mboundView2, cycle == null ? null : cycle.getStart());
        android.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, cycle == null ? null : cycle.getDuration());
        android.databinding.adapters.TextViewBindingAdapter.setText(mboundView4, cycle == null ? null : cycle.getRepeat());
    }

    @NonNull
    public static CycleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag and is rejected with a
        // RuntimeException before any cast.
        if (!"layout/list_item_cycle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CycleBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cycle
        flag 1 (0x2L): null
    flag mapping end*/
}
