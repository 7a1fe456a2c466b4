/*
 * Binds the checkout order-method layout to a BillingViewModel in both directions. The constructor
 * maps the inflated views into final fields. setBilling or setVariable attaches a view model and
 * registers it for property callbacks, and onChangeBilling records which property changed as a bit
 * in mDirtyFlags. executeBindings then reads only the dirty properties and pushes them into the
 * text fields, while the inverse listeners push user edits back through the view model's setters.
 * The dirty-flag word is shared between property callbacks and the rebind pass, so each access to
 * it is made under the object's lock.
 */
package com.telsavio.msr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.telsavio.msr.BR;
import com.telsavio.msr.R;
import com.telsavio.msr.viewmodels.BillingViewModel;
import com.telsavio.msr.views.custom.ClearableEditText;

public class FragmentCheckoutOrderMethodBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each given a slot from 12 to 17 in the
     * mapped view array; slots 0 to 11 hold the views that do have expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_view, 12);
        sViewsWithIds.put(R.id.listViewShippingMethod, 13);
        sViewsWithIds.put(R.id.listViewPaymentMethod, 14);
        sViewsWithIds.put(R.id.checkboxUseInvoiceAddress, 15);
        sViewsWithIds.put(R.id.layoutCountryPicker, 16);
        sViewsWithIds.put(R.id.imageViewCountryFlag, 17);
    }

    @NonNull
    public final CheckBox checkboxUseInvoiceAddress;
    @NonNull
    public final ClearableEditText edAddressLine1;
    @NonNull
    public final ClearableEditText edAddressLine2;
    @NonNull
    public final ClearableEditText edCity;
    @NonNull
    public final ClearableEditText edCompany;
    @NonNull
    public final ClearableEditText edEmail;
    @NonNull
    public final ClearableEditText edFirstName;
    @NonNull
    public final ClearableEditText edLastName;
    @NonNull
    public final ClearableEditText edPhone;
    @NonNull
    public final ClearableEditText edPostcode;
    @NonNull
    public final ClearableEditText edState;
    @NonNull
    public final AppCompatImageView imageViewCountryFlag;
    @NonNull
    public final LinearLayout layoutCountryPicker;
    @NonNull
    public final ListView listViewPaymentMethod;
    @NonNull
    public final ListView listViewShippingMethod;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView textViewCountryName;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Current view model, null until setBilling runs; every read checks for null, so an unbound
     * binding writes null text to the fields and drops user edits.
     */
    @Nullable
    private BillingViewModel mBilling;
    /**
     * Runs after each text change on edAddressLine1 once executeBindings has attached it; with no
     * view model bound, the edit stays in the view only.
     */
    private InverseBindingListener edAddressLine1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String addressLine1 = TextViewBindingAdapter.getTextString(edAddressLine1);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setAddressLine1(addressLine1);
            }
        }
    };
    /**
     * Same write-back as the first listener, for the second address line and setAddressLine2.
     */
    private InverseBindingListener edAddressLine2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String addressLine2 = TextViewBindingAdapter.getTextString(edAddressLine2);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setAddressLine2(addressLine2);
            }
        }
    };
    /**
     * Same write-back pattern, for the city field and setCity.
     */
    private InverseBindingListener edCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String city = TextViewBindingAdapter.getTextString(edCity);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setCity(city);
            }
        }
    };
    /**
     * Same write-back pattern, for the company field and setCompany.
     */
    private InverseBindingListener edCompanyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String company = TextViewBindingAdapter.getTextString(edCompany);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setCompany(company);
            }
        }
    };
    /**
     * Same write-back pattern, for the email field and setEmail.
     */
    private InverseBindingListener edEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String email = TextViewBindingAdapter.getTextString(edEmail);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setEmail(email);
            }
        }
    };
    /**
     * Same write-back pattern, for the first-name field and setFirstName.
     */
    private InverseBindingListener edFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String firstName = TextViewBindingAdapter.getTextString(edFirstName);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setFirstName(firstName);
            }
        }
    };
    /**
     * Same write-back pattern, for the last-name field and setLastName.
     */
    private InverseBindingListener edLastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String lastName = TextViewBindingAdapter.getTextString(edLastName);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setLastName(lastName);
            }
        }
    };
    /**
     * Same write-back pattern, for the phone field and setPhone.
     */
    private InverseBindingListener edPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String phone = TextViewBindingAdapter.getTextString(edPhone);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setPhone(phone);
            }
        }
    };
    /**
     * Same write-back pattern, for the postcode field and setPostcode.
     */
    private InverseBindingListener edPostcodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String postcode = TextViewBindingAdapter.getTextString(edPostcode);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setPostcode(postcode);
            }
        }
    };
    /**
     * Same write-back pattern, for the state field and setState.
     */
    private InverseBindingListener edStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String state = TextViewBindingAdapter.getTextString(edState);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setState(state);
            }
        }
    };
    /**
     * Attached to the country name even though it is a plain text view, so any change to its text,
     * however it is made, is passed to setCountry.
     */
    private InverseBindingListener textViewCountryNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the edited text back into the view model
            BillingViewModel billingViewModel = mBilling;
            String country = TextViewBindingAdapter.getTextString(textViewCountryName);

            boolean billingNotNull = billingViewModel != null;
            if (billingNotNull) {
                billingViewModel.setCountry(country);
            }
        }
    };
    /**
     * Bit set of pending work: 0x1 means the view model was replaced or changed as a whole, 0x2
     * through 0x800 each mark one property in onChangeBilling order, and 0x1000 means a full
     * rebind. Starting at -1 sets every bit, so hasPendingBindings reports true from construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentCheckoutOrderMethodBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observer slot, used as local field id 0 for the view model by
        // setBilling and onFieldChange.
        super(bindingComponent, root, 1);
        // 18 is the total view count: slots 0 to 11 for the views bound by expression plus the six
        // id-only views at 12 to 17 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.checkboxUseInvoiceAddress = (CheckBox) bindings[15];
        this.edAddressLine1 = (ClearableEditText) bindings[6];
        // Clears the tag the layout put on this view for mapping; the same is done for each view
        // that has a binding expression.
        this.edAddressLine1.setTag(null);
        this.edAddressLine2 = (ClearableEditText) bindings[7];
        this.edAddressLine2.setTag(null);
        this.edCity = (ClearableEditText) bindings[8];
        this.edCity.setTag(null);
        this.edCompany = (ClearableEditText) bindings[3];
        this.edCompany.setTag(null);
        this.edEmail = (ClearableEditText) bindings[4];
        this.edEmail.setTag(null);
        this.edFirstName = (ClearableEditText) bindings[1];
        this.edFirstName.setTag(null);
        this.edLastName = (ClearableEditText) bindings[2];
        this.edLastName.setTag(null);
        this.edPhone = (ClearableEditText) bindings[5];
        this.edPhone.setTag(null);
        this.edPostcode = (ClearableEditText) bindings[11];
        this.edPostcode.setTag(null);
        this.edState = (ClearableEditText) bindings[9];
        this.edState.setTag(null);
        this.imageViewCountryFlag = (AppCompatImageView) bindings[17];
        this.layoutCountryPicker = (LinearLayout) bindings[16];
        this.listViewPaymentMethod = (ListView) bindings[14];
        this.listViewShippingMethod = (ListView) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[12];
        this.textViewCountryName = (AppCompatTextView) bindings[10];
        this.textViewCountryName.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Requests a full rebind; the first executeBindings pass also attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any per-property bits; nothing is lost because
            // every field mask in executeBindings includes 0x1000.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the billing variable is known; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // 4: billing
        if (BR.billing == variableId) {
            setBilling((BillingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBilling(@Nullable BillingViewModel billing) {
        // Registers slot 0 before storing the field, so property callbacks from the new view model
        // reach onFieldChange as local field 0; the previous view model, if any, is released from
        // that slot.
        updateRegistration(0, billing);
        this.mBilling = billing;
        synchronized (this) {
            // 0x1 is part of every field mask in executeBindings, so a new view model refreshes
            // all eleven text views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.billing);
        super.requestRebind();
    }

    @Nullable
    public BillingViewModel getBilling() {
        return mBilling;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeBilling((BillingViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBilling(BillingViewModel billing, int fieldId) {
        // BR._all arrives when the view model reports that every property changed; it maps to the
        // same bit as replacing the model. Each recognised property sets its own bit and returns
        // true so a rebind is scheduled; an unknown field id returns false and nothing is redrawn.
        if (fieldId == BR._all) {
            // whole object
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.firstName) {
            // firstName
            synchronized (this) {
                // Example: a firstName notification sets 0x2; in executeBindings, 0x2 & 0x1003 is
                // nonzero, so edFirstName is read and rewritten, while 0x2 & 0x1005 is 0, so
                // edLastName is left alone.
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.lastName) {
            // lastName
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.company) {
            // company
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.email) {
            // email
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.phone) {
            // phone
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.addressLine1) {
            // addressLine1
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.addressLine2) {
            // addressLine2
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.city) {
            // city
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.state) {
            // state
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == BR.country) {
            // country
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR.postcode) {
            // postcode
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // while the views are being updated sets a fresh bit and gets its own later pass instead
        // of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value stays null when its property is not dirty or no view model is bound; a value
        // is only written to a view when that view's mask matched, so clean fields keep their
        // text.
        java.lang.String billingAddressLine2 = null;
        java.lang.String billingAddressLine1 = null;
        com.telsavio.msr.viewmodels.BillingViewModel billingViewModel = mBilling;
        java.lang.String billingCountry = null;
        java.lang.String billingCompany = null;
        java.lang.String billingEmail = null;
        java.lang.String billingCity = null;
        java.lang.String billingFirstName = null;
        java.lang.String billingState = null;
        java.lang.String billingLastName = null;
        java.lang.String billingPostcode = null;
        java.lang.String billingPhone = null;

        // 0x1fff covers all thirteen bits; the view model is only read when at least one of them
        // is set.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each mask combines 0x1000, 0x1 and the property's own bit; here 0x1081 means full
            // rebind, view model replaced, or addressLine2 changed.
            if ((dirtyFlags & 0x1081L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.addressLine2
                    billingAddressLine2 = billingViewModel.getAddressLine2();
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.addressLine1
                    billingAddressLine1 = billingViewModel.getAddressLine1();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.country
                    billingCountry = billingViewModel.getCountry();
                }
            }
            if ((dirtyFlags & 0x1009L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.company
                    billingCompany = billingViewModel.getCompany();
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.email
                    billingEmail = billingViewModel.getEmail();
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.city
                    billingCity = billingViewModel.getCity();
                }
            }
            if ((dirtyFlags & 0x1003L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.firstName
                    billingFirstName = billingViewModel.getFirstName();
                }
            }
            if ((dirtyFlags & 0x1201L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.state
                    billingState = billingViewModel.getState();
                }
            }
            if ((dirtyFlags & 0x1005L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.lastName
                    billingLastName = billingViewModel.getLastName();
                }
            }
            if ((dirtyFlags & 0x1801L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.postcode
                    billingPostcode = billingViewModel.getPostcode();
                }
            }
            if ((dirtyFlags & 0x1021L) != 0) {

                if (billingViewModel != null) {
                    // read BillingViewModel.phone
                    billingPhone = billingViewModel.getPhone();
                }
            }
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            // The adapter's setText skips the write when the new text matches what the view
            // already shows, so a value an inverse listener has just copied back is not set again.
            TextViewBindingAdapter.setText(this.edAddressLine1, billingAddressLine1);
        }
        // Watchers are attached only on a full rebind, which the constructor requests, so each
        // view gets its inverse listener once rather than on every property change. The three null
        // callbacks leave the inverse listener as the only one notified.
        if ((dirtyFlags & 0x1000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.edAddressLine1, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edAddressLine1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edAddressLine2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edAddressLine2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edCity, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edCityandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edCompany, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edCompanyandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edEmail, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edEmailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edFirstName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edFirstNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edLastName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edLastNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edPostcode, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edPostcodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edState, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, edStateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.textViewCountryName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, textViewCountryNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            TextViewBindingAdapter.setText(this.edAddressLine2, billingAddressLine2);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            TextViewBindingAdapter.setText(this.edCompany, billingCompany);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            TextViewBindingAdapter.setText(this.edEmail, billingEmail);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            TextViewBindingAdapter.setText(this.edCity, billingCity);
        }
        if ((dirtyFlags & 0x1003L) != 0) {

            TextViewBindingAdapter.setText(this.edFirstName, billingFirstName);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            TextViewBindingAdapter.setText(this.edState, billingState);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            TextViewBindingAdapter.setText(this.edLastName, billingLastName);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setText(this.edPostcode, billingPostcode);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            TextViewBindingAdapter.setText(this.edPhone, billingPhone);
        }
        // The country name is refreshed from the same value that its listener writes back through
        // setCountry.
        if ((dirtyFlags & 0x1401L) != 0) {

            TextViewBindingAdapter.setText(this.textViewCountryName, billingCountry);
        }
    }

    @NonNull
    public static FragmentCheckoutOrderMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutOrderMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding class for it, adding the
        // view to root only when attachToRoot is true.
        return (FragmentCheckoutOrderMethodBinding) DataBindingUtil.<FragmentCheckoutOrderMethodBinding>inflate(inflater, R.layout.fragment_checkout_order_method, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCheckoutOrderMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutOrderMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout attributes on the root element that depend on a
        // parent are not applied; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_checkout_order_method, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCheckoutOrderMethodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCheckoutOrderMethodBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the tag this layout gives its root; a view from another layout
        // fails here with a clear message rather than with a cast error in the constructor.
        // Calling equals on the constant keeps a null tag from throwing.
        if (!"layout/fragment_checkout_order_method_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckoutOrderMethodBinding(bindingComponent, view);
    }
}
