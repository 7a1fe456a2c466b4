/*
 * Shows the order confirmation message, built from a time string in a static field, so the preview
 * step can hand the time over before this page exists or is visible. The message is refreshed when
 * the view is created and each time the pager makes the page visible. While resumed, the fragment
 * answers the shared form event for its own position by asking for the next one.
 */
package com.telsavio.msr.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsavio.msr.R;
import com.telsavio.msr.event.EventForm;
import com.telsavio.msr.event.EventFormNavigate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Checkout step 4, the closing one: the outcome of the order the preview step submitted. Next
 * (EventForm at position 4) asks the form for the position after it, like the other steps.
 */
public class CheckoutOrderFinishFragment extends Fragment {

    /** When the store received the order, as it answered; set by the preview step. */
    private static String mOrderTime;

    private View mView;

    public static CheckoutOrderFinishFragment newInstance() {
        // Cleared on each new instance, so the time from an earlier order is not shown in a new
        // checkout.
        mOrderTime = null;
        return new CheckoutOrderFinishFragment();
    }

    public static void setOrderTime(String orderTime) {
        mOrderTime = orderTime;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events arrive, on the main thread, only between onResume and onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_checkout_order_finish, container, false);
        showOutcome();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mView is null until onCreateView, and the pager can report visibility before then; in
        // that case onCreateView shows the message instead.
        if (isVisibleToUser && mView != null) {
            showOutcome();
        }
    }

    private void showOutcome() {
        // With no time, the message view keeps the text the layout gives it.
        if (mOrderTime != null) {
            ((TextView) mView.findViewById(R.id.tvOrderMessage))
                    .setText(String.format(getString(R.string.order_finish_message), mOrderTime));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateForm(EventForm form) {
        if (form.getPosition() == EventForm.FINISH_PAGE) {
            // Example: position 4 asks the form for position 5.
            EventBus.getDefault().post(new EventFormNavigate(form.getPosition() + 1));
        }
    }
}
