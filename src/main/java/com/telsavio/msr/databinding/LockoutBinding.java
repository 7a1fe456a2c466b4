/*
 * Shows a TimeViewModel's minutes, seconds, tenths and message in four TextViews of the lockout
 * dialog. setTime stores the model and marks bit 0x10. Each of the model's four ObservableFields
 * is registered as local field 0 to 3, and a change to one sets its own bit through onFieldChange.
 * executeBindings takes and clears the flags under the lock, then refreshes only the TextViews
 * whose own bit, or a whole-model bit, is set.
 */
package com.telsavio.msr.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;

/**
 * Binds the minutes, seconds, tenths and message of a TimeViewModel to dialog_lockout. Each of the four
 * fields is observed, so the countdown's setters redraw the dialog.
 */
public class LockoutBinding extends android.databinding.ViewDataBinding {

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
    private com.telsavio.msr.viewmodels.TimeViewModel mTime;

    public LockoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of local fields the base class keeps registrations for, one per
        // observed ObservableField.
        super(bindingComponent, root, 4);
        // Five views: the root LinearLayout at index 0 and the four TextViews at 1 to 4, in the
        // order executeBindings pairs them with the fields.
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
        // Replaces the all-ones initial flags with 0x20 and schedules the first binding, so every
        // TextView is filled once.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
     * Returns true only for BR.time; any other id is left unset and reported as false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 35: time
        if (BR.time == variableId) {
            setTime((com.telsavio.msr.viewmodels.TimeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTime(@Nullable com.telsavio.msr.viewmodels.TimeViewModel Time) {
        this.mTime = Time;
        synchronized(this) {
            // Or-ed in, not assigned, so field changes still pending are kept along with the new
            // model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.time);
        super.requestRebind();
    }
    @Nullable
    public com.telsavio.msr.viewmodels.TimeViewModel getTime() {
        return mTime;
    }

    /**
     * Local field ids 0 to 3 are time.minutes, time.seconds, time.deciseconds and time.message; a change
     * of one marks its own bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value notifications (BR._all) count, and an id outside 0 to 3 is not one of
        // the four registered fields.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
                // For example, a change to time.deciseconds arrives as local field 2 and sets 1L
                // << 2, which is 0x4.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a change that lands during binding sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telsavio.msr.viewmodels.TimeViewModel time = mTime;
        android.databinding.ObservableField<?>[] fields = new android.databinding.ObservableField<?>[4];
        // With no model every slot stays null, which both drops the field registrations and blanks
        // the four TextViews.
        if (time != null) {
            fields[0] = time.minutes;
            fields[1] = time.seconds;
            fields[2] = time.deciseconds;
            fields[3] = time.message;
        }
        // Index i matches local field i and fields[i], so bit 1L << i guards views[i].
        android.widget.TextView[] views = {mboundView1, mboundView2, mboundView3, mboundView4};
        for (int i = 0; i < 4; i++) {
            // Bit 0x10 (a new time) and 0x20 (invalidateAll) rebind all four; otherwise only the
            // field that changed.
            if ((dirtyFlags & ((1L << i) | 0x30L)) != 0) {
                // Example: dirtyFlags 0x2 (seconds changed) passes only at i = 1, since 0x2 & (0x1
                // | 0x30) is 0 for i = 0; dirtyFlags 0x20 passes at every i. The registration is
                // pointed at the model's current field, so a new model's fields are observed from
                // here on.
                updateRegistration(i, fields[i]);
                // The cast requires each of the four fields to hold a String; a null field or
                // model clears the text.
                android.databinding.adapters.TextViewBindingAdapter.setText(views[i],
                        fields[i] == null ? null : (java.lang.String) fields[i].get());
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): time.minutes
        flag 1 (0x2L): time.seconds
        flag 2 (0x4L): time.deciseconds
        flag 3 (0x8L): time.message
        flag 4 (0x10L): time
        flag 5 (0x20L): null
    flag mapping end*/
}
