/*
 * Two-way binds the text fields of a shipping form to a ShippingViewModel. setShipping stores the
 * model in mShipping, observes it in slot 0 and sets bit 0x1 in mDirtyFlags, and onChangeShipping
 * sets bits when the model reports a change. executeBindings later takes and clears those bits
 * under the object's lock, then pushes model values into the views. The inverse listeners it
 * installs on the first pass copy typed text back into the model's setters. The static inflate and
 * bind methods build an instance from the fragment_checkout_shipping_detail layout.
 */
package com.telsavio.msr.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;

/**
 * Dirty bits follow the flag mapping at the end of the class: 0x1 means the whole model changed,
 * 0x2 means only the country changed, and 0x4 means a full rebind that also installs the text
 * watchers.
 */
public class FragmentCheckoutShippingDetailBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is nothing to map into sub-bindings.
        sIncludes = null;
        // Lists views that have an ID but no binding expression, with their slots in the bindings
        // array (12 to 14). The bound views fill slots 0 to 11 through their tags, which the
        // constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 12);
        sViewsWithIds.put(R.id.layoutCountryPicker, 13);
        sViewsWithIds.put(R.id.imageViewCountryFlag, 14);
    }
    // views
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edAddressLine1;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edAddressLine2;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edCity;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edCompany;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edEmail;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edFirstName;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edLastName;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edPhone;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edPostcode;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edState;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imageViewCountryFlag;
    @NonNull
    public final android.widget.LinearLayout layoutCountryPicker;
    /**
     * The root LinearLayout takes slot 0. It is held only so that its tag can be cleared and it is
     * never bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView textViewCountryName;
    // variables
    @Nullable
    private com.telsavio.msr.viewmodels.ShippingViewModel mShipping;
    // listeners
    private android.databinding.InverseBindingListener edAddressLine1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the first address line's text changes, whether from typing or from
        // executeBindings, and writes the current text into the model so the model follows the
        // field.
        @Override
        public void onChange() {
            // Inverse of shipping.addressLine1
            //         is shipping.setAddressLine1((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edAddressLine1);
            // shipping (includes shipping.setAddressLine1..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            // With no model set, the typed text is dropped rather than stored, so edits made
            // before setShipping are lost.
            if (shippingJavaLangObjectNull) {
                shipping.setAddressLine1(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the first address line, feeding the second address line's text into
     * setAddressLine2.
     */
    private android.databinding.InverseBindingListener edAddressLine2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.addressLine2
            //         is shipping.setAddressLine2((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edAddressLine2);
            // shipping (includes shipping.setAddressLine2..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            // Skips the write while mShipping is null.
            if (shippingJavaLangObjectNull) {
                shipping.setAddressLine2(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the city field's text into the model's city.
     */
    private android.databinding.InverseBindingListener edCityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.city
            //         is shipping.setCity((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edCity);
            // shipping (includes shipping.setCity..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            // The null guard keeps typing from failing before a model is attached.
            if (shippingJavaLangObjectNull) {
                shipping.setCity(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the company field's text into the model's company.
     */
    private android.databinding.InverseBindingListener edCompanyandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.company
            //         is shipping.setCompany((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edCompany);
            // shipping (includes shipping.setCompany..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            if (shippingJavaLangObjectNull) {
                shipping.setCompany(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the email field's text into the model's email, unchanged and with no format check
     * here.
     */
    private android.databinding.InverseBindingListener edEmailandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.email
            //         is shipping.setEmail((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edEmail);
            // shipping (includes shipping.setEmail..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            if (shippingJavaLangObjectNull) {
                shipping.setEmail(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the first-name field's text into the model's first name.
     */
    private android.databinding.InverseBindingListener edFirstNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.firstName
            //         is shipping.setFirstName((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edFirstName);
            // shipping (includes shipping.setFirstName..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            if (shippingJavaLangObjectNull) {
                shipping.setFirstName(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the last-name field's text into the model's last name.
     */
    private android.databinding.InverseBindingListener edLastNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.lastName
            //         is shipping.setLastName((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edLastName);
            // shipping (includes shipping.setLastName..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            if (shippingJavaLangObjectNull) {
                shipping.setLastName(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the phone field's text into the model's phone as a plain String.
     */
    private android.databinding.InverseBindingListener edPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.phone
            //         is shipping.setPhone((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edPhone);
            // shipping (includes shipping.setPhone..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            if (shippingJavaLangObjectNull) {
                shipping.setPhone(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the postcode field's text into the model's postcode.
     */
    private android.databinding.InverseBindingListener edPostcodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.postcode
            //         is shipping.setPostcode((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edPostcode);
            // shipping (includes shipping.setPostcode..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            if (shippingJavaLangObjectNull) {
                shipping.setPostcode(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the state field's text into the model's state.
     */
    private android.databinding.InverseBindingListener edStateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.state
            //         is shipping.setState((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edState);
            // shipping (includes shipping.setState..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            if (shippingJavaLangObjectNull) {
                shipping.setState(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The country is shown in a text view rather than an edit field, so this listener mostly fires
     * when executeBindings sets the country text. It then passes that text back into setCountry.
     */
    private android.databinding.InverseBindingListener textViewCountryNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shipping.country
            //         is shipping.setCountry((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(textViewCountryName);
            // shipping (includes shipping.setCountry..
            com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
            // shipping != null
            boolean shippingJavaLangObjectNull = false;
            // shipping
            shippingJavaLangObjectNull = (shipping) != (null);
            // As with the other fields, nothing is written while no model is attached.
            if (shippingJavaLangObjectNull) {
                shipping.setCountry(((String) (callbackArg_0)));
            }
        }
    };

    /**
     * Passes 1 to the superclass because only one observable (the shipping model) is watched, in
     * local slot 0. mapBindings collects 15 views into slots 0 to 14, matching the indices cast
     * below.
     */
    public FragmentCheckoutShippingDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.edAddressLine1 = (com.telsavio.msr.views.custom.ClearableEditText) bindings[6];
        this.edAddressLine1.setTag(null);
        this.edAddressLine2 = (com.telsavio.msr.views.custom.ClearableEditText) bindings[7];
        this.edAddressLine2.setTag(null);
        this.edCity = (com.telsavio.msr.views.custom.ClearableEditText) bindings[8];
        this.edCity.setTag(null);
        this.edCompany = (com.telsavio.msr.views.custom.ClearableEditText) bindings[3];
        this.edCompany.setTag(null);
        this.edEmail = (com.telsavio.msr.views.custom.ClearableEditText) bindings[4];
        this.edEmail.setTag(null);
        this.edFirstName = (com.telsavio.msr.views.custom.ClearableEditText) bindings[1];
        this.edFirstName.setTag(null);
        this.edLastName = (com.telsavio.msr.views.custom.ClearableEditText) bindings[2];
        this.edLastName.setTag(null);
        this.edPhone = (com.telsavio.msr.views.custom.ClearableEditText) bindings[5];
        this.edPhone.setTag(null);
        this.edPostcode = (com.telsavio.msr.views.custom.ClearableEditText) bindings[11];
        this.edPostcode.setTag(null);
        this.edState = (com.telsavio.msr.views.custom.ClearableEditText) bindings[9];
        this.edState.setTag(null);
        this.imageViewCountryFlag = (android.support.v7.widget.AppCompatImageView) bindings[14];
        this.layoutCountryPicker = (android.widget.LinearLayout) bindings[13];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[12];
        this.textViewCountryName = (android.support.v7.widget.AppCompatTextView) bindings[10];
        this.textViewCountryName.setTag(null);
        // Tags the root view so that the binding can be found again from it.
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings pass fills every field and installs every text
        // watcher.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, and 0x4 alone selects every branch of executeBindings.
                // For example, 0x4 & 0x7, 0x4 & 0x5 and 0x4 & 0x4 are all non-zero, so every value
                // is read, every view is set and the watchers are attached.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. The field starts at all ones, so it also reports true between
     * construction and the constructor's own invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the shipping variable ID and returns false for any other ID. A value of the
     * wrong type fails at the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30: shipping
        if (BR.shipping == variableId) {
            setShipping((com.telsavio.msr.viewmodels.ShippingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the observed model in slot 0 before storing it, so change events from the model now
     * reach onFieldChange.
     */
    public void setShipping(@Nullable com.telsavio.msr.viewmodels.ShippingViewModel Shipping) {
        updateRegistration(0, Shipping);
        this.mShipping = Shipping;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read all ten text properties and the country. It does
            // not reinstall the watchers, which stay attached from the first pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding object itself that its shipping variable changed.
        notifyPropertyChanged(BR.shipping);
        super.requestRebind();
    }
    @Nullable
    public com.telsavio.msr.viewmodels.ShippingViewModel getShipping() {
        return mShipping;
    }

    /**
     * Local slot 0 is the only observed slot. Returning true marks that a rebind is needed, and
     * unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShipping((com.telsavio.msr.viewmodels.ShippingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps model change events to dirty bits. A change to all properties sets 0x1 for a full
     * refresh, and a country change sets 0x2, which refreshes only the country text.
     */
    private boolean onChangeShipping(com.telsavio.msr.viewmodels.ShippingViewModel Shipping, int fieldId) {
        switch (fieldId) {
            // all properties
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // shipping.country
            case BR.country: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Change events for any other single property return false and set no bit, so the views do
        // not refresh from such an event alone.
        return false;
    }

    /**
     * Applies pending changes to the views. Nothing is read from the model unless a relevant bit
     * was set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shippingPhone = null;
        java.lang.String shippingCity = null;
        java.lang.String shippingPostcode = null;
        java.lang.String shippingEmail = null;
        java.lang.String shippingLastName = null;
        java.lang.String shippingState = null;
        java.lang.String shippingFirstName = null;
        // The model is read once into a local so that the whole pass uses the same instance even
        // if setShipping runs meanwhile.
        com.telsavio.msr.viewmodels.ShippingViewModel shipping = mShipping;
        java.lang.String shippingCountry = null;
        java.lang.String shippingCompany = null;
        java.lang.String shippingAddressLine2 = null;
        java.lang.String shippingAddressLine1 = null;

        // 0x7 covers all three bits, so any pending change reaches the reads below.
        if ((dirtyFlags & 0x7L) != 0) {


            // The ten text getters run only for 0x1 or 0x4. For a country-only change, bits equal
            // 0x2 and 0x2 & 0x5 is 0, so only getCountry runs.
            if ((dirtyFlags & 0x5L) != 0) {

                    // With no model, every local stays null and the fields below are set with null
                    // values.
                    if (shipping != null) {
                        // read shipping.phone
                        shippingPhone = shipping.getPhone();
                        // read shipping.city
                        shippingCity = shipping.getCity();
                        // read shipping.postcode
                        shippingPostcode = shipping.getPostcode();
                        // read shipping.email
                        shippingEmail = shipping.getEmail();
                        // read shipping.lastName
                        shippingLastName = shipping.getLastName();
                        // read shipping.state
                        shippingState = shipping.getState();
                        // read shipping.firstName
                        shippingFirstName = shipping.getFirstName();
                        // read shipping.company
                        shippingCompany = shipping.getCompany();
                        // read shipping.addressLine2
                        shippingAddressLine2 = shipping.getAddressLine2();
                        // read shipping.addressLine1
                        shippingAddressLine1 = shipping.getAddressLine1();
                    }
            }

                // The country is read for any of the three bits because it is the only value that
                // 0x2 refreshes.
                if (shipping != null) {
                    // read shipping.country
                    shippingCountry = shipping.getCountry();
                }
        }
        // Same 0x5 test as the reads, so the ten edit fields are updated only when their values
        // were actually fetched.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edAddressLine1, shippingAddressLine1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edAddressLine2, shippingAddressLine2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edCity, shippingCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edCompany, shippingCompany);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edEmail, shippingEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edFirstName, shippingFirstName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edLastName, shippingLastName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edPhone, shippingPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edPostcode, shippingPostcode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edState, shippingState);
        }
        // Watchers are attached only when 0x4 is set, which is after invalidateAll. Each connects
        // a field to the listener that writes its text back to the model.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edAddressLine1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edAddressLine1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edAddressLine2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edAddressLine2androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edCity, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edCityandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edCompany, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edCompanyandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edEmail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edEmailandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edFirstName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edFirstNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edLastName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edLastNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPhoneandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPostcode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPostcodeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edState, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edStateandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textViewCountryName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textViewCountryNameandroidTextAttrChanged);
        }
        // Any dirty bit refreshes the country text, including the country-only bit 0x2.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCountryName, shippingCountry);
        }
    }

    /**
     * Uses the default binding component and delegates to the four-argument version.
     */
    @NonNull
    public static FragmentCheckoutShippingDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with the given parent and attach choice. The cast holds because this layout's
     * binding class is this class.
     */
    @NonNull
    public static FragmentCheckoutShippingDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCheckoutShippingDetailBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_shipping_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCheckoutShippingDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then checks and wraps the result through bind.
     */
    @NonNull
    public static FragmentCheckoutShippingDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_checkout_shipping_detail, null, false), bindingComponent);
    }
    /**
     * Wraps an existing view using the default binding component.
     */
    @NonNull
    public static FragmentCheckoutShippingDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Refuses any view whose tag is not this layout's root tag and throws a RuntimeException that
     * names the tag it found.
     */
    @NonNull
    public static FragmentCheckoutShippingDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_checkout_shipping_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckoutShippingDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shipping
        flag 1 (0x2L): shipping.country
        flag 2 (0x4L): null
    flag mapping end*/
}
