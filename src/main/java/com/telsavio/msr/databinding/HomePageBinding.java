/*
 * Gives the three Home control pages one shared binding with no variables. The constructor pulls
 * the root and six Buttons out of the inflated layout, then invalidateAll sets the single dirty
 * bit and schedules a rebind. executeBindings takes and clears that bit under the lock and, if it
 * was set, passes the filled controls array to the subclass's bindControls. setVariable and
 * onFieldChange always return false, so only invalidateAll leads to another bindControls call.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

/**
 * Base of the three Home control page bindings: six Buttons tagged binding_1..6 under the root and
 * no variables. The full refresh hands the buttons their touch listeners, as the layouts' binding
 * adapter attributes would.
 */
public abstract class HomePageBinding extends ViewDataBinding {
    @NonNull
    protected final Button[] controls = new Button[6];
    private long mDirtyFlags = -1L;

    protected HomePageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: index 0 is the root and 1 to 6 are the buttons, so button i sits at
        // bindings[i + 1].
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null);
        ((View) bindings[0]).setTag(null);
        for (int i = 0; i < controls.length; i++) {
            controls[i] = (Button) bindings[i + 1];
            controls[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /** Sets the touch listeners of the six buttons, in layout order. */
    protected abstract void bindControls(Button[] controls);

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than or-ed, since 0x1 is the only flag there is.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            bindControls(controls);
        }
    }
}
