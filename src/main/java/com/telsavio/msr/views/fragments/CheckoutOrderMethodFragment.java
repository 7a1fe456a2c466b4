/*
 * Runs the checkout page where the buyer picks a shipping method and a payment method and enters
 * billing details. onCreateView binds a BillingViewModel over the static BillingData and fetches
 * both method lists from the server into their adapters. It also wires single-choice row taps, a
 * checkbox that copies or clears the customer's address, a country picker and regex field
 * validation. While resumed, the fragment listens on EventBus. When a form event for the method
 * page arrives, onValidateForm checks the selections, the fields and the country in turn; if all
 * pass, it hands the choices to CheckoutOrderPreviewFragment through static setters and posts a
 * navigation event for the next page.
 */
package com.telsavio.msr.views.fragments;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galnevel.awesomeformvalidation.AwesomeValidation;
import com.galnevel.awesomeformvalidation.ValidationStyle;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;
import com.telsavio.msr.R;
import com.telsavio.msr.databinding.FragmentCheckoutOrderMethodBinding;
import com.telsavio.msr.event.EventForm;
import com.telsavio.msr.event.EventFormNavigate;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.models.BillingData;
import com.telsavio.msr.models.CustomerData;
import com.telsavio.msr.models.PaymentMethodModel;
import com.telsavio.msr.models.ShippingMethodModel;
import com.telsavio.msr.restclient.RestClientHelper;
import com.telsavio.msr.utils.FormUtils;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.SneakerUtils;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.utils.ToastUtils;
import com.telsavio.msr.viewmodels.BillingViewModel;
import com.telsavio.msr.views.adapters.PaymentMethodAdapter;
import com.telsavio.msr.views.adapters.ShippingMethodAdapter;
import com.telsavio.msr.views.custom.ClearableEditText;
import com.telsavio.msr.views.custom.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.graphics.Color.YELLOW;

public class CheckoutOrderMethodFragment extends Fragment {

    private final String TAG = this.getClass().getSimpleName();

    private AwesomeValidation mAwesomeValidation;
    /**
     * Read only at the moment the invoice-address box is ticked, so a later setCustomerData call
     * takes effect on the next tick.
     */
    private static CustomerData mCustomerData;

    /**
     * Set to a fresh model when the list starts loading, then to the tapped adapter item.
     * onValidateForm reads its selected flag, so it must refer to the same object the list shows.
     */
    ShippingMethodModel shippingMethod;
    PaymentMethodModel paymentMethod;
    ShippingMethodAdapter shippingMethodAdapter;
    PaymentMethodAdapter paymentMethodAdapter;
    static BillingData data;
    /**
     * Wraps data. The layout binds to it, and onValidateForm reads the country and the full
     * billing data from it.
     */
    BillingViewModel viewModel;

    FragmentCheckoutOrderMethodBinding binding;

    /**
     * Assigned only in addValidationForEditText, which runs only for styles below
     * TEXT_INPUT_LAYOUT. onPause passes edFirstName to hideKeyboard.
     */
    private ClearableEditText edFirstName, edLastName, edEmail, edPhone, edAddress, edCity, edPostcode;
    ImageView imageViewCountryFlag;

    public CheckoutOrderMethodFragment() {

    }

    /**
     * data is static and is assigned here; it is null when the system makes the page again after
     * the process ended, and onCreateView then starts an empty one. Each call replaces the billing
     * data shared by every instance.
     */
    public static CheckoutOrderMethodFragment newInstance() {
        data = new BillingData();
        return new CheckoutOrderMethodFragment();
    }

    /**
     * Static, shared by all instances. It is null when the system makes the page again after the
     * process ended; the invoice-address box then has nothing to copy and clears the fields.
     */
    public static void setCustomerData(CustomerData customerData) {
        mCustomerData = customerData;
        Log.object(mCustomerData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so only the page in front answers form events. onPause
        // unregisters, keeping each register paired with one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        FormUtils.hideKeyboard(getContext(), edFirstName);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateForm(EventForm form) {
        // Events for other pages are ignored. Checks run in the order shipping, payment, fields,
        // country, and only the first failure is reported. The field validator shows its own
        // messages, so no toast is given for that step.
        if (form.getPosition() == EventForm.METHOD_PAGE) {

            if (shippingMethod != null && shippingMethod.isSelected()) {
                if (paymentMethod != null && paymentMethod.isSelected()) {
                    if (mAwesomeValidation.validate()) {
                        // The country starts as the hint text set in onCreateView, so matching
                        // that text means no country was picked.
                        if (StringUtils.isEmpty(viewModel.getCountry()) || viewModel.getCountry().equals(getString(R.string.billing_hint_country))) {
                            ToastUtils.show(getActivity(), R.string.method_toast_select_country);
                        } else {
                            // The preview page receives the choices through its static setters
                            // before the navigation event is posted.
                            CheckoutOrderPreviewFragment.setShippingMethod(shippingMethod);
                            CheckoutOrderPreviewFragment.setPaymentMethod(paymentMethod);
                            CheckoutOrderPreviewFragment.setBillingData(viewModel.getData());
                            int nextPosition = form.getPosition() + 1;
                            EventBus.getDefault().post(new EventFormNavigate(nextPosition));
                        }
                    }
                } else {
                    ToastUtils.show(getActivity(), R.string.method_toast_select_payment_method);
                }
            } else {
                ToastUtils.show(getActivity(), R.string.method_toast_select_shipping_method);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_order_method, container, false);
        if (data == null) data = new BillingData();

        // Only the country goes back to the hint on each view creation, and onValidateForm treats
        // the hint as unset. The other fields in data keep their values.
        data.setCountry(getString(R.string.billing_hint_country));
        viewModel = new BillingViewModel(data);

        binding.setBilling(viewModel);

        ListView listViewShippingMethod = binding.listViewShippingMethod;
        // Starts empty; loadShippingMethods fills it later through updateData.
        shippingMethodAdapter = new ShippingMethodAdapter(getActivity(), new ArrayList<ShippingMethodModel>());
        listViewShippingMethod.setAdapter(shippingMethodAdapter);
        listViewShippingMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ShippingMethodModel> items = shippingMethodAdapter.getItems();
                // Single choice: the tapped row is marked and kept, and every other row is
                // cleared. Tapping row 2 of four leaves rows 0, 1 and 3 unselected and row 2
                // selected, and notifyDataSetChanged then redraws them.
                for (int j = 0; j < items.size(); j++) {
                    if (position == j) {
                        items.get(position).setSelected(true);
                        shippingMethod = items.get(position);
                    } else {
                        items.get(j).setSelected(false);
                    }
                }
                shippingMethodAdapter.notifyDataSetChanged();
            }
        });

        ListView listViewPaymentMethod = binding.listViewPaymentMethod;
        paymentMethodAdapter = new PaymentMethodAdapter(getActivity(), new ArrayList<PaymentMethodModel>());
        listViewPaymentMethod.setAdapter(paymentMethodAdapter);
        listViewPaymentMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<PaymentMethodModel> items = paymentMethodAdapter.getItems();
                // Same single-choice logic as the shipping list, applied to payment rows.
                for (int j = 0; j < items.size(); j++) {
                    if (position == j) {
                        items.get(position).setSelected(true);
                        paymentMethod = items.get(position);
                    } else {
                        items.get(j).setSelected(false);
                    }
                }
                paymentMethodAdapter.notifyDataSetChanged();
            }
        });

        binding.checkboxUseInvoiceAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies only when the box is ticked and customer data exist. Unticking, or
                // ticking with no customer data, wipes the fields instead.
                if (isChecked && mCustomerData != null) {

                    viewModel.setFirstName(mCustomerData.getFirstName());
                    viewModel.setLastName(mCustomerData.getLastName());
                    viewModel.setEmail(mCustomerData.getEmail());
                    viewModel.setPhone(mCustomerData.getPhone());
                    viewModel.setCompany(mCustomerData.getCompany());
                    viewModel.setAddressLine1(mCustomerData.getAddressLine1());
                    viewModel.setAddressLine2(mCustomerData.getAddressLine2());
                    viewModel.setCity(mCustomerData.getCity());
                    viewModel.setState(mCustomerData.getState());
                    viewModel.setCountry(mCustomerData.getCountry());
                    viewModel.setCountryCode(mCustomerData.getCountryCode());
                    // Called after the name and code are set. When the ISO code is found, the
                    // library's name and code replace the customer's and the flag is shown;
                    // otherwise the customer's values remain and the flag is cleared.
                    setCountryView(mCustomerData.getCountryCode());
                    viewModel.setPostcode(mCustomerData.getPostcode());

                } else {

                    viewModel.setFirstName("");
                    viewModel.setLastName("");
                    viewModel.setEmail("");
                    viewModel.setPhone("");
                    viewModel.setCompany("");
                    viewModel.setAddressLine1("");
                    viewModel.setAddressLine2("");
                    viewModel.setCity("");
                    viewModel.setState("");
                    // The country returns to the hint text rather than an empty string, matching
                    // the unset state that onValidateForm checks for. The country code is not
                    // reset here.
                    viewModel.setCountry(getString(R.string.billing_hint_country));
                    setCountryView("");
                    viewModel.setPostcode("");

                }
            }
        });

        // Without a connection, neither list is fetched. They stay empty, so no method can be
        // tapped until the view is built again.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            loadShippingMethods();
            loadPaymentMethods();

        } else {
            SneakerUtils.warning(getActivity(), R.string.internet_not_connected);
        }
        
        // Must run during view creation, because onValidateForm calls validate on
        // mAwesomeValidation when the form event arrives.
        configFormValidation(ValidationStyle.UNDERLABEL.value());
        // Also assigns imageViewCountryFlag, which setCountryView needs when the invoice box is
        // ticked.
        configCountryPicker();

        return binding.getRoot();
    }

    private void loadShippingMethods() {
        // Each request has its own progress bar, hidden on both success and error.
        final ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.show();
        // Replaces any earlier choice with an empty model before the request, so shippingMethod no
        // longer refers to a row of the list until one is tapped.
        shippingMethod = new ShippingMethodModel();
        RestClientHelper.getInstance().get("buynow/ShippingMethods", new RestClientHelper.RestClientListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.json(result);
                    // Expects an object with a ShippingMethods array whose items carry ShippingId,
                    // Shipping_Name and Charges, each read as a string.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("ShippingMethods");
                    ArrayList<ShippingMethodModel> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectMethod = jsonArray.getJSONObject(i);
                        ShippingMethodModel method = new ShippingMethodModel();
                        method.setCode(jsonObjectMethod.getString("ShippingId"));
                        method.setTitle(jsonObjectMethod.getString("Shipping_Name"));
                        method.setPrice(jsonObjectMethod.getString("Charges"));
                        list.add(method);
                    }
                    // The adapter is updated only after every item has parsed. A malformed item
                    // leaves the list as it was and shows the server error instead.
                    shippingMethodAdapter.updateData(list);
                }catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.hide();
                    SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
                }catch (Exception e) {
                    e.printStackTrace();
                    progressBar.hide();
                    SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
                }
                progressBar.hide();
            }

            @Override
            public void onError(String error) {
                progressBar.hide();
                SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
            }
        });
    }

    private void loadPaymentMethods() {
        final ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.show();
        // Same reset as for shipping: the old payment choice is dropped before the new list
        // arrives.
        paymentMethod = new PaymentMethodModel();
        RestClientHelper.getInstance().get("buynow/PaymentMethods", new RestClientHelper.RestClientListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.json(result);
                    // Expects a PaymentModes array whose items carry Id and MethodName. Unlike
                    // shipping, no price is read.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("PaymentModes");
                    ArrayList<PaymentMethodModel> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectMethod = jsonArray.getJSONObject(i);
                        PaymentMethodModel method = new PaymentMethodModel();
                        method.setCode(jsonObjectMethod.getString("Id"));
                        method.setTitle(jsonObjectMethod.getString("MethodName"));
                        list.add(method);
                    }
                    paymentMethodAdapter.updateData(list);
                }catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.hide();
                    SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
                }catch (Exception e) {
                    e.printStackTrace();
                    progressBar.hide();
                    SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
                }
                progressBar.hide();
            }

            @Override
            public void onError(String error) {
                progressBar.hide();
                SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
            }
        });
    }

    private void configCountryPicker() {
        // A dialog titled with the country hint, listing every country the picker library
        // provides.
        final CountryPicker mCountryPicker = CountryPicker.newInstance(getString(R.string.billing_hint_country));
        final LinearLayout layoutCountryPicker = binding.layoutCountryPicker;
        imageViewCountryFlag = binding.imageViewCountryFlag;
        AppCompatTextView textViewCountryName = binding.textViewCountryName;
        mCountryPicker.setCountriesList(Country.getAllCountries());
        mCountryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String iso, String dialingCode, int flag) {
                imageViewCountryFlag.setImageResource(flag);
                viewModel.setCountry(name);
                viewModel.setCountryCode(iso);
                mCountryPicker.dismiss();
            }
        });
        layoutCountryPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog through the fragment manager under a fixed tag each time the
                // row is tapped.
                mCountryPicker.show(getFragmentManager(), "COUNTRY_PICKER");
            }
        });
    }

    private void setCountryView(String countryCode) {
        // Looks the code up in the picker library's country list. When a country is found, its
        // flag, name and code replace what the model had; otherwise only the flag image is cleared
        // with resource id 0.
        Country country = Country.getCountryByISO(countryCode);
        if (country != null) {
            imageViewCountryFlag.setImageResource(country.getFlag());
            viewModel.setCountry(country.getName());
            viewModel.setCountryCode(country.getCode());
        } else {
            imageViewCountryFlag.setImageResource(0);
        }
    }
    
    private void configFormValidation(int value) {
        // The value indexes the styles string array, and initValidation turns the chosen entry
        // back into a ValidationStyle by name. The array order must therefore match the enum's
        // value numbering.
        String[] mStyleArray = getResources().getStringArray(R.array.styles);
        String style = mStyleArray[value];
        // Clears any earlier validator before a new one is made, so reconfiguring does not leave
        // old rules attached.
        clearValidation();
        initValidation(style);
        // Only styles whose value is below TEXT_INPUT_LAYOUT get the edit-text rules. For other
        // styles the edit-text fields are never assigned.
        if (value < ValidationStyle.TEXT_INPUT_LAYOUT.value()) {
            addValidationForEditText(getActivity());
        }
    }

    private void clearValidation() {
        if (mAwesomeValidation != null) {
            mAwesomeValidation.clear();
        }
    }

    private void initValidation(String value) {
        // valueOf throws if the array entry is not the name of an enum constant. The default
        // branch leaves the previous validator in place.
        switch (ValidationStyle.valueOf(value)) {
            case BASIC:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                break;
            case COLORATION:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
                mAwesomeValidation.setColor(YELLOW);
                break;
            case UNDERLABEL:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.UNDERLABEL);
                // Of the styles here, only UNDERLABEL is given a context.
                mAwesomeValidation.setContext(getContext());
                break;
            case TEXT_INPUT_LAYOUT:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
                break;
            default:
                break;
        }
    }

    private void addValidationForEditText(Activity activity) {

        edFirstName = binding.edFirstName;
        edLastName = binding.edLastName;
        edEmail = binding.edEmail;
        edPhone = binding.edPhone;
        edAddress = binding.edAddressLine1;
        edCity = binding.edCity;
        edPostcode = binding.edPostcode;

        // AllCaps upper-cases letters as they are typed, so "sw1a" is stored as "SW1A" before the
        // postcode rule checks it.
        edPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        mAwesomeValidation.addValidation(edFirstName, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.billing_field_invalid_first_name));
        mAwesomeValidation.addValidation(edLastName, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.billing_field_invalid_last_name));
        // Uses Android's built-in email address pattern.
        mAwesomeValidation.addValidation(edEmail, Patterns.EMAIL_ADDRESS, getString(R.string.billing_field_invalid_email));
        // An optional leading plus, then 3 to 17 digits and nothing else: "+4412345" passes, "12"
        // fails as too short, and "123 456" fails on the space.
        mAwesomeValidation.addValidation(edPhone, "^[+]?[0-9]{3,17}$", getString(R.string.billing_field_invalid_phone));
        mAwesomeValidation.addValidation(edAddress, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.billing_field_invalid_address_line1));
        mAwesomeValidation.addValidation(edCity, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.billing_field_invalid_city));
        mAwesomeValidation.addValidation(edPostcode, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.billing_field_invalid_postcode));

    }
}
