/*
 * Opens the privacy policy page in the in-app browser screen, titled from a string resource.
 */
package com.telsavio.msr.controller;

import android.app.Activity;
import android.content.Context;

import com.telsavio.msr.R;
import com.telsavio.msr.views.activities.CheckoutActivity;

public class CustomerPresenter {

    /**
     * The context must be a CheckoutActivity; any other context fails the cast.
     */
    protected void privacyPolicy(Context context) {
        String title = context.getString(R.string.customer_label_privacy_policy);
        ((CheckoutActivity)context).navigateWebBrowserActivity((Activity)context,
                title,
                "http://www.app-vendor.example/privacy-policy");
    }
}
