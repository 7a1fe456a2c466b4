/*
 * Tests the main screen's Upgrade tab. It checks the product rows filled from the billing client,
 * buying each product, and a purchase restored from the store after the app's data is cleared.
 * Payments are recorded in advance with BillingClient.pay. Rows are read through the
 * RecyclerView's layout manager, and results are checked on the buy buttons and in
 * PreferencesUtils.InApp.
 */
package com.telsavio.msr.upgrade;

import static com.telsavio.msr.AppLauncher.app;
import static com.telsavio.msr.AppLauncher.find;
import static com.telsavio.msr.AppLauncher.launch;
import static com.telsavio.msr.AppLauncher.pump;
import static com.telsavio.msr.AppLauncher.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.telsavio.msr.R;
import com.telsavio.msr.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The Upgrade tab: the store's products, buying one, and owned ones restored. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * Returns only rows the layout manager has laid out; a position not laid out yields null.
     */
    static View row(int position) {
        RecyclerView list = (RecyclerView) find("recyclerViewInAppProducts");
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Button buy(int position) {
        return (Button) row(position).findViewById(R.id.upgradeButtonBuy);
    }

    /**
     * Unlike the other helpers, this one also returns null when no dialog has been shown at all.
     */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tvMessageBody)).getText().toString() : null;
    }

    /** The main screen on its Upgrade tab, once the tab is the current one. */
    static void openUpgradeTab() throws Exception {
        launch();
        step("tap \"" + app().getString(R.string.tab_upgrade) + "\"");
        // The main looper's clock is advanced 2100 ms and then pump() is called, so the tab is
        // current before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        pump();
    }

    @Test
    public void theTabListsBothProductsAndAPurchaseAttemptEndsUnpaid() throws Exception {
        openUpgradeTab();
        // Row 0 is drunk mode at "£1.99" and row 1 is watch control, with titles and price as the
        // billing client returns them.
        assertEquals("Drunk mode", text(row(0), R.id.tvSkuTitle));
        assertEquals("£1.99", text(row(0), R.id.tvSkuPrice));
        assertFalse(text(row(0), R.id.tvSkuDescription).isEmpty());
        assertEquals("Watch control", text(row(1), R.id.tvSkuTitle));
        assertEquals(app().getString(R.string.upgrade_button_buy_now), buy(1).getText().toString());

        // Watch control goes straight to the purchase flow with no confirmation dialog. The flow
        // ends unpaid, so its button stays enabled.
        buy(1).performClick();
        pump();
        assertFalse(PreferencesUtils.InApp.isPurchased("msr_nightingale"));
        assertTrue(buy(1).isEnabled());

        // drunk mode asks first
        buy(0).performClick();
        pump();
        assertEquals(app().getString(R.string.dialog_message_confirm_purchase_drunkmode), dialogMessage());
        // Declining the confirmation leaves drunk mode unbought.
        step("tap buttonNegative");
        assertFalse(PreferencesUtils.InApp.isPurchased("msr_touchmenot"));
    }

    @Test
    public void aProductTheTestPaysForShowsBoughtAndIsRestoredOnResume() throws Exception {
        BillingClient.pay(app(), "msr_touchmenot");
        openUpgradeTab();
        buy(0).performClick();
        pump();
        // With the payment recorded, confirming completes the purchase.
        step("tap buttonPositive");
        assertTrue(PreferencesUtils.InApp.isPurchased("msr_touchmenot"));
        // the statement that comes with drunk mode
        assertEquals(app().getString(R.string.dialog_message_statement_drunk_mode), dialogMessage());
        step("tap buttonPositive");
        // A bought product shows the already-bought label and a disabled button, while the other
        // product stays buyable.
        assertEquals(app().getString(R.string.upgrade_button_buy_already), buy(0).getText().toString());
        assertFalse(buy(0).isEnabled());
        assertTrue(buy(1).isEnabled());

        // the app's data is cleared; the store still has the purchase, restored when the tab shows again
        app().getSharedPreferences("com.telsavio.msr.PREFERENCE_NAME", Context.MODE_PRIVATE).edit().clear().commit();
        assertFalse(PreferencesUtils.InApp.isPurchased("msr_touchmenot"));
        // Switching away from the tab and back shows it again, which restores the purchase from
        // the store.
        step("tap \"" + app().getString(R.string.tab_settings) + "\"");
        step("tap \"" + app().getString(R.string.tab_upgrade) + "\"");
        assertTrue(PreferencesUtils.InApp.isPurchased("msr_touchmenot"));
    }

    /** A purchase made as soon as the tab shows still reaches it. */
    @Test
    public void aPurchaseRightAfterTheTabOpensShowsBought() throws Exception {
        BillingClient.pay(app(), "msr_nightingale");
        launch();
        // There is no idle wait here, unlike openUpgradeTab, so the buy tap comes right after the
        // tab opens.
        step("tap \"" + app().getString(R.string.tab_upgrade) + "\"");
        buy(1).performClick();
        pump();
        assertEquals(app().getString(R.string.upgrade_button_buy_already), buy(1).getText().toString());
    }
}
