/*
 * Hosts a multi-page checkout form in a pager that cannot be swiped, taking the cart items from
 * the launching intent and handing them to the order preview fragment through a static setter.
 * Setup waits 100 ms behind a progress bar. resetForm then builds a new pager adapter, view model
 * and handler and binds them to the layout. Form navigation arrives as EventFormNavigate events on
 * the main thread through EventBus. The pager reference is static, so setCurrentItem can move it
 * without an instance; onDestroy clears it only while it still belongs to this activity.
 */
package com.telsavio.msr.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.telsavio.msr.R;
import com.telsavio.msr.controller.CheckoutHandler;
import com.telsavio.msr.databinding.ActivityCheckoutBinding;
import com.telsavio.msr.event.EventFormNavigate;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.models.CartItem;
import com.telsavio.msr.viewmodels.CheckoutViewModel;
import com.telsavio.msr.views.adapters.CheckoutPagerAdapter;
import com.telsavio.msr.views.custom.NonSwipeableViewPager;
import com.telsavio.msr.views.custom.ProgressBar;
import com.telsavio.msr.views.fragments.CheckoutOrderPreviewFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckoutActivity extends AppCompatActivity {
    public static String EXTRAS_CART_ITEMS_LIST = "EXTRAS_CART_ITEMS_LIST";

    ActivityCheckoutBinding binding;
    ArrayList<CartItem> cartItems;
    CheckoutViewModel model ;
    CheckoutPagerAdapter adapter;

    private Activity mActivity;
    /**
     * Static so setCurrentItem can be called without an instance; it holds the pager of the most
     * recently created CheckoutActivity until that activity is destroyed.
     */
    private static NonSwipeableViewPager viewPager;
    private final int REQ_CODE_BROWSER_ACTIVITY = 1;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        binding = DataBindingUtil.setContentView(mActivity, R.layout.activity_checkout);
        // The static setter runs before any page exists, because the adapter that creates the
        // pages is only built later in resetForm.
        cartItems = getIntent().getParcelableArrayListExtra(EXTRAS_CART_ITEMS_LIST);
        CheckoutOrderPreviewFragment.setCartItems(cartItems);

        viewPager = binding.viewPager;

        // Registered here and unregistered in onDestroy, so onValidateForm only receives events
        // while this activity exists.
        EventBus.getDefault().register(this);

        final ProgressBar progressBar = new ProgressBar(this);
        progressBar.show();

        // Handler to post delayed reset form
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // reset the form
                resetForm();
                progressBar.hide();
            }
        }, 100);
    }

    /**
     * Reset form state
     */
    private void resetForm() {
        // Each call discards the previous adapter and view model and starts from fresh instances;
        // the CheckoutHandler receives both, so its actions work on the current objects.
        adapter = new CheckoutPagerAdapter(
                getSupportFragmentManager(),
                viewPager,
                binding.pageIndicatorView
        );
        viewPager.setAdapter(adapter);

        model = new CheckoutViewModel(mActivity, 0);
        binding.setHandler(new CheckoutHandler(model, adapter));
        binding.setModel(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The check is by identity, so when a newer CheckoutActivity has already replaced the
        // static pager, that activity keeps its own reference and only this activity's pager is
        // cleared.
        if (viewPager == binding.viewPager) viewPager = null;
    }

    /**
     * Called after validating form and navigating to next page.
     * An id of -1 resets the form; an id past the last page means payment.
     *
     * @param event event model of the form navigation
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidateForm(EventFormNavigate event) {
        int navigationId = event.getId();

        Log.d(TAG, "navigationId: " + navigationId);
        if (navigationId != EventFormNavigate.RESET) {
            // For example, with three pages, ids 0 to 2 update the model's position and scroll the
            // pager, and id 3 or higher falls through to the payment toast.
            if (navigationId < adapter.pages.length) {
                model.setPosition(navigationId);
                setCurrentItem(navigationId, true);
            } else {
                Toast.makeText(mActivity, "Make payment", Toast.LENGTH_SHORT).show();
            }
        } else {
            // RESET rebuilds the adapter, model and handler exactly as the delayed setup in
            // onCreate does, dropping any entered form state.
            resetForm();
        }
    }

    /**
     * Requires a live CheckoutActivity to have set the static pager; after onDestroy has cleared
     * it, this call throws NullPointerException.
     */
    public static void setCurrentItem(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * Call web-browser activity by providing url
     *
     * @param activity Activity
     * @param title    Title of the web-page
     * @param link     URL of the web-page
     */
    public void navigateWebBrowserActivity(final Activity activity, String title, String link) {
        final Bundle bundle = new Bundle();
        bundle.putString("com.telsavio.msr.ARG_TITLE", title);
        bundle.putString("com.telsavio.msr.ARG_LINK", link);
        final Intent intentBrowser = new Intent(activity, WebviewActivity.class);
        intentBrowser.putExtras(bundle);
        // The request code lets onActivityResult tell a return from the browser apart and play the
        // matching reverse slide.
        startActivityForResult(intentBrowser, REQ_CODE_BROWSER_ACTIVITY);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    /**
     * Handle the anim when returning from web-browser activity
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_BROWSER_ACTIVITY) {
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        } else {
            // A result for any other request code plays the slide-in-left and slide-out-right pair
            // instead.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
