// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient 1.x, not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
