/*
 * Wraps the privacy-policy tap in a listener that forwards to the presenter, using the context
 * captured at construction.
 */
package com.telsavio.msr.controller;

import android.content.Context;
import android.view.View;

public class CustomerHandler {
    private Context context;
    private CustomerPresenter presenter;

    public CustomerHandler(Context context, CustomerPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public View.OnClickListener onPrivacyPolicy() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                presenter.privacyPolicy(context);
            }
        };
    }
}
