// Stand-in for Google Play Billing's SkuDetailsResponseListener (com.android.billingclient 1.x, not served).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
