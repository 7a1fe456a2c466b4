// Stand-in for Google Play Billing's Purchase (com.android.billingclient 1.x, not served): an owned sku.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;

    /**
     * Made from the sku alone, whereas the real Purchase is built from Play's purchase JSON and
     * its signature.
     */
    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
