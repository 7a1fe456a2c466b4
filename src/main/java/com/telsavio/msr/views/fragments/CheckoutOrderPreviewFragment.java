/*
 * Collects the checkout data that earlier steps set through static setters, shows it as a cart
 * list plus method and total lines, and posts the order to the store when the shared form event
 * arrives for its own position. The totals are always recomputed from the static fields, so the
 * shown figures and the submitted ones come from the same three methods. Submitting shows a
 * spinner and builds a key-value map from the saved quote id, the totals, the vehicle details, the
 * method codes and three address blocks. The form moves on only after a success status, and the
 * store's time is passed to the finish step.
 */
package com.telsavio.msr.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telsavio.msr.R;
import com.telsavio.msr.event.EventForm;
import com.telsavio.msr.event.EventFormNavigate;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.models.BillingData;
import com.telsavio.msr.models.CartItem;
import com.telsavio.msr.models.CustomerData;
import com.telsavio.msr.models.PaymentMethodModel;
import com.telsavio.msr.models.ShippingData;
import com.telsavio.msr.models.ShippingMethodModel;
import com.telsavio.msr.restclient.RestClientHelper;
import com.telsavio.msr.restclient.URLparam.OrderSubmit;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.NumberUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.SneakerUtils;
import com.telsavio.msr.views.adapters.PreviewListAdapter;
import com.telsavio.msr.views.custom.ProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Checkout step 3: the cart, the chosen shipping and payment methods and the totals with the
 * shipping charge. Next (EventForm at position 3) submits the order with everything the earlier
 * steps handed over; once the store accepts it, the cart's quote id is dropped and the form moves
 * to position 4.
 */
public class CheckoutOrderPreviewFragment extends Fragment {

    /**
     * Static like the other steps' data, so the steps hand over their data without an instance.
     */
    private static ArrayList<CartItem> mCartItems;
    /**
     * Also supplies the vehicle make, year and model sent with the order, besides the customer
     * address block.
     */
    private static CustomerData mCustomerData;
    private static ShippingData mShippingData;
    private static BillingData mBillingData;
    /**
     * Its price is a string; getShippingCharges parses it as a double.
     */
    private static ShippingMethodModel mShippingMethod;
    private static PaymentMethodModel mPaymentMethod;

    /**
     * Created with an empty list in onCreateView; showOrder fills it from mCartItems.
     */
    private PreviewListAdapter adapter;
    private View mView;

    public static CheckoutOrderPreviewFragment newInstance() {
        return new CheckoutOrderPreviewFragment();
    }

    public static void setCartItems(ArrayList<CartItem> cartItems) {
        mCartItems = cartItems;
    }

    public static void setCustomerData(CustomerData customerData) {
        mCustomerData = customerData;
    }

    public static void setShippingData(ShippingData shippingData) {
        mShippingData = shippingData;
    }

    public static void setBillingData(BillingData billingData) {
        mBillingData = billingData;
    }

    public static void setShippingMethod(ShippingMethodModel shippingMethod) {
        mShippingMethod = shippingMethod;
    }

    public static void setPaymentMethod(PaymentMethodModel paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, like the other steps.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_checkout_order_preview, container, false);
        adapter = new PreviewListAdapter(getActivity(), R.layout.list_item_preview, new ArrayList<CartItem>());
        ((ListView) mView.findViewById(R.id.listViewPreview)).setAdapter(adapter);
        showOrder();
        return mView;
    }

    /**
     * The pager builds this page while step 2 is still open, so the order is shown again each time
     * the page comes into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mView != null) {
            showOrder();
        }
    }

    private void showOrder() {
        // A null cart leaves the adapter's current rows in place, while the totals below still
        // show, with the subtotal computed as 0.
        if (mCartItems != null) {
            adapter.updateData(mCartItems);
        }
        String pound = getString(R.string.currency_pound);
        if (mShippingMethod != null) {
            // Colons are removed from the title and the price label follows two spaces; e.g. title
            // "Standard:" and price "4.99" give "Standard", two spaces, then the
            // method_label_price text with the currency string followed by 4.99.
            setText(R.id.tvShippingMethod, mShippingMethod.getTitle().replace(":", "") + "  "
                    + String.format(getString(R.string.method_label_price), pound + mShippingMethod.getPrice()));
        }
        if (mPaymentMethod != null) {
            setText(R.id.tvPaymentMethod, mPaymentMethod.getTitle());
        }
        setText(R.id.tvSubTotal, pound + getSubTotal());
        setText(R.id.tvShippingCharges, pound + getShippingCharges());
        setText(R.id.tvGrandTotal, pound + getGrandTotal());
    }

    private void setText(int id, String text) {
        ((TextView) mView.findViewById(id)).setText(text);
    }

    /** The sum of the cart's line totals, rounded to 2 places. */
    static double getSubTotal() {
        double total = 0;
        if (mCartItems != null) {
            for (CartItem cartItem : mCartItems) {
                // Each line's own subtotal is added up, and the sum is rounded once at the end.
                total += cartItem.getSubTotal();
            }
        }
        return NumberUtils.round(total, 2);
    }

    static double getShippingCharges() {
        // No method means no charge; otherwise the price string has to parse as a double, or
        // parseDouble throws to the caller.
        return mShippingMethod == null ? 0 : NumberUtils.round(Double.parseDouble(mShippingMethod.getPrice()), 2);
    }

    static double getGrandTotal() {
        // Rounding the sum again keeps floating-point remainders out of the total; e.g. subtotal
        // 19.99 plus charge 4.99 gives 24.98.
        return NumberUtils.round(getSubTotal() + getShippingCharges(), 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateForm(EventForm form) {
        // Every step hears the event; only position 3 is this one.
        if (form.getPosition() == EventForm.PREVIEW_PAGE) {
            // Without a network, nothing is sent and the form stays on this step; only a warning
            // is shown.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                SneakerUtils.warning(getActivity(), R.string.internet_not_connected);
            } else {
                // The next position is worked out from the triggering event and carried into the
                // response callback.
                submitOrder(form.getPosition() + 1);
            }
        }
    }

    private void submitOrder(final int nextPosition) {
        // A new spinner for each submission; both callbacks hide it before showing any message.
        final ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.show();

        ArrayMap<String, Object> params = new ArrayMap<>();
        // The saved quote id names the store's cart that this order closes.
        params.put(OrderSubmit.QUOTE_ID, PreferencesUtils.CartPref.getSaveQuoteId());
        // Sent as doubles from the same methods the screen used, so the store receives the figures
        // the user saw.
        params.put(OrderSubmit.GRAND_TOTAL, getGrandTotal());
        params.put(OrderSubmit.SUB_TOTAL, getSubTotal());
        params.put(OrderSubmit.SHIPPING_CHARGES, getShippingCharges());
        // Requires the customer data, payment method and shipping method to have been set by the
        // earlier steps.
        params.put(OrderSubmit.VEHICLE_MAKE, mCustomerData.getMake());
        params.put(OrderSubmit.VEHICLE_YEAR, mCustomerData.getYear());
        params.put(OrderSubmit.VEHICLE_MODEL, mCustomerData.getModel());
        params.put(OrderSubmit.PAYMENT_METHOD, mPaymentMethod.getCode());
        params.put(OrderSubmit.SHIPPING_METHOD_ID, mShippingMethod.getCode());
        // Each block lists its twelve keys in putAddress's field order, so a key at the wrong
        // place sends the wrong field under it.
        putAddress(params, mCustomerData, OrderSubmit.CUSTOMER_FIRST_NAME, OrderSubmit.CUSTOMER_LAST_NAME,
                OrderSubmit.CUSTOMER_EMAIL, OrderSubmit.CUSTOMER_COMPANY, OrderSubmit.CUSTOMER_ADDRESS1,
                OrderSubmit.CUSTOMER_ADDRESS2, OrderSubmit.CUSTOMER_COUNTRY_CODE, OrderSubmit.CUSTOMER_COUNTRY_NAME,
                OrderSubmit.CUSTOMER_CITY, OrderSubmit.CUSTOMER_POSTCODE, OrderSubmit.CUSTOMER_STATE,
                OrderSubmit.CUSTOMER_PHONE);
        putAddress(params, mBillingData, OrderSubmit.BILLING_FIRST_NAME, OrderSubmit.BILLING_LAST_NAME,
                OrderSubmit.BILLING_EMAIL, OrderSubmit.BILLING_COMPANY, OrderSubmit.BILLING_ADDRESS1,
                OrderSubmit.BILLING_ADDRESS2, OrderSubmit.BILLING_COUNTRY_CODE, OrderSubmit.BILLING_COUNTRY_NAME,
                OrderSubmit.BILLING_CITY, OrderSubmit.BILLING_POSTCODE, OrderSubmit.BILLING_STATE,
                OrderSubmit.BILLING_PHONE);
        putAddress(params, mShippingData, OrderSubmit.SHIPPING_FIRST_NAME, OrderSubmit.SHIPPING_LAST_NAME,
                OrderSubmit.SHIPPING_EMAIL, OrderSubmit.SHIPPING_COMPANY, OrderSubmit.SHIPPING_ADDRESS1,
                OrderSubmit.SHIPPING_ADDRESS2, OrderSubmit.SHIPPING_COUNTRY_CODE, OrderSubmit.SHIPPING_COUNTRY_NAME,
                OrderSubmit.SHIPPING_CITY, OrderSubmit.SHIPPING_POSTCODE, OrderSubmit.SHIPPING_STATE,
                OrderSubmit.SHIPPING_PHONE);

        RestClientHelper.getInstance().post(OrderSubmit.REQUEST, params, new RestClientHelper.RestClientListener() {
            @Override
            public void onSuccess(String response) {
                progressBar.hide();
                try {
                    Log.json(response);
                    JSONObject jsonResponse = new JSONObject(response);
                    // Only the exact status string success counts as accepted; the response must
                    // be JSON.
                    if (jsonResponse.getString(OrderSubmit.RESPONSE_STATUS).equals("success")) {
                        // The order closed the store's cart, so its quote id is not used again.
                        PreferencesUtils.CartPref.setSaveQuoteId("");
                        // The time is stored before navigating, so the finish page finds it when
                        // it comes into view.
                        CheckoutOrderFinishFragment.setOrderTime(jsonResponse.getString(OrderSubmit.RESPONSE_TIME));
                        EventBus.getDefault().post(new EventFormNavigate(nextPosition));
                    } else {
                        // Any other status keeps the form on this step with a failure dialog, and
                        // the quote id is kept.
                        DialogUtils.showDialogMessage(getActivity(), getString(R.string.dialog_title_order_failed),
                                getString(R.string.dialog_message_order_failed));
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or that lacks the status or time key, ends up here
                    // with the same server-issue message as a failed request.
                    Log.e(e.getMessage());
                    SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
                }
            }

            @Override
            public void onError(String error) {
                Log.e(error);
                progressBar.hide();
                SneakerUtils.error(getActivity(), R.string.sneaker_error_server_issue);
            }
        });
    }

    /**
     * The contact and address fields under the given keys, in this order: first name, last name,
     * email, company, address lines 1 and 2, country code, country, city, postcode, state, phone.
     */
    private static void putAddress(ArrayMap<String, Object> params, ShippingData data, String... keys) {
        // Twelve values in a fixed order; passing fewer keys leaves the trailing fields out, and
        // each key takes the value at its own position.
        String[] values = {data.getFirstName(), data.getLastName(), data.getEmail(), data.getCompany(),
                data.getAddressLine1(), data.getAddressLine2(), data.getCountryCode(), data.getCountry(),
                data.getCity(), data.getPostcode(), data.getState(), data.getPhone()};
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
    }
}
