/*
 * Drives the drunk mode settings screen through AppLauncher's step commands. Turning the mode on
 * requires the product to be bought and a statement to be confirmed. The level can change only
 * while the mode is off. Turning it off means passing a ball count test. The second test sends
 * wrong counts into that test until the drunk lockout starts. Results are read from
 * PreferencesUtils and from the views on screen.
 */
package com.telsavio.msr.lock;

import static com.telsavio.msr.AppLauncher.app;
import static com.telsavio.msr.AppLauncher.find;
import static com.telsavio.msr.AppLauncher.launch;
import static com.telsavio.msr.AppLauncher.step;
import static com.telsavio.msr.AppLauncher.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.telsavio.msr.R;
import com.telsavio.msr.databinding.FragmentDrunkmodeInputBinding;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.activities.ConfirmInappPurchaseDialogActivity;
import com.telsavio.msr.views.activities.DrunkModeActivity;
import com.telsavio.msr.views.activities.DrunkModeConfigurationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Drunk mode: its settings behind the purchase, and the ball count test. */
@RunWith(RobolectricTestRunner.class)
public class DrunkModeTest {

    /**
     * A level row shows its mark as its second child (index 1). The row counts as marked when that
     * child is visible, so every row must be a ViewGroup with at least two children.
     */
    static boolean marked(String levelRow) {
        ViewGroup row = (ViewGroup) find(levelRow);
        return row.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the latest dialog's message body only while that dialog is still showing, and null
     * once it has closed.
     */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.isShowing() ? ((TextView) d.findViewById(R.id.tvMessageBody)).getText().toString() : null;
    }

    /** The count of balls the test screen shows (the number its check expects). */
    static int ballCount() {
        // The expected count is read by reflection: binding, then its handler, then the field
        // "presenter", then that object's field "count". Renaming either field breaks this helper,
        // though the screen itself still works.
        FragmentDrunkmodeInputBinding input = DataBindingUtil.findBinding(find("buttonVerify"));
        return ReflectionHelpers.getField(ReflectionHelpers.getField(input.getHandler(), "presenter"), "count");
    }

    @Test
    public void drunkModeSettingsAndUnlockBehindThePurchase() throws Exception {
        launch();
        step("tap \"" + app().getString(R.string.tab_settings) + "\"");
        step("tap settingsDrunkMode");
        assertTrue(top() instanceof DrunkModeConfigurationActivity);
        // not bought: the switch asks to buy, and the purchase attempt ends unpaid
        step("tap drunkModeSwitch");
        assertTrue(top() instanceof ConfirmInappPurchaseDialogActivity);
        assertEquals(app().getString(R.string.dialog_message_confirm_purchase_drunkmode),
                ((TextView) find("tvMessageBody")).getText().toString());
        // Confirming runs the purchase flow, which comes back unpaid: the screen returns with the
        // switch off and nothing recorded as bought.
        step("tap buttonPositive");
        assertTrue(top() instanceof DrunkModeConfigurationActivity);
        assertFalse(((android.widget.CompoundButton) find("drunkModeSwitch")).isChecked());
        assertFalse(PreferencesUtils.InApp.isPurchased("msr_touchmenot"));

        // the level is chosen while drunk mode is off
        step("tap drunkModeLevel2");
        // Marks are exclusive: choosing level 2 clears the mark on level 1.
        assertTrue(marked("drunkModeLevel2"));
        assertFalse(marked("drunkModeLevel1"));

        // the test's own purchase
        BillingClient.pay(app(), "msr_touchmenot");
        step("tap drunkModeSwitch");
        step("tap buttonPositive");
        // The switch tap and its confirmation now complete the purchase, though the mode is not
        // yet on.
        assertTrue(PreferencesUtils.InApp.isPurchased("msr_touchmenot"));
        // bought: turning it on asks to confirm the statement
        step("tap drunkModeSwitch");
        // Once the product is bought, the switch asks to confirm the drunk mode statement before
        // turning on.
        assertEquals(app().getString(R.string.dialog_message_statement_drunk_mode), dialogMessage());
        step("tap buttonPositive");
        // Confirming the statement both enables the mode in preferences and checks the switch.
        assertTrue(PreferencesUtils.DrunkModeConfig.isEnable());
        assertTrue(((android.widget.CompoundButton) find("drunkModeSwitch")).isChecked());

        // while on, the level stays
        step("tap drunkModeLevel3");
        // While the mode is on, tapping level 3 shows the drunk-level dialog instead. After OK the
        // stored level is still 2.
        assertEquals(app().getString(R.string.dialog_message_drunk_level), dialogMessage());
        step("tap buttonPositive");
        assertEquals(2, PreferencesUtils.DrunkModeConfig.getLevel());

        // turning it off takes the ball count test; the right count turns it off
        step("tap drunkModeSwitch");
        assertTrue(top() instanceof DrunkModeActivity);
        int count = ballCount();
        // The count shown always lies between 7 and 14 inclusive.
        assertTrue(count >= 7 && count <= 14);
        step("type edBallCount " + count);
        step("tap buttonVerify");
        assertFalse(PreferencesUtils.DrunkModeConfig.isEnable());
        // The right count turns the mode off and resets the wrong-attempt count to 0.
        assertEquals(0, PreferencesUtils.LockoutDrunk.getWrongAttemptsCount());
        assertTrue(top() instanceof DrunkModeConfigurationActivity);
        assertFalse(((android.widget.CompoundButton) find("drunkModeSwitch")).isChecked());
    }

    @Test
    public void wrongBallCountsLeadToTheDrunkLockout() throws Exception {
        // The screen is opened directly. drunkModeDemo then starts the ball count test without any
        // purchase.
        launch(DrunkModeConfigurationActivity.class, null);
        step("tap drunkModeDemo");
        assertTrue(top() instanceof DrunkModeActivity);
        // Counts 0 are always wrong, since the real count is at least 7. Attempts 1, 2 and 3 show
        // 4 - attempt remaining, that is 3, 2 and 1.
        for (int attempt = 1; attempt <= 3; attempt++) {
            step("type edBallCount 0");
            step("tap buttonVerify");
            assertEquals(app().getString(R.string.dialog_message_lockout_drunk_attempt, 4 - attempt), dialogMessage());
            step("tap buttonPositive");
        }
        step("type edBallCount 0");
        step("tap buttonVerify");
        // The fourth wrong count is stored as 4 and starts a 1-minute lockout. The lockout message
        // is shown with that 1.
        assertEquals(4, PreferencesUtils.LockoutDrunk.getWrongAttemptsCount());
        assertEquals(1, PreferencesUtils.LockoutDrunk.getDurationMinutes());
        assertEquals(app().getString(R.string.lockout_drunk_messages, 1),
                ((TextView) find("lockoutMessage")).getText().toString());
    }
}
