// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient 1.x, not served): one catalogue item.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku, title, price, description, type;

    SkuDetails(String sku, String title, String price, String description, String type) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Real SkuDetails prints its Play JSON. This one gives, for example, "msr_nightingale
        // Watch control £0.99".
        return sku + " " + title + " " + price;
    }
}
