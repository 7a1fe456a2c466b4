/*
 * Walks the checkout wizard, a ViewPager of five pages, from the cart through customer, shipping,
 * methods, preview and finish. A StoreServer started in checkout() answers the app and keeps its
 * carts and the orders it receives. The helpers build on each other: checkout opens the wizard,
 * toShipping fills page 0, and toMethods fills page 1 and waits for the store's methods, so each
 * test starts from the furthest page it needs. Fields are always looked up through page(), on the
 * current page only, because the neighbouring pages that the pager keeps use the same ids.
 */
package com.telsavio.msr;

import static com.telsavio.msr.AppLauncher.find;
import static com.telsavio.msr.AppLauncher.host;
import static com.telsavio.msr.AppLauncher.id;
import static com.telsavio.msr.AppLauncher.pump;
import static com.telsavio.msr.AppLauncher.step;
import static com.telsavio.msr.AppLauncher.top;
import static com.telsavio.msr.ShopTest.addToCart;
import static com.telsavio.msr.ShopTest.openCart;
import static com.telsavio.msr.ShopTest.shows;
import static com.telsavio.msr.ShopTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavio.msr.hosts.StoreServer;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.activities.CheckoutActivity;
import com.telsavio.msr.views.activities.WebviewActivity;
import com.telsavio.msr.views.adapters.CheckoutPagerAdapter;
import com.telsavio.msr.views.fragments.CheckoutCustomerDetailFragment;
import com.telsavio.msr.views.fragments.CheckoutOrderMethodFragment;
import com.telsavio.msr.views.fragments.CheckoutShippingDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The checkout wizard reached from the cart, against the store stand-in: customer, shipping,
 * methods, preview and order, finish, and the privacy policy page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {

    /** A cart of one key fob and one remote start kit (£189.49), then Checkout from the cart. */
    static StoreServer checkout() throws Exception {
        // The store is started first and returned, so the test can read the orders the app sends
        // it.
        StoreServer store = StoreServer.start();
        host();
        addToCart("2", "1");
        openCart(2);
        step("tap buttonCheckout");
        // The activity alone is not enough: the form counts as ready only once the current page's
        // view contains scroll_view.
        until("checkout form", () -> top() instanceof CheckoutActivity && page().findViewById(id("scroll_view")) != null);
        return store;
    }

    static ViewPager pager() {
        return (ViewPager) top().findViewById(R.id.viewPager);
    }

    /** The current page of the wizard (the pager keeps its neighbours, with the same ids). */
    static View page() {
        // The adapter's pages array is indexed by pager position, so this is the fragment view at
        // the current item. Searching the whole pager could hit the same id on a neighbour page.
        return ((CheckoutPagerAdapter) pager().getAdapter()).pages[pager().getCurrentItem()].getView();
    }

    /**
     * The arguments come as id and text pairs, so their count must be even: type("edMake", "X")
     * sets one field.
     */
    static void type(String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) page().findViewById(id(idsAndTexts[i]))).setText(idsAndTexts[i + 1]);
        }
    }

    /** The message shown under a field, or null. */
    static String under(String fieldId) {
        View field = page().findViewById(id(fieldId));
        ViewGroup parent = (ViewGroup) field.getParent();
        // The message is taken to be the view right after the field in the same parent. An
        // EditText there is the next field, not a message, so the result is null. If the field is
        // the last child, getChildAt gives null and so does this method.
        View next = parent.getChildAt(parent.indexOfChild(field) + 1);
        return next instanceof TextView && !(next instanceof EditText) ? String.valueOf(((TextView) next).getText()) : null;
    }

    /** Next once the store's answers for the pages are in (their progress dialog gone), and a frame for the buttons' bindings. */
    static void next() throws Exception {
        // Next stays hidden while the progress dialog is up, so waiting for it to show means the
        // store's answers have arrived.
        until("Next on screen", () -> find("buttonNext").isShown());
        step("tap buttonNext");
        step("wait 20");
    }

    /** Ticks "use invoice address" and lets a frame fill the billing fields. */
    static void useInvoiceAddress() throws Exception {
        // The click goes to the checkbox on the current page only, not to a same-id box on a
        // neighbour page.
        page().findViewById(id("checkboxUseInvoiceAddress")).performClick();
        step("wait 20");
    }

    /**
     * One address serves both pages: it passes the customer checks on page 0 and, typed again, the
     * shipping checks on page 1.
     */
    static final String[] ADDRESS = {"edFirstName", "Ann", "edLastName", "Lee", "edEmail", "ann@example.com",
            "edPhone", "+447700900123", "edAddressLine1", "1 High St", "edCity", "Leeds", "edPostcode", "ls1 1aa"};

    /** The customer page filled in (a GB customer and vehicle), then Next: the shipping page. */
    static StoreServer toShipping() throws Exception {
        // The region's country is set before the wizard opens, so page 0 takes GB as its default.
        // Without it, page 0 refuses with "Select a country", as the first test shows.
        PreferencesUtils.Region.setCountryCode("GB");
        StoreServer store = checkout();
        type(ADDRESS);
        type("edMake", "Ford", "edModel", "Focus", "edMakeYear", "2015");
        next();
        return store;
    }

    /** Pages 0 and 1 filled in, with the region's country (GB) as the default. */
    static StoreServer toMethods() throws Exception {
        StoreServer store = toShipping();
        // Page 1 starts empty, as the shipping test's errors show, so the same address is typed
        // again before Next.
        type(ADDRESS);
        next();
        // Page 2's methods come from the store, so the wait checks both the pager position and
        // that a payment option and a shipping option are listed.
        until("methods loaded", () -> pager().getCurrentItem() == 2 && shows("PayPal") && shows("Standard  (£4.99)"));
        return store;
    }

    @Test
    public void customerDetailsAreCheckedUnderEachFieldAndNeedACountry() throws Exception {
        checkout();
        assertEquals("Next", ((TextView) find("buttonNext")).getText().toString());
        // Page 0 has no Previous button.
        assertTrue(top().findViewById(R.id.buttonPrevious).getVisibility() != View.VISIBLE);
        type(ADDRESS);
        // Each bad value fails its own check: an email with no domain, a two-digit phone and the
        // year 1899. A valid field such as the first name gets no message.
        type("edEmail", "ann@", "edPhone", "12", "edMake", "Ford", "edModel", "Focus", "edMakeYear", "1899");
        next();
        assertEquals("Enter a valid email address", under("edEmail"));
        assertEquals("Enter a valid phone number", under("edPhone"));
        assertEquals("Enter a valid vehicle year", under("edMakeYear"));
        assertNull(under("edFirstName"));
        assertEquals(0, pager().getCurrentItem());

        type("edEmail", "ann@example.com", "edPhone", "+447700900123", "edMakeYear", "2015");
        // With every field valid, the missing country is the only refusal left, and it comes as a
        // toast rather than under a field.
        next();
        assertEquals("Select a country", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager().getCurrentItem());

        // The picker lists countries, and tapping one shows its name on the page.
        page().findViewById(id("layoutCountryPicker")).performClick();
        pump();
        step("tap \"Albania\"");
        assertEquals("Albania", ((TextView) page().findViewById(id("textViewCountryName"))).getText().toString());
        next();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(View.VISIBLE, top().findViewById(R.id.buttonPrevious).getVisibility());
    }

    @Test
    public void privacyPolicyOpensInTheWebPageAndComesBack() throws Exception {
        checkout();
        page().findViewById(id("buttonPrivacyPolicy")).performClick();
        pump();
        assertTrue(top() instanceof WebviewActivity);
        assertEquals("Privacy policy", top().getTitle().toString());
        // The policy address is read from the web view's last loaded URL. Back then returns to the
        // wizard.
        assertEquals("http://www.app-vendor.example/privacy-policy",
                shadowOf((WebView) top().findViewById(R.id.webView)).getLastLoadedUrl());
        step("back");
        assertTrue(top() instanceof CheckoutActivity);
    }

    @Test
    public void shippingDetailsAreCheckedBeforeTheMethods() throws Exception {
        toShipping();
        assertEquals(1, pager().getCurrentItem());
        // Next on an empty page 1 puts a message under each required field and stays on page 1.
        next();
        assertEquals("Enter the first name", under("edFirstName"));
        assertEquals("Enter the shipping address", under("edAddressLine1"));
        assertEquals(1, pager().getCurrentItem());
        type(ADDRESS);
        next();
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void methodsComeFromTheStoreAndTheInvoiceAddressFillsTheBilling() throws Exception {
        toMethods();
        // With nothing chosen, the shipping method is checked first, then the payment method, each
        // refused with a toast. Only after both is the billing address checked.
        next();
        assertEquals("Select a shipping method", ShadowToast.getTextOfLatestToast());
        step("tap \"Next Day  (£9.99)\"");
        next();
        assertEquals("Select a payment method", ShadowToast.getTextOfLatestToast());
        step("tap \"Card\"");
        next();
        assertEquals("Enter the billing address", under("edAddressLine1"));

        // Ticking the box copies the details from page 0, including the country, shown by its name
        // rather than its code.
        useInvoiceAddress();
        assertEquals("Ann", ((EditText) page().findViewById(id("edFirstName"))).getText().toString());
        assertEquals("United Kingdom", ((TextView) page().findViewById(id("textViewCountryName"))).getText().toString());
        next();
        assertEquals(3, pager().getCurrentItem());
        // On the preview page the Next button reads Buy.
        assertEquals("Buy", ((TextView) top().findViewById(R.id.buttonNext)).getText().toString());
        // The preview adds the chosen shipping to the cart: 189.49 + 9.99.
        assertEquals("£199.48", ((TextView) page().findViewById(id("tvGrandTotal"))).getText().toString());
        assertEquals("Card", ((TextView) page().findViewById(id("tvPaymentMethod"))).getText().toString());
    }

    @Test
    public void theOrderIsSubmittedAndTheFinishPageShowsItsOutcome() throws Exception {
        StoreServer store = toMethods();
        // The quote id is read before ordering, because a placed order clears it.
        String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
        step("tap \"Standard  (£4.99)\"");
        step("tap \"PayPal\"");
        useInvoiceAddress();
        next();
        // With Standard shipping the total is 189.49 + 4.99 = 194.48.
        assertEquals("£189.49", ((TextView) page().findViewById(id("tvSubTotal"))).getText().toString());
        assertEquals("£194.48", ((TextView) page().findViewById(id("tvGrandTotal"))).getText().toString());
        next();
        until("order placed", () -> pager().getCurrentItem() == 4);
        // The first recorded order holds what the app sent from the pages: the quote id, the total
        // as a plain number, the billing country code and the vehicle.
        Map<String, String> order = store.orders.get(0);
        assertEquals(quoteId, order.get("QuoteId"));
        assertEquals("194.48", order.get("OrderTotal"));
        assertEquals("1", order.get("PaymentMethod"));
        assertEquals("GB", order.get("Billing_Country_Code"));
        assertEquals("Ford", order.get("Vehicle_Make"));
        // An empty saved quote id shows the cart was cleared once the order went through.
        assertEquals("", PreferencesUtils.CartPref.getSaveQuoteId());
        assertTrue(((TextView) page().findViewById(id("tvOrderMessage"))).getText().toString()
                .startsWith("The store received your order on "));
        assertEquals("Finish", ((TextView) find("buttonNext")).getText().toString());
        assertTrue(top().findViewById(R.id.buttonPrevious).getVisibility() != View.VISIBLE);
        // On the finish page, Next reads Finish and has no Previous beside it. Tapping it gives
        // the payment toast.
        next();
        assertEquals("Make payment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderTheStoreRefusesStaysOnThePreview() throws Exception {
        StoreServer store = toMethods();
        step("tap \"Standard  (£4.99)\"");
        step("tap \"PayPal\"");
        useInvoiceAddress();
        next();
        // The store's cart is gone (closed elsewhere), so it refuses the order.
        synchronized (store) {
            store.carts.clear();
        }
        next();
        until("refusal", () -> shows("Order not placed"));
        // After the refusal the wizard stays on the preview, page 3, and no order is recorded.
        assertEquals(3, pager().getCurrentItem());
        assertTrue(store.orders.isEmpty());
    }

    /** The system ends the process behind the wizard on page 1 and brings it back: the pages are made again without newInstance(). */
    @Test
    public void theWizardComesBackAfterTheProcessEnded() throws Exception {
        toShipping();
        // The wizard's controller is taken off the launcher's stack, so it can be torn down and
        // replaced by a new one built from the same intent and saved state.
        ActivityController<? extends Activity> wizard = AppLauncher.stack.remove(AppLauncher.stack.size() - 1);
        Bundle state = new Bundle();
        // State is saved between pause and stop, as the system does, before the activity is
        // destroyed.
        wizard.pause().saveInstanceState(state).stop().destroy();
        // Clearing the pages' static data fields plays out the loss of the process, since statics
        // would otherwise outlive the destroyed activity and hide a page that relies on them.
        for (Class<?> page : new Class<?>[] {CheckoutCustomerDetailFragment.class, CheckoutShippingDetailFragment.class,
                CheckoutOrderMethodFragment.class}) ReflectionHelpers.setStaticField(page, "data", null);
        ReflectionHelpers.setStaticField(CheckoutOrderMethodFragment.class, "mCustomerData", null);
        // setup(state) runs the lifecycle from create to resume with the saved bundle, so the
        // pager restores page 1 and the fragments are recreated from state.
        AppLauncher.stack.add(Robolectric.buildActivity(CheckoutActivity.class, wizard.getIntent()).setup(state));
        step("wait 200");
        assertEquals(1, pager().getCurrentItem());
        // the methods page, made again as well, has no customer to copy
        pager().findViewById(R.id.checkboxUseInvoiceAddress).performClick();
    }
}
