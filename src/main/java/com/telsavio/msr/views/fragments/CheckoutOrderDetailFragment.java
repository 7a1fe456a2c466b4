/*
 * Builds the order detail checkout page. Each time the view is created, it inflates the layout and
 * binds view models over new billing and shipping records, so nothing entered earlier carries
 * over. The shipping view model is also kept in a field, while the billing one is reached only
 * through the binding.
 */
package com.telsavio.msr.views.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.awesomeformvalidation.AwesomeValidation;
import com.telsavio.msr.R;
import com.telsavio.msr.databinding.FragmentCheckoutOrderDetailBinding;
import com.telsavio.msr.models.BillingData;
import com.telsavio.msr.models.ShippingData;
import com.telsavio.msr.viewmodels.BillingViewModel;
import com.telsavio.msr.viewmodels.ShippingViewModel;
import com.telsavio.msr.views.adapters.CountrySpinnerAdapter;
import com.telsavio.msr.views.adapters.StateSpinnerAdapter;
import com.telsavio.msr.views.custom.ClearableEditText;

import java.util.HashMap;

public class CheckoutOrderDetailFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();

    FragmentCheckoutOrderDetailBinding binding;

    ShippingViewModel shippingViewModel;

    final HashMap stateMap = new HashMap();
    CountrySpinnerAdapter countryAdapter;
    StateSpinnerAdapter stateAdapter;

    private ClearableEditText edBillingName, edBillingStreet,
            edBillingPostcode, edBillingEmail, edBillingCountry, edBillingState,
            edShippingName, edShippingStreet, edShippingPhone, edShippingPostcode;

    private AwesomeValidation mAwesomeValidation;

    private View mView;

    /**
     * Takes no arguments. All page state is created in onCreateView rather than here.
     */
    public static CheckoutOrderDetailFragment newInstance() {
        return new CheckoutOrderDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_order_detail, container, false);
        // New records on every view creation mean that going back to this page starts from fresh
        // objects.
        BillingData billing = new BillingData();
        ShippingData shipping = new ShippingData();
        binding.setBilling(new BillingViewModel(billing));
        // Kept in a field as well as bound, so code in this class can reach the shipping values
        // without going through the binding.
        shippingViewModel = new ShippingViewModel(shipping);
        binding.setShipping(shippingViewModel);
        mView = binding.getRoot();
        return mView;
    }

}
