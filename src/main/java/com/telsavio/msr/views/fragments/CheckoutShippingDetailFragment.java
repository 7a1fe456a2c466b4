/*
 * Collects the shipping name, contact details and address during checkout, and passes them on when
 * the host asks. newInstance() resets the shared ShippingData. onCreateView() wraps that data in a
 * ShippingViewModel bound to the layout, registers the field rules and picks a starting country.
 * While resumed, the fragment listens on EventBus for an EventForm. For the shipping page it
 * checks the fields and the country, hands the data to CheckoutOrderPreviewFragment and posts an
 * EventFormNavigate for the next position.
 */
package com.telsavio.msr.views.fragments;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevel.awesomeformvalidation.AwesomeValidation;
import com.galnevel.awesomeformvalidation.ValidationStyle;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;
import com.telsavio.msr.R;
import com.telsavio.msr.databinding.FragmentCheckoutShippingDetailBinding;
import com.telsavio.msr.event.EventForm;
import com.telsavio.msr.event.EventFormNavigate;
import com.telsavio.msr.models.ShippingData;
import com.telsavio.msr.utils.FormUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.utils.ToastUtils;
import com.telsavio.msr.viewmodels.ShippingViewModel;
import com.telsavio.msr.views.custom.ClearableEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckoutShippingDetailFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();
    /**
     * Built by initValidation() and given its field rules in addValidationForEditText();
     * onValidateForm() calls validate() on it, so it must exist before any EventForm is handled.
     */
    private AwesomeValidation mAwesomeValidation;
    private View mView;

    /**
     * These field references are assigned only in addValidationForEditText(), which runs only for
     * style indexes below TEXT_INPUT_LAYOUT's; onPause() also uses edFirstName to hide the
     * keyboard.
     */
    private ClearableEditText edFirstName;
    private ClearableEditText edLastName;
    private ClearableEditText edEmail;
    private ClearableEditText edPhone;

    private ClearableEditText edAddress;
    private ClearableEditText edCity;
    private ClearableEditText edPostcode;

    /**
     * Recreated in each onCreateView() around the shared data; the country picker listener and
     * onValidateForm() read and write the form through it.
     */
    ShippingViewModel viewModel;
    FragmentCheckoutShippingDetailBinding binding;
    /**
     * Static, so every instance shares it. newInstance() assigns it; it is null when the system
     * makes the page again after the process ended, and onCreateView then starts an empty one. A
     * later newInstance() replaces the data for all instances.
     */
    static ShippingData data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu() is not called and the menu would not be cleared
        // while this page shows.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume() and onPause(), so EventForm posts reach this page
        // only while it is resumed; the two calls must stay paired in these callbacks.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        FormUtils.hideKeyboard(getContext(), edFirstName);
        EventBus.getDefault().unregister(this);
    }

    public static CheckoutShippingDetailFragment newInstance() {
        CheckoutShippingDetailFragment fragment = new CheckoutShippingDetailFragment();
        // Each new instance replaces the shared data with an empty ShippingData, so a fresh
        // checkout starts with blank fields.
        data = new ShippingData();
        return fragment;
    }

    public CheckoutShippingDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_shipping_detail, container, false);
        if (data == null) data = new ShippingData();
        // Puts the hint text in as the country, which onValidateForm() treats as no country
        // chosen; configCountryPicker() replaces it when an ISO code resolves to a Country.
        data.setCountry(getString(R.string.shipping_hint_country));
        viewModel = new ShippingViewModel(data);
        binding.setShipping(viewModel);
        mView = binding.getRoot();
        // Both setup calls look up views through mView, so they must run after it is assigned
        // above.
        configFormValidation(ValidationStyle.UNDERLABEL.value());
        configCountryPicker();
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Empties the menu so this page shows no action items.
        menu.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateForm(EventForm form) {
        // Only events for the shipping page are handled; events for other positions are ignored.
        if (form.getPosition() == EventForm.SHIPPING_PAGE) {
            // validate() checks every registered field rule; if it returns false the method ends
            // with no toast and no navigation.
            if (mAwesomeValidation.validate()) {
                // A country counts as chosen only if it is non-empty and differs from the hint
                // text. For example, if no ISO code resolved in configCountryPicker(), the hint
                // stays and the toast below shows.
                if (!StringUtils.isEmpty(viewModel.getCountry()) &&
                        !viewModel.getCountry().equals(getString(R.string.shipping_hint_country))) {
                    // The data is handed over before the navigation event is posted.
                    CheckoutOrderPreviewFragment.setShippingData(viewModel.getData());
                    // The target is one past this page: if SHIPPING_PAGE were 1, the event would
                    // carry 2.
                    int nextPosition = form.getPosition() + 1;
                    EventBus.getDefault().post(new EventFormNavigate(nextPosition));
                } else {
                    ToastUtils.show(getActivity(), R.string.shipping_toast_select_country);
                }
            }
        }
    }

    /**
     * Builds the country picker dialog, opens it when the country row is tapped and fills in a
     * starting country.
     */
    private void configCountryPicker() {
        final CountryPicker mCountryPicker =
                CountryPicker.newInstance(getString(R.string.customer_hint_country));

        LinearLayout layout = (LinearLayout) mView.findViewById(R.id.layoutCountryPicker);
        final ImageView imageViewCountryFlag = (ImageView) mView.findViewById(R.id.imageViewCountryFlag);
        final TextView textViewCountryName = (TextView) mView.findViewById(R.id.textViewCountryName);
        mCountryPicker.setCountriesList(Country.getAllCountries());

        // On a pick, the flag image and the view model's country name and code change together,
        // then the dialog closes.
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                imageViewCountryFlag.setImageResource(flagDrawableResID);
                viewModel.setCountry(name);
                viewModel.setCountryCode(code);
                mCountryPicker.dismiss();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCountryPicker.show(getFragmentManager(), "COUNTRY_PICKER");
            }
        });


        Country country;
        // A saved country code takes priority, then the region code from PreferencesUtils; if
        // neither resolves to a Country, the hint text set in onCreateView() remains and the form
        // cannot advance.
        if (!StringUtils.isEmpty(data.getCountryCode())) {
            country = Country.getCountryByISO(data.getCountryCode());
        } else {
            country = Country.getCountryByISO(PreferencesUtils.Region.getCountryCode());
        }
        if (country != null) {
            imageViewCountryFlag.setImageResource(country.getFlag());
            viewModel.setCountry(country.getName());
            viewModel.setCountryCode(country.getCode());
        }
    }

    private void configFormValidation(int styleIndex) {
        // The index picks a name from the styles string array, and ValidationStyle.valueOf() needs
        // that name to match an enum constant exactly or it throws IllegalArgumentException.
        String mSelectedValidationStyleName = getResources().getStringArray(R.array.styles)[styleIndex];
        // Clears the rules of any earlier validator before initValidation() replaces it.
        clearValidation();
        initValidation(mSelectedValidationStyleName);

        // Field rules and field references are set up only for styles whose index is below
        // TEXT_INPUT_LAYOUT's.
        if (styleIndex < ValidationStyle.TEXT_INPUT_LAYOUT.value()) {
            /**
             * Adding from Activity
             */

            addValidationForEditText(getActivity());
        }
    }

    private void clearValidation() {
        if (mAwesomeValidation != null) {
            mAwesomeValidation.clear();
        }
    }

    private void initValidation(String mSelectedValidationStyleName) {
        switch (ValidationStyle.valueOf(mSelectedValidationStyleName)) {
            case BASIC:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                break;
            case COLORATION:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
                mAwesomeValidation.setColor(Color.YELLOW);
                break;
            case UNDERLABEL:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.UNDERLABEL);
                // UNDERLABEL is the only style given a Context here.
                mAwesomeValidation.setContext(getContext());
                break;
            case TEXT_INPUT_LAYOUT:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
                break;
        }
    }

    private void addValidationForEditText(Activity activity) {
        edFirstName = (ClearableEditText) mView.findViewById(R.id.edFirstName);
        edLastName = (ClearableEditText) mView.findViewById(R.id.edLastName);
        edEmail = (ClearableEditText) mView.findViewById(R.id.edEmail);
        edPhone = (ClearableEditText) mView.findViewById(R.id.edPhone);
        edAddress = (ClearableEditText) mView.findViewById(R.id.edAddressLine1);
        edCity = (ClearableEditText) mView.findViewById(R.id.edCity);
        edPostcode = (ClearableEditText) mView.findViewById(R.id.edPostcode);
        // Letters are upper-cased as typed, so the postcode is stored and validated in capitals.
        edPostcode.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        // Accepts any text containing at least one non-whitespace character: " A" passes, while
        // empty or all-space input fails.
        mAwesomeValidation.addValidation(edFirstName, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.shipping_field_invalid_first_name));

        mAwesomeValidation.addValidation(edLastName, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.shipping_field_invalid_last_name));

        mAwesomeValidation.addValidation(edEmail, Patterns.EMAIL_ADDRESS,
                getString(R.string.shipping_field_invalid_email));

        // Accepts an optional leading plus followed by 3 to 17 digits and nothing else:
        // "+441234567" passes, "12" and "123 456" fail.
        mAwesomeValidation.addValidation(edPhone, "^[+]?[0-9]{3,17}$",
                getString(R.string.shipping_field_invalid_phone));

        mAwesomeValidation.addValidation(edAddress, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.shipping_field_invalid_address_line1));

        mAwesomeValidation.addValidation(edCity, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.shipping_field_invalid_city));

        // The postcode gets the same non-blank rule, so its format is not otherwise checked.
        mAwesomeValidation.addValidation(edPostcode, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.shipping_field_invalid_postcode));

    }


}
