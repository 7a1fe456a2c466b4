/*
 * Connects a customer detail form layout to a CustomerViewModel and a CustomerHandler in both
 * directions, using Android data binding. Setting either variable marks bits in a shared dirty
 * mask and asks for a rebind; executeBindings later takes and clears that mask under a lock and
 * refreshes only the views whose bits are set. Text typed into any of the thirteen editable
 * fields, or shown in the country name view, goes back through one InverseBindingListener per view
 * into the matching view-model setter, but only after a full invalidation has attached the text
 * watchers. Change notifications from the observed view model arrive through onFieldChange and
 * mark either the whole customer or just its country as dirty. Instances come from the static
 * inflate and bind factories, which require the root view to carry this layout's tag.
 */
package com.telsavio.msr.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;
import com.telsavio.msr.controller.CustomerHandler;
import com.telsavio.msr.viewmodels.CustomerViewModel;

/**
 * Every located view is a public final field except the root, which stays private as mboundView0.
 * The views are fixed for the object's life, while the two bound variables can be replaced at any
 * time through their setters.
 */
public class FragmentCheckoutCustomerDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * Passed to mapBindings as null, so no included layouts are described for this layout.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by id and placed at fixed slots 16 to 19 of the bindings
        // array. None of them is touched by executeBindings, and the constructor leaves their tags
        // as they are.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 16);
        sViewsWithIds.put(R.id.layoutCountryPicker, 17);
        sViewsWithIds.put(R.id.imageViewCountryFlag, 18);
        sViewsWithIds.put(R.id.textView2, 19);
    }
    // views
    @NonNull
    public final android.widget.TextView buttonPrivacyPolicy;
    /**
     * Each ClearableEditText below is filled from a fixed bindings slot in the constructor.
     * executeBindings writes its text under mask 0x9, and its own inverse listener reads the text
     * back.
     */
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
    public final com.telsavio.msr.views.custom.ClearableEditText edMake;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edMakeYear;
    @NonNull
    public final com.telsavio.msr.views.custom.ClearableEditText edModel;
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
     * Root of the layout at bindings slot 0; only its tag is reset, and no value is ever bound to
     * it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView textView2;
    /**
     * The only view besides the edit fields that receives view-model text. It is refreshed under
     * the wider mask 0xd, so a country-only change updates it without rewriting the other fields.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatTextView textViewCountryName;
    // variables
    @Nullable
    private CustomerHandler mHandler;
    /**
     * Observed through local field slot 0, registered in setCustomer. While it is null, the
     * inverse listeners drop user edits and executeBindings passes null strings to the views.
     */
    @Nullable
    private CustomerViewModel mCustomer;
    // listeners
    private android.databinding.InverseBindingListener edAddressLine1androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change of edAddressLine1 once its watcher is installed, reads the
        // current text as a String and hands it to setAddressLine1. mCustomer is read at call
        // time, so the listener follows later setCustomer calls without being rebuilt.
        @Override
        public void onChange() {
            // Inverse of viewModel.addressLine1
            //         is viewModel.setAddressLine1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edAddressLine1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            // With no customer set, the typed text stays only in the view and is not stored
            // anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setAddressLine1(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern as the address-line-1 listener, sending edAddressLine2 text into
     * setAddressLine2. The listeners below repeat it one field at a time, each with its own view
     * and setter.
     */
    private android.databinding.InverseBindingListener edAddressLine2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.addressLine2
            //         is viewModel.setAddressLine2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edAddressLine2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setAddressLine2(callbackArg_0);
            }
        }
    };
    /**
     * Pushes edCity text into setCity, or drops it when no customer is set.
     */
    private android.databinding.InverseBindingListener edCityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.city
            //         is viewModel.setCity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edCity);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setCity(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edCompanyandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.company
            //         is viewModel.setCompany((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edCompany);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setCompany(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edEmailandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edEmail);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setEmail(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edFirstNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firstName
            //         is viewModel.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edFirstName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setFirstName(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edLastNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.lastName
            //         is viewModel.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edLastName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setLastName(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edMakeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.make
            //         is viewModel.setMake((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edMake);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setMake(callbackArg_0);
            }
        }
    };
    /**
     * Text from edMakeYear goes to setYear. executeBindings fills the same view from getYear, so
     * the two directions use one property.
     */
    private android.databinding.InverseBindingListener edMakeYearandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.year
            //         is viewModel.setYear((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edMakeYear);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setYear(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edModelandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.model
            //         is viewModel.setModel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edModel);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setModel(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            //         is viewModel.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edPhone);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPhone(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edPostcodeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.postcode
            //         is viewModel.setPostcode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edPostcode);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPostcode(callbackArg_0);
            }
        }
    };
    private android.databinding.InverseBindingListener edStateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state
            //         is viewModel.setState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edState);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setState(callbackArg_0);
            }
        }
    };
    /**
     * The country name view is watched like the edit fields even though it is an
     * AppCompatTextView, and its text is passed to setCountry.
     */
    private android.databinding.InverseBindingListener textViewCountryNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.country
            //         is viewModel.setCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(textViewCountryName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            CustomerViewModel viewModel = mCustomer;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setCountry(callbackArg_0);
            }
        }
    };
    // Dirty flag
    private   long mDirtyFlags = -1L;

    public FragmentCheckoutCustomerDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The argument 1 reserves one observed-field slot, which setCustomer fills with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // mapBindings walks the inflated tree and fills a 20-slot array. Tagged views land at
        // slots 0 to 15, and the id-mapped views at 16 to 19.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.buttonPrivacyPolicy = (android.widget.TextView) bindings[1];
        // Once the view is stored, its tag is set to null. The same is done for every view taken
        // from slots 0 to 15, but not for slots 16 to 19.
        this.buttonPrivacyPolicy.setTag(null);
        this.edAddressLine1 = (com.telsavio.msr.views.custom.ClearableEditText) bindings[7];
        this.edAddressLine1.setTag(null);
        this.edAddressLine2 = (com.telsavio.msr.views.custom.ClearableEditText) bindings[8];
        this.edAddressLine2.setTag(null);
        this.edCity = (com.telsavio.msr.views.custom.ClearableEditText) bindings[9];
        this.edCity.setTag(null);
        this.edCompany = (com.telsavio.msr.views.custom.ClearableEditText) bindings[4];
        this.edCompany.setTag(null);
        this.edEmail = (com.telsavio.msr.views.custom.ClearableEditText) bindings[5];
        this.edEmail.setTag(null);
        this.edFirstName = (com.telsavio.msr.views.custom.ClearableEditText) bindings[2];
        this.edFirstName.setTag(null);
        this.edLastName = (com.telsavio.msr.views.custom.ClearableEditText) bindings[3];
        this.edLastName.setTag(null);
        this.edMake = (com.telsavio.msr.views.custom.ClearableEditText) bindings[13];
        this.edMake.setTag(null);
        this.edMakeYear = (com.telsavio.msr.views.custom.ClearableEditText) bindings[15];
        this.edMakeYear.setTag(null);
        this.edModel = (com.telsavio.msr.views.custom.ClearableEditText) bindings[14];
        this.edModel.setTag(null);
        this.edPhone = (com.telsavio.msr.views.custom.ClearableEditText) bindings[6];
        this.edPhone.setTag(null);
        this.edPostcode = (com.telsavio.msr.views.custom.ClearableEditText) bindings[12];
        this.edPostcode.setTag(null);
        this.edState = (com.telsavio.msr.views.custom.ClearableEditText) bindings[10];
        this.edState.setTag(null);
        this.imageViewCountryFlag = (android.support.v7.widget.AppCompatImageView) bindings[18];
        this.layoutCountryPicker = (android.widget.LinearLayout) bindings[17];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[16];
        this.textView2 = (android.widget.TextView) bindings[19];
        this.textViewCountryName = (android.support.v7.widget.AppCompatTextView) bindings[11];
        this.textViewCountryName.setTag(null);
        // Ties the root view to this binding object before the first binding pass is requested.
        setRootTag(root);
        // Must come after every field is assigned, because the pass it schedules dereferences
        // these views and installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 alone is enough for a full pass, since every
                // mask tested in executeBindings (0xa, 0xd, 0x9, 0x8) contains it. During
                // construction this replaces the field's initial -1L.
                mDirtyFlags = 0x8L;
        }
        // Asks the base class to schedule a binding pass, which ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value; executeBindings
            // resets the mask to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false with nothing changed, so the caller can tell this binding
        // has no such variable. A value of the wrong type for a known id fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((CustomerHandler) variable);
        }
        else if (BR.customer == variableId) {
            setCustomer((CustomerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The handler is not observed; only bit 0x2 is set. The next pass therefore refreshes just the
     * privacy-policy click listener: 0x2 & 0xa is nonzero, while 0x2 & 0xd and 0x2 & 0x9 are both
     * zero.
     */
    public void setHandler(@Nullable CustomerHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the new handler to anyone observing this binding itself, then schedules the
        // pass.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Nullable
    public CustomerHandler getHandler() {
        return mHandler;
    }
    public void setCustomer(@Nullable CustomerViewModel Customer) {
        // Moves the observation in slot 0 from the previous view model to the new one. The new
        // model's later notifications then reach onFieldChange with localFieldId 0.
        updateRegistration(0, Customer);
        this.mCustomer = Customer;
        synchronized(this) {
            // Bit 0x1 refreshes all thirteen edit fields and, because 0x1 lies inside 0xd, the
            // country name as well.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.customer);
        super.requestRebind();
    }
    @Nullable
    public CustomerViewModel getCustomer() {
        return mCustomer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, by setCustomer. Any other slot returns false, reporting
        // that nothing here changed.
        switch (localFieldId) {
            case 0 :
                return onChangeCustomer((CustomerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomer(CustomerViewModel Customer, int fieldId) {
        // BR._all marks the whole customer dirty with 0x1. BR.country sets only 0x4, which
        // refreshes textViewCountryName alone because 0x4 & 0x9 is zero. Any other field id sets
        // no bit and returns false, so a change to a single property such as email marks nothing
        // dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.country) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, and the views are updated outside it. A
        // setter that runs meanwhile sets fresh bits and requests another pass, so its change
        // reaches the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null and are filled only when their mask matches. Each write below is
        // guarded by the same mask as its read, so no unread value ever reaches a view.
        android.view.View.OnClickListener handlerOnPrivacyPolicyAndroidViewViewOnClickListener = null;
        // Both variables are read once into locals, so every step of this pass uses the same
        // handler and view model.
        com.telsavio.msr.controller.CustomerHandler handler = mHandler;
        java.lang.String viewModelAddress1 = null;
        java.lang.String viewModelCity = null;
        com.telsavio.msr.viewmodels.CustomerViewModel viewModel = mCustomer;
        java.lang.String viewModelCompanyName = null;
        java.lang.String viewModelAddress2 = null;
        java.lang.String viewModelMake = null;
        // Holds the value of getYear, which is later written to edMakeYear.
        java.lang.String viewModelDriverAge = null;
        java.lang.String viewModelFirstName = null;
        java.lang.String viewModelEmail = null;
        java.lang.String viewModelModel = null;
        java.lang.String viewModelLastName = null;
        java.lang.String viewModelCountryName = null;
        java.lang.String viewModelPhone = null;
        java.lang.String viewModelPostcode = null;
        java.lang.String viewModelState = null;

        // Mask 0xa means the handler changed (0x2) or a full pass is due (0x8). With no handler,
        // the click listener stays null.
        if ((dirtyFlags & 0xaL) != 0) {
                // read handler.onPrivacyPolicy()
                handlerOnPrivacyPolicyAndroidViewViewOnClickListener = (((handler) != (null)) ? (handler.onPrivacyPolicy()) : (null));
        }
        // Mask 0xd covers the customer (0x1), its country (0x4) and a full pass (0x8). For
        // example, a country-only change of 0x4 enters here but fails the inner 0x9 test, so
        // getCountry is the only getter called.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.addressLine1
                    viewModelAddress1 = viewModel.getAddressLine1();
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                    // read viewModel.company
                    viewModelCompanyName = viewModel.getCompany();
                    // read viewModel.addressLine2
                    viewModelAddress2 = viewModel.getAddressLine2();
                    // read viewModel.make
                    viewModelMake = viewModel.getMake();
                    // read viewModel.year
                    viewModelDriverAge = viewModel.getYear();
                    // read viewModel.firstName
                    viewModelFirstName = viewModel.getFirstName();
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                    // read viewModel.model
                    viewModelModel = viewModel.getModel();
                    // read viewModel.lastName
                    viewModelLastName = viewModel.getLastName();
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                    // read viewModel.postcode
                    viewModelPostcode = viewModel.getPostcode();
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
            }
            // Country is read under the wider mask, so both a whole-customer change and a
            // country-only notification reach it.
            if (viewModel != null) {
                // read viewModel.country
                viewModelCountryName = viewModel.getCountry();
            }
        }
        // Uses the same mask as the read above; setting null clears any click listener on the
        // privacy-policy view.
        if ((dirtyFlags & 0xaL) != 0) {
            this.buttonPrivacyPolicy.setOnClickListener(handlerOnPrivacyPolicyAndroidViewViewOnClickListener);
        }
        // All thirteen edit fields are written together from the values read under 0x9; with no
        // customer, each receives null.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edAddressLine1, viewModelAddress1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edAddressLine2, viewModelAddress2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edCity, viewModelCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edCompany, viewModelCompanyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edEmail, viewModelEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edFirstName, viewModelFirstName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edLastName, viewModelLastName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edMake, viewModelMake);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edMakeYear, viewModelDriverAge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edModel, viewModelModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edPhone, viewModelPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edPostcode, viewModelPostcode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.edState, viewModelState);
        }
        // Within this class, bit 0x8 comes from invalidateAll and from the initial -1L. The
        // watchers that feed the inverse listeners are therefore installed on the first pass and
        // again after any later invalidateAll, never on ordinary customer or handler changes.
        if ((dirtyFlags & 0x8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edAddressLine1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edAddressLine1androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edAddressLine2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edAddressLine2androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edCity, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edCityandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edCompany, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edCompanyandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edEmail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edEmailandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edFirstName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edFirstNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edLastName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edLastNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edMake, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edMakeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edMakeYear, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edMakeYearandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edModel, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edModelandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPhoneandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPostcode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPostcodeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edState, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edStateandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textViewCountryName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textViewCountryNameandroidTextAttrChanged);
        }
        // Uses the same 0xd mask as the country read, so a country-only change updates this view
        // without touching the edit fields.
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCountryName, viewModelCountryName);
        }
    }
    @NonNull
    public static com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component; the four-argument variant does the work.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When a parent is given, DataBindingUtil inflates this layout resource and builds the
        // binding from it. attachToRoot decides whether the result is added to root.
        return android.databinding.DataBindingUtil.<FragmentCheckoutCustomerDetailBinding>inflate(inflater, com.telsavio.msr.R.layout.fragment_checkout_customer_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so that the tag
        // check applies.
        return bind(inflater.inflate(com.telsavio.msr.R.layout.fragment_checkout_customer_detail, null, false), bindingComponent);
    }
    @NonNull
    public static com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding bind(@NonNull android.view.View view) {
        // Supplies the default component and delegates to the two-argument bind.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string. A view from any other layout throws
        // RuntimeException with the tag it found, and so does a view with no tag, because
        // equals(null) is false.
        if (!"layout/fragment_checkout_customer_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first full binding pass.
        return new com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): customer
        flag 1 (0x2L): handler
        flag 2 (0x4L): customer.country
        flag 3 (0x8L): null
    flag mapping end*/
}
