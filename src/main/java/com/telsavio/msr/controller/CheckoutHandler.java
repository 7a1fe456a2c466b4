/*
 * Builds the click listeners for a paged checkout form. Next posts the current page index on the
 * default EventBus, and previous moves the pager back one page and records that page in the view
 * model.
 */
package com.telsavio.msr.controller;

import android.view.View;

import com.telsavio.msr.event.EventForm;
import com.telsavio.msr.viewmodels.CheckoutViewModel;
import com.telsavio.msr.views.adapters.CheckoutPagerAdapter;

import org.greenrobot.eventbus.EventBus;

public class CheckoutHandler {

    private CheckoutViewModel mModel;
    private CheckoutPagerAdapter mAdapter;

    public CheckoutHandler(CheckoutViewModel model, final CheckoutPagerAdapter adapter) {
        mModel = model;
        mAdapter = adapter;
    }

    public View.OnClickListener onNext() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = mAdapter.getViewPager().getCurrentItem();

                // The pager does not move here; advancing is left to whatever subscribes to
                // EventForm.
                EventBus.getDefault().post(new EventForm(position));
            }
        };
    }

    public View.OnClickListener onPrevious() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                int position = mAdapter.getViewPager().getCurrentItem();
                // Previous does nothing on page 0; the model and the pager get the same index so
                // they stay in step.
                if (position > 0) {
                    --position;
                    mModel.setPosition(position);
                    mAdapter.getViewPager().setCurrentItem(position);
                }
            }
        };
    }
}
