// Stand-in for Google Play Billing's client (com.android.billingclient 1.x), which is not served: there is no
// Play store here. It answers unpaid: nothing is owned and a purchase flow ends USER_CANCELED, unless a test has
// paid for that sku first (pay(context, sku), standing for the user paying in Play's purchase sheet). Payments
// and owned skus are kept in a preferences file in the app's data, as Play keeps them on the device.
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

    private static final String PAID = "paid:";
    private static final String OWNED = "owned:";

    private final SharedPreferences store;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.store = context.getApplicationContext().getSharedPreferences("play-billing-standin", Context.MODE_PRIVATE);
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
            // Builds even when no listener was set, whereas the real builder throws
            // IllegalArgumentException without one.
            return new BillingClient(context, listener);
        }
    }

    /** Test call: the user pays for the sku, so the next purchase flow for it succeeds. */
    public static void pay(Context context, String sku) {
        new BillingClient(context, null).store.edit().putBoolean(PAID + sku, true).commit();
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
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Answers whether or not setup has finished. The real client answers SERVICE_DISCONNECTED
        // with no list while it is not ready.
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            for (String key : store.getAll().keySet()) {
                if (key.startsWith(OWNED)) purchases.add(new Purchase(key.substring(OWNED.length())));
            }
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

    /** Play's purchase sheet for the sku: paid for by a test, the sku becomes owned; else the user cancels. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSku();
        if (store.getBoolean(PAID + sku, false)) {
            store.edit().remove(PAID + sku).putBoolean(OWNED + sku, true).commit();
            answer(BillingResponse.OK, Collections.singletonList(new Purchase(sku)));
        } else {
            // A sku that is already owned and not paid for again also ends here as USER_CANCELED,
            // where Play answers ITEM_ALREADY_OWNED.
            answer(BillingResponse.USER_CANCELED, null);
        }
        return BillingResponse.OK;
    }
}
