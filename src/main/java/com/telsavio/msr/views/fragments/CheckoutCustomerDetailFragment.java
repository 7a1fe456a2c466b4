/*
 * Shows the customer and vehicle step of checkout. onCreateView binds a view model over the shared
 * static customer record, presets the country from a saved code or the region preference, and
 * attaches a rule to each field. While the page is resumed it listens on the default EventBus.
 * When an EventForm for the customer position arrives, it checks the rules and that a real country
 * was picked, hands the record to the preview and method pages through their static setters, and
 * posts navigation to the next position.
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

import com.google.common.collect.Range;
import com.galnevel.awesomeformvalidation.AwesomeValidation;
import com.galnevel.awesomeformvalidation.ValidationStyle;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;
import com.telsavio.msr.R;
import com.telsavio.msr.controller.CustomerHandler;
import com.telsavio.msr.controller.CustomerPresenter;
import com.telsavio.msr.databinding.FragmentCheckoutCustomerDetailBinding;
import com.telsavio.msr.event.EventForm;
import com.telsavio.msr.event.EventFormNavigate;
import com.telsavio.msr.models.CustomerData;
import com.telsavio.msr.utils.FormUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.utils.ToastUtils;
import com.telsavio.msr.viewmodels.CustomerViewModel;
import com.telsavio.msr.views.custom.ClearableEditText;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First checkout step: collects customer and vehicle details, validates them and moves to the next
 * form position. The customer model is static and set by newInstance(); a page the system makes
 * again after the process ended starts from an empty one.
 */
public class CheckoutCustomerDetailFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();

    FragmentCheckoutCustomerDetailBinding binding;
    /**
     * Shared by every instance. newInstance() replaces it, and onCreateView() writes into it. It is
     * null when the system makes the page again after the process ended, without newInstance().
     */
    static CustomerData data;
    CustomerViewModel viewModel;

    /**
     * Assigned only in addValidationForEditText, which looks each one up in mView.
     */
    private ClearableEditText edFirstName, edLastName, edEmail, edPhone,
            edAddress, edCity, edPostcode, edMake, edModel, edMakeYear;

    /**
     * Rebuilt by each configFormValidation call and run by onValidateForm when the customer
     * position is asked to validate.
     */
    private AwesomeValidation mAwesomeValidation;

    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment manager never calls onCreateOptionsMenu, so the menu
        // would not be cleared.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means only the page on screen answers form events.
        // EventBus rejects a second registration of the same subscriber, so this must stay paired
        // with the unregister in onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard before the page leaves the screen, so it does not stay open over the
        // next step.
        FormUtils.hideKeyboard(getContext(),edFirstName);
        EventBus.getDefault().unregister(this);
    }

    public static CheckoutCustomerDetailFragment newInstance() {
        // Every instance reads the same static record, so a fresh record here also replaces what
        // an instance already on screen would read.
        data = new CustomerData();
        return new CheckoutCustomerDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_customer_detail, container, false);
        if (data == null) data = new CustomerData();
        // Starts the country at the hint text, which onValidateForm treats as "nothing picked".
        // configCountryPicker then overwrites it if a country code resolves.
        data.setCountry(getString(R.string.customer_hint_country));
        viewModel = new CustomerViewModel(data);
        binding.setCustomer(viewModel);
        binding.setHandler(new CustomerHandler(getActivity(), new CustomerPresenter()));
        // mView must be set before the two config calls, because both look up their views in it.
        mView = binding.getRoot();
        configFormValidation(ValidationStyle.UNDERLABEL.value());
        configCountryPicker();
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items that the activity or other fragments added, so this step shows an empty
        // menu.
        menu.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateForm(EventForm form) {
        // The rules run only for the customer position. Events for other positions are ignored, so
        // other pages' validation never shows errors here.
        if (form.getPosition() == EventForm.CUSTOMER_PAGE &&
                mAwesomeValidation.validate()) {

            // A country equal to the hint means no pick was made and no code resolved. In that
            // case a toast is shown and navigation is held back.
            if (!StringUtils.isEmpty(viewModel.getCountry()) &&
                    !viewModel.getCountry().equals(getString(R.string.customer_hint_country))) {
                // Both later pages get the same record object through static setters. They must
                // receive it before the navigation event is posted.
                CheckoutOrderPreviewFragment.setCustomerData(viewModel.getData());
                CheckoutOrderMethodFragment.setCustomerData(viewModel.getData());
                // From customer position p, the event asks for position p + 1.
                int nextPosition = form.getPosition() + 1;
                EventBus.getDefault().post(new EventFormNavigate(nextPosition));
            } else {
                ToastUtils.show(getActivity(), R.string.customer_toast_select_country);
            }
        }
    }

    private void configCountryPicker() {
        final CountryPicker mCountryPicker =
                CountryPicker.newInstance(getString(R.string.customer_hint_country));
        LinearLayout layout = (LinearLayout) mView.findViewById(R.id.layoutCountryPicker);
        final ImageView imageViewCountryFlag = (ImageView) mView.findViewById(R.id.imageViewCountryFlag);
        final TextView textViewCountryName = (TextView) mView.findViewById(R.id.textViewCountryName);

        // Offers every country the picker knows instead of a limited list.
        mCountryPicker.setCountriesList(Country.getAllCountries());
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                // Updates the flag and writes the name and code into the view model, so the
                // country check in onValidateForm sees the new name.
                imageViewCountryFlag.setImageResource(flagDrawableResID);
                viewModel.setCountry(name);
                viewModel.setCountryCode(code);
                mCountryPicker.dismiss();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCountryPicker.show(getFragmentManager(), "COUNTRY_PICKER");
            }
        });

        Country country;
        // A code already on the record wins. Otherwise the region preference supplies one, for
        // example when a new record has no code yet.
        if (!StringUtils.isEmpty(data.getCountryCode())) {
            country = Country.getCountryByISO(data.getCountryCode());
        } else {
            country = Country.getCountryByISO(PreferencesUtils.Region.getCountryCode());
        }
        // getCountryByISO can give null for an unknown code. The view model then keeps the hint,
        // and validation asks the user to pick a country.
        if (country != null) {
            imageViewCountryFlag.setImageResource(country.getFlag());
            viewModel.setCountry(country.getName());
            viewModel.setCountryCode(country.getCode());
        }
    }

    private void configFormValidation(int styleIndex) {
        // The index selects a name from the styles array, and initValidation parses that name with
        // ValidationStyle.valueOf. An entry that is not a constant name throws
        // IllegalArgumentException.
        String style = getResources().getStringArray(R.array.styles)[styleIndex];
        clearValidation();
        initValidation(style);
        // Field rules are attached only for styles whose index sorts below TEXT_INPUT_LAYOUT. With
        // the UNDERLABEL index passed from onCreateView, this test decides whether any fields are
        // checked.
        if (styleIndex < ValidationStyle.TEXT_INPUT_LAYOUT.value()) {
            addValidationForEditText(getActivity());
        }
    }

    private void clearValidation() {
        // Drops the error state of any earlier validator before a new one replaces it.
        if (mAwesomeValidation != null) mAwesomeValidation.clear();
    }

    private void initValidation(String style) {
        switch (ValidationStyle.valueOf(style)) {
            case BASIC:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                break;
            case COLORATION:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
                mAwesomeValidation.setColor(Color.YELLOW);
                break;
            case UNDERLABEL:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.UNDERLABEL);
                // The under-label style needs a context to build the error labels it places under
                // fields.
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
        edMake = (ClearableEditText) mView.findViewById(R.id.edMake);
        edModel = (ClearableEditText) mView.findViewById(R.id.edModel);
        edMakeYear = (ClearableEditText) mView.findViewById(R.id.edMakeYear);

        // Turns letters to upper case as they are typed, so "sw1a" is stored as "SW1A". setFilters
        // replaces any filters the field already had.
        edPostcode.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        // The pattern needs at least one non-space character: "  Ann" passes, while an empty or
        // all-space value fails. The same pattern guards last name, address, city, postcode, make
        // and model.
        mAwesomeValidation.addValidation(edFirstName, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.customer_field_invalid_first_name));

        mAwesomeValidation.addValidation(edLastName, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.customer_field_invalid_last_name));

        // Uses Android's built-in email pattern rather than a hand-written one.
        mAwesomeValidation.addValidation(edEmail, Patterns.EMAIL_ADDRESS,
                getString(R.string.customer_field_invalid_email));

        // Allows one optional leading plus, then 3 to 17 digits only. "+4412345" passes; "12",
        // "123 456" and "123-456" fail.
        mAwesomeValidation.addValidation(edPhone, "^[+]?[0-9]{3,17}$",
                getString(R.string.customer_field_invalid_phone));

        mAwesomeValidation.addValidation(edAddress, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.customer_field_invalid_address_line1));

        mAwesomeValidation.addValidation(edCity, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.customer_field_invalid_city));

        mAwesomeValidation.addValidation(edPostcode, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.customer_field_invalid_postcode));

        mAwesomeValidation.addValidation(edMake, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.customer_field_invalid_make));

        mAwesomeValidation.addValidation(edModel, "(?m)^\\s*\\S+[\\s\\S]*$",
                getString(R.string.customer_field_invalid_model));

        // A closed range accepts both ends: 1900 and the current year pass, while 1899 and next
        // year fail. The upper bound is read when the rules are added, not when the form is
        // checked.
        mAwesomeValidation.addValidation(edMakeYear,
                Range.closed(1900, Calendar.getInstance().get(Calendar.YEAR)),
                getString(R.string.customer_field_invalid_year));
    }

}
