/*
 * Tests the kit's passcode keypads. The app is launched, the kit is added from Home's menu, and
 * passcodes are typed with AppPasscodeTest's helpers. Because the kit answers in real time, each
 * check polls through waitFor. What reached the kit is read from KitHost, and the app's response
 * from preferences, toasts and the views shown.
 */
package com.telsavio.msr.lock;

import static com.telsavio.msr.AppLauncher.app;
import static com.telsavio.msr.AppLauncher.find;
import static com.telsavio.msr.AppLauncher.launch;
import static com.telsavio.msr.AppLauncher.screen;
import static com.telsavio.msr.AppLauncher.step;
import static com.telsavio.msr.AppLauncher.top;
import static com.telsavio.msr.AppPasscodeTest.enter;
import static com.telsavio.msr.AppPasscodeTest.keys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.hosts.KitHost;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.activities.ScanDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The kit's passcode keypads: the login passcode on Home, and a new admin passcode typed twice. */
@RunWith(RobolectricTestRunner.class)
public class KitKeypadTest {

    /** Lets time pass until the condition holds (the kit answers in real time), at most 15 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 150 steps of 100 ms, which is 15 s. The loop stops as soon as the condition
        // holds. The final call re-checks the condition and, on failure, reports the screen()
        // dump.
        for (int i = 0; i < 150 && !condition.call(); i++) step("wait 100");
        assertTrue(screen(), condition.call());
    }

    /**
     * A view counts as absent when find returns null or throws IllegalArgumentException.
     */
    static boolean shown(String id) {
        try {
            return find(id) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Home's menu: add device, the kit's row; the kit asks its passcode. */
    static void addTheKit() throws Exception {
        launch();
        step("menu action_add_device");
        step("tap scan_device_name");
        // Done only once the app is back on MainActivity with the kit's passcode keypad showing.
        waitFor(() -> top() instanceof MainActivity && shown("passcode_view"));
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void doneSendsTheKitPasscodeAndCancelDisconnects() throws Exception {
        addTheKit();
        assertEquals(app().getString(R.string.passcode_hint_android),
                ((TextView) find("passcode_textview")).getHint().toString());
        enter("99999");
        // A wrong passcode adds 1 to the stored wrong-attempt count and leaves the keypad open for
        // another try.
        waitFor(() -> PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount() == 1 && shown("passcode_view"));
        // The typed passcode is sent to the kit followed by a newline.
        assertTrue(KitHost.get().written().toString(), KitHost.get().written().contains("99999\n"));
        // "C" cancels the keypad, and the app disconnects from the kit.
        keys("C");
        waitFor(() -> !EngineOperation.isDeviceConnected());
        assertFalse(shown("passcode_view"));
    }

    @Test
    public void aNewKitPasscodeMustBeFiveDigitsTypedTwiceAlike() throws Exception {
        addTheKit();
        // "12345" is the kit's passcode, so it connects and the keypad closes.
        enter("12345");
        waitFor(() -> EngineOperation.isDeviceConnected() && !shown("passcode_view"));
        step("menu action_add_device");
        assertTrue(top() instanceof ScanDeviceActivity);
        waitFor(() -> shown("scan_device_configure"));
        step("tap scan_device_configure");
        step("tap config_admin_passcode");
        waitFor(() -> shown("passcode_view"));
        // The admin keypad takes the current admin passcode, also "12345", before asking for the
        // new one.
        enter("12345");
        waitFor(() -> shown("new_passcode_textview"));

        // Four digits are rejected with the length error.
        enter("5432");
        assertEquals(app().getString(R.string.error_new_passcode_length), toast());
        // "1" makes the new passcode "54321". The confirm field then gets "54320", which does not
        // match.
        keys("1");
        step("tap confirm_passcode_textview");
        enter("54320");
        assertEquals(app().getString(R.string.error_passcode_confirm_mismatch), toast());
        // nothing reached the kit (the pair that matches is the kit screens' test)
        assertEquals("12345", KitHost.get().adminPasscode);
        // After the mismatch, the new-passcode keypad stays open.
        assertTrue(shown("new_passcode_textview"));
    }
}
