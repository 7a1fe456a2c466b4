// Stand-in for Google Play Billing's client (com.android.billingclient 1.x), which is not served: there is no
// Play store here. It answers unpaid: nothing is owned and a launched purchase flow stays open until a test
// calls pay(sku) or cancel() for it, standing for the user in Play's purchase sheet. Owned SKUs are kept in
// a preferences file of the app's own, as Play keeps them on the device for the account.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** The store's catalogue: sku, title, price, description (all in-app products). */
    private static final List<String[]> CATALOGUE = Arrays.asList(
            new String[]{"msr_touchmenot", "Drunk mode", "£1.99", "Locks the kit until you pass a sobriety check."},
            new String[]{"msr_nightingale", "Watch control", "£0.99", "Drive the kit's buttons from a paired watch."});

    /** The open purchase flow, if any: its client and sku. */
    private static BillingClient flowClient;
    private static String flowSku;

    private final SharedPreferences owned;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.owned = context.getApplicationContext().getSharedPreferences("play-billing-standin", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** Test call: the user pays in the open purchase flow for this sku; the app's listener hears OK. */
    public static boolean pay(String sku) {
        if (flowClient == null || !sku.equals(flowSku)) return false;
        BillingClient client = flowClient;
        flowClient = null;
        client.owned.edit().putBoolean(sku, true).commit();
        client.answer(BillingResponse.OK, Collections.singletonList(new Purchase(sku)));
        return true;
    }

    /** Test call: the user closes the open purchase flow. */
    public static void cancel() {
        if (flowClient != null) flowClient.answer(BillingResponse.USER_CANCELED, null);
        flowClient = null;
    }

    private void answer(final int response, final List<Purchase> purchases) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(response, purchases);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Every caller hears that setup finished, also while an earlier connection is still being made. */
    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
        if (flowClient == this) flowClient = null;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            for (String sku : owned.getAll().keySet()) purchases.add(new Purchase(sku));
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /** Details of the asked skus of that type that the catalogue holds; a null list asks for none. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        if (SkuType.INAPP.equals(params.getSkuType()) && params.getSkusList() != null) {
            for (String[] item : CATALOGUE) {
                if (params.getSkusList().contains(item[0])) {
                    details.add(new SkuDetails(item[0], item[1], item[2], item[3], SkuType.INAPP));
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    /** Opens Play's purchase sheet for the sku; it stays open until the user (a test) pays or cancels. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        flowClient = this;
        flowSku = params.getSku();
        return BillingResponse.OK;
    }
}
