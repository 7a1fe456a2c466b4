/*
 * Tests the lockouts for the kit passcode and the access code. The passcode and access code entry
 * points of LockoutViewManager are called with growing wrong-attempt counts, and each call is
 * checked for the lockout length it stores. A real wrong kit passcode is then followed through a
 * countdown dialog, advancing the main looper's clock until the lockout ends. Showing dialogs are
 * counted to prove each new lockout replaces the one on screen.
 */
package com.telsavio.msr.lock;

import static com.telsavio.msr.AppLauncher.app;
import static com.telsavio.msr.AppLauncher.launch;
import static com.telsavio.msr.AppLauncher.pump;
import static com.telsavio.msr.AppLauncher.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.telsavio.msr.AppPasscodeTest;
import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.lock.lockout.Lockout;
import com.telsavio.msr.lock.lockout.LockoutViewManager;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.activities.DrunkModeConfigurationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The kit passcode and access code lockouts: thresholds, and the countdown dialog. */
@RunWith(RobolectricTestRunner.class)
public class LockoutTest {

    /**
     * Counts dialogs that were shown at any time and are still showing; dialogs already closed do
     * not count.
     */
    static int showingDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) n++;
        return n;
    }

    /**
     * Gives the countdown as "minutes:seconds:tenths", joined from its three text views.
     */
    static String countdown(Dialog d) {
        return ((TextView) d.findViewById(R.id.lockoutMinutes)).getText() + ":"
                + ((TextView) d.findViewById(R.id.lockoutSeconds)).getText() + ":"
                + ((TextView) d.findViewById(R.id.lockoutTenths)).getText();
    }

    @Test
    public void everyFourthWrongCodeLocksOutLonger() throws Exception {
        FragmentActivity host = (FragmentActivity) launch(DrunkModeConfigurationActivity.class, null);
        String hint = host.getString(R.string.passcode_hint_android);
        // below the first threshold the keypad asks again, with no lockout
        LockoutViewManager.passcode(host, host.getSupportFragmentManager(), hint, 3);
        pump();
        // One back stack entry means the keypad was pushed again for another try.
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, PreferencesUtils.Lockout.getDurationMinutes());

        // Each pair is {wrong attempts, lockout minutes}: 4→2, 8→5, 12→10, 16→30, 20→60.
        int[][] passcode = {{4, 2}, {8, 5}, {12, 10}, {16, 30}, {20, 60}};
        for (int[] p : passcode) {
            LockoutViewManager.passcode(host, host.getSupportFragmentManager(), hint, p[0]);
            assertEquals(p[1], PreferencesUtils.Lockout.getDurationMinutes());
        }
        assertEquals(16, PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount());
        // The access code follows the same steps up to 16→30 but stays at 30 for 20, where the
        // passcode reaches 60.
        int[][] accessCode = {{4, 2}, {8, 5}, {12, 10}, {16, 30}, {20, 30}};
        for (int[] a : accessCode) {
            LockoutViewManager.accessCode(host, host.getSupportFragmentManager(), a[0]);
            assertEquals(a[1], PreferencesUtils.Lockout.getDurationMinutes());
        }
        assertEquals(16, PreferencesUtils.Lockout.getRACWrongAttemptsCount());
        pump();
        // each new lockout replaced the one showing
        assertEquals(1, showingDialogs());
    }

    @Test
    public void aFourthWrongKitPasscodeLocksOutWithACountdownThatCloses() throws Exception {
        // three wrong passcodes in earlier sessions
        PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(3);
        KitKeypadTest.addTheKit();
        // With 3 already stored, this wrong passcode is the fourth. A lockout dialog appears and
        // the kit disconnects.
        AppPasscodeTest.enter("99999");
        KitKeypadTest.waitFor(() -> showingDialogs() == 1 && !EngineOperation.isDeviceConnected());
        Dialog lockout = ShadowDialog.getLatestDialog();
        // The fourth wrong passcode gives the 2-minute lockout of the table above.
        assertEquals(app().getString(R.string.lockout_messages, 2),
                ((TextView) lockout.findViewById(R.id.lockoutMessage)).getText().toString());
        assertTrue(countdown(lockout), countdown(lockout).startsWith("0"));

        // first tick after a second, then one tenth every 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // After 31 s the 2:00 lockout shows about 1:29, so the countdown starts with "01:".
        assertTrue(countdown(lockout), countdown(lockout).startsWith("01:"));
        // the home tab checks again on resume: the one showing is replaced, not stacked
        Lockout.checkUserLockedOut(top());
        pump();
        assertEquals(1, showingDialogs());

        // Three more minutes pass the end of the 2-minute lockout, and its dialog closes by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(0, showingDialogs());
    }
}
