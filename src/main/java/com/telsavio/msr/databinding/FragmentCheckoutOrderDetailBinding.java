/*
 * Accepts billing and shipping models for fragment_checkout_order_detail but writes nothing to its
 * views. The setters store the models, and setVariable routes the two ids to them. No field is
 * observed, no dirty bits exist and executeBindings is empty, so the stored models are never read
 * inside this binding.
 */
package com.telsavio.msr.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;

/**
 * Holds the billing and shipping models of fragment_checkout_order_detail, whose layout binds no
 * view to them.
 */
public class FragmentCheckoutOrderDetailBinding extends android.databinding.ViewDataBinding {

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.telsavio.msr.viewmodels.BillingViewModel mBilling;
    @Nullable
    private com.telsavio.msr.viewmodels.ShippingViewModel mShipping;

    public FragmentCheckoutOrderDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, matching an onFieldChange that always returns false.
        super(bindingComponent, root, 0);
        // Only the root is mapped, and it is kept so that its tag can be cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // No flags are set first, so the requested pass has nothing to apply.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since this binding has no dirty state to report.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than billing or shipping returns false and stores nothing.
        boolean variableSet = true;
        if (BR.billing == variableId) {
            setBilling((com.telsavio.msr.viewmodels.BillingViewModel) variable);
        }
        else if (BR.shipping == variableId) {
            setShipping((com.telsavio.msr.viewmodels.ShippingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores without requesting a rebind, because no view depends on the value.
     */
    public void setBilling(@Nullable com.telsavio.msr.viewmodels.BillingViewModel Billing) {
        this.mBilling = Billing;
    }

    public void setShipping(@Nullable com.telsavio.msr.viewmodels.ShippingViewModel Shipping) {
        this.mShipping = Shipping;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
