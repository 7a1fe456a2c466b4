/*
 * Runs the Purchase tab, the product detail screen and the cart screen under Robolectric with
 * native graphics against StoreServer, whose carts map is read back to see what the app sent.
 * Store replies arrive on other threads, so every check goes through until, which retries a
 * condition every 50 ms and treats a RuntimeException as not ready yet. addToCart and openCart
 * build the state the cart tests need. Each add goes through the product's detail screen and
 * records the quote id in preferences, and the cart screen then loads the rows of that quote. Some
 * tests call host before bringing screens up with bringUp, while others start them directly with
 * launch.
 */
package com.telsavio.msr;

import static com.telsavio.msr.AppLauncher.app;
import static com.telsavio.msr.AppLauncher.bringUp;
import static com.telsavio.msr.AppLauncher.find;
import static com.telsavio.msr.AppLauncher.host;
import static com.telsavio.msr.AppLauncher.pump;
import static com.telsavio.msr.AppLauncher.screen;
import static com.telsavio.msr.AppLauncher.step;
import static com.telsavio.msr.AppLauncher.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.telsavio.msr.hosts.StoreServer;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.activities.ProductDetailActivity;
import com.telsavio.msr.views.activities.ViewCartActivity;
import com.telsavio.msr.views.fragments.TabPurchaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The shop's jobs against the store stand-in: the Purchase tab, a product's detail and add to cart,
 * the cart with its rows, totals, quantity edit, swipe delete and clear.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

    /** A plain activity holding the Purchase tab, as a tab host would. */
    public static class PurchaseHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The frame gets android.R.id.tabcontent, the id a TabHost gives its content area, so
            // the fragment sits in the container it would have on the main screen.
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.tabcontent);
            setContentView(frame);
            // The commit runs asynchronously, so tests pump or wait before looking at the
            // fragment's views.
            getSupportFragmentManager().beginTransaction().add(android.R.id.tabcontent, new TabPurchaseFragment()).commit();
        }
    }

    /** Waits (the store answers on other threads) until the condition holds. */
    static void until(String what, Callable<Boolean> condition) throws Exception {
        // 100 tries at 50 ms each, so at most 5 s of simulated time.
        for (int i = 0; i < 100; i++) {
            try {
                // A lookup that throws, such as a missing view or an adapter not yet set, counts
                // as not ready, and the loop tries again.
                if (condition.call()) return;
            } catch (RuntimeException e) {
                // not on screen yet
            }
            step("wait 50");
        }
        // A timeout fails with the description and a dump of the screen.
        fail("never: " + what + "\n" + screen());
    }

    static boolean shows(String text) {
        try {
            // A quoted argument makes find look up a view by its shown text rather than its id.
            find("\"" + text + "\"");
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static Intent product(String id) {
        // Product ids are passed as strings, such as "2".
        return new Intent(app(), ProductDetailActivity.class).putExtra("com.telsavio.msrEXTRAS_PRODUCT_ID", id);
    }

    /** Adds each product once through its detail screen, then leaves it. */
    static void addToCart(String... productIds) throws Exception {
        for (String id : productIds) {
            bringUp(ProductDetailActivity.class, product(id));
            pump();
            // The add button is enabled only once the product has loaded.
            until("product " + id + " loaded", () -> find("buttonAddToCart").isEnabled());
            // The quote id is empty until the first add creates a cart.
            String before = PreferencesUtils.CartPref.getSaveQuoteId();
            step("tap buttonAddToCart");
            until("added", () -> shows("Added to your cart"));
            // Either there was no cart before, or the add reused the same quote, so every add
            // lands in one cart.
            assertTrue(before.isEmpty() || before.equals(PreferencesUtils.CartPref.getSaveQuoteId()));
            // Going back closes the detail screen, so the next product opens a fresh one.
            step("back");
        }
    }

    static ListView cartList() {
        return (ListView) find("listViewCart");
    }

    /** The cart screen, once its rows have loaded. */
    static void openCart(int rows) throws Exception {
        bringUp(ViewCartActivity.class, new Intent(app(), ViewCartActivity.class));
        pump();
        // The adapter holds one item more than the product rows, so two products give a count of
        // 3. The progress bar must also be hidden, showing the load has finished.
        until(rows + " cart rows", () -> cartList().getAdapter().getCount() == rows + 1
                && !top().findViewById(R.id.progressBarEmptyView).isShown());
    }

    static String text(String id) {
        return String.valueOf(((android.widget.TextView) find(id)).getText());
    }

    @Test
    public void purchaseTabShowsTheStoresProductsWithPoundPrices() throws Exception {
        AppLauncher.launch(PurchaseHost.class, null);
        until("four products", () -> ((GridView) find("gridViewItem")).getChildCount() == 4);
        assertTrue(shows("Remote Start Kit"));
        // Names and descriptions over 40 characters are cut to 35 and "...".
        assertTrue(shows("Start the engine from your phone, w..."));
        // The grid's corner label puts the pound sign after the price.
        assertEquals("149.99 £", find("cornerLabelView").getContentDescription().toString());
        assertFalse(top().findViewById(R.id.progressBarEmptyView).isShown());
    }

    @Test
    public void purchaseTabOfflineShowsTheWarningBanner() throws Exception {
        host();
        offline();
        bringUp(PurchaseHost.class, null);
        pump();
        assertTrue(screen(), shows("No internet connection"));
        assertTrue(find("purchaseEmptyView").isShown());
    }

    @Test
    public void purchaseTabServerErrorShowsTheErrorBannerAndPullingDownReloads() throws Exception {
        host();
        // Points the store.address property at port 1 on this machine, where nothing is expected
        // to listen, so loading ends in the server error.
        System.setProperty("store.address", "http://127.0.0.1:1");
        bringUp(PurchaseHost.class, null);
        pump();
        until("error banner", () -> shows("The server could not be reached. Please try again."));
        assertTrue(find("purchaseEmptyView").isShown());

        // The store is back; pulling the grid down loads it again.
        StoreServer.start();
        View frame = find("rotate_header_grid_view_frame");
        long t = SystemClock.uptimeMillis();
        // Presses at y 20, moves every 20 px from 40 to 400, then lifts at 400 after 500 ms: a 380
        // px pull-down.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        until("four products", () -> ((GridView) find("gridViewItem")).getAdapter().getCount() == 4);
    }

    /** The main screen on its Purchase tab, once the products have loaded. */
    static void openPurchaseTab() throws Exception {
        AppLauncher.launch();
        // The tab's label comes from the app's resources, so the tap matches whatever text the tab
        // shows.
        step("tap \"" + app().getString(R.string.tab_purchase) + "\"");
        until("four products", () -> ((GridView) find("gridViewItem")).getAdapter().getCount() == 4);
    }

    @Test
    public void aProductTappedOnThePurchaseTabOpensItsDetail() throws Exception {
        openPurchaseTab();
        step("tap \"Trunk Release Module\"");
        assertTrue(top() instanceof ProductDetailActivity);
        until("product loaded", () -> text("tvProductPrice").equals("£24.75"));
    }

    @Test
    public void theCartItemOfThePurchaseTabOpensTheCart() throws Exception {
        openPurchaseTab();
        step("menu action_view_shopping_cart");
        assertTrue(top() instanceof ViewCartActivity);
        // Nothing has been added, so the cart screen shows its empty view.
        assertTrue(find("tvEmptyView").isShown());
    }

    @Test
    public void productDetailShowsTheProductAndAddsItToOneCart() throws Exception {
        StoreServer store = StoreServer.start();
        AppLauncher.launch(ProductDetailActivity.class, product("2"));
        until("product loaded", () -> find("buttonAddToCart").isEnabled());
        assertEquals("Proximity Key Fob", text("tvProductName"));
        assertEquals("£39.5", text("tvProductPrice"));
        step("tap buttonAddToCart");
        // The first add creates the cart and saves its quote id. The second add is awaited until
        // its dialog closes.
        until("first add", () -> !PreferencesUtils.CartPref.getSaveQuoteId().isEmpty());
        step("tap buttonAddToCart");
        until("second add answered", () -> AppLauncher.dialog() == null);
        // Both adds went to the cart the first one opened.
        String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
        // store.carts maps quote ids to rows. One cart holding a single row with qty 2 shows both
        // adds used the same cart.
        until("two in one cart", () -> store.carts.size() == 1 && store.carts.get(quoteId).get(0).qty == 2);
    }

    @Test
    public void cartShowsItsRowsAndTotals() throws Exception {
        host();
        // No cart yet: the empty view, with nothing to clear or check out.
        bringUp(ViewCartActivity.class, new Intent(app(), ViewCartActivity.class));
        pump();
        assertTrue(find("tvEmptyView").isShown());
        // Checkout is disabled while the cart is empty.
        assertFalse(find("buttonCheckout").isEnabled());
        step("back");

        // Product 2 three times and product 1 once give two rows, with Qty 3 on product 2's row.
        addToCart("2", "2", "2", "1");
        openCart(2);
        assertTrue(shows("Qty: 3"));
        // 3 x 39.5 = 118.5 for product 2's row.
        assertTrue(shows("Subtotal: £118.5"));
        // 3 x 39.5 + 149.99, rounded to 2 places; the discount is always 0.
        assertEquals("£268.49", text("tvSubTotal"));
        assertEquals("£0.0", text("tvTotalDiscount"));
        assertEquals("£268.49", text("tvGrandTotal"));
        assertTrue(find("buttonCheckout").isEnabled());
        assertTrue(find("buttonClearCart").isEnabled());
    }

    @Test
    public void editingAQuantityUpdatesTheCartWithinOneToAThousand() throws Exception {
        host();
        addToCart("3");
        openCart(1);
        step("tap buttonEditQuantity");
        // 1001 is over the 1000 limit and is rejected with a toast. Then 0 keeps the dialog open.
        // Only 4 is accepted.
        step("type edQuantity 1001");
        step("tap buttonPositive");
        assertEquals("Enter a quantity from 1 to 1000", ShadowToast.getTextOfLatestToast());
        step("type edQuantity 0");
        step("tap buttonPositive");
        assertTrue(find("edQuantity").isShown());
        step("type edQuantity 4");
        step("tap buttonPositive");
        // A grand total of 99.0 is four units at 24.75 each.
        until("four in the cart", () -> shows("Qty: 4") && text("tvGrandTotal").equals("£99.0"));
    }

    /** Drags the list's row sideways over most of its width. */
    static void swipe(int position) throws Exception {
        ListView list = cartList();
        // Converts the adapter position to a child index by subtracting the first visible
        // position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Starts at the row's vertical middle, 10% in from its left edge.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves of 10% of the width each end at 90% of the width, where the gesture lifts,
        // an 80% drag in all.
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + row.getWidth() * 0.1f * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + row.getWidth() * 0.8f, y, 0));
        // Lets the app handle the gesture before the caller continues.
        pump();
    }

    @Test
    public void swipingARowAwayDeletesItOnTheStoreUnlessUndone() throws Exception {
        StoreServer store = StoreServer.start();
        host();
        addToCart("1", "4");
        String quoteId = PreferencesUtils.CartPref.getSaveQuoteId();
        openCart(2);
        swipe(1);
        // A tap within the 3 s delay brings the row back, and nothing is sent.
        step("tap \"Installation Harness\"");
        // 3.5 s passes the 3 s delay; after the undo, the store must still hold both rows.
        step("wait 3500");
        assertEquals(2, store.carts.get(quoteId).size());
        // The undone row slides back to no horizontal offset.
        assertEquals(0f, cartList().getChildAt(1).getTranslationX(), 0f);

        swipe(1);
        step("wait 3500");
        // A count of 2 is one product row plus the extra item. 12.0 is the remaining product's
        // total.
        until("one row left", () -> cartList().getAdapter().getCount() == 2 && text("tvGrandTotal").equals("£12.0"));
        assertEquals(1, store.carts.get(quoteId).size());
        // The row left holds product 4, so the swipe removed product 1.
        assertEquals("4", store.carts.get(quoteId).get(0).productId);
    }

    @Test
    public void clearingTheCartEmptiesItOnTheStoreAndClosesTheScreen() throws Exception {
        StoreServer store = StoreServer.start();
        host();
        addToCart("2");
        openCart(1);
        step("tap buttonClearCart");
        // A null top activity means the cart screen finished after clearing. The store cart and
        // the saved quote id must then both be emptied.
        until("cart screen closed", () -> top() == null);
        assertTrue(store.carts.isEmpty());
        assertEquals("", PreferencesUtils.CartPref.getSaveQuoteId());
    }
}
