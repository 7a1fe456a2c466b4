/*
 * Drives the app passcode screens from the Settings tab and the lock screen shown at launch, using
 * the shared launcher helpers (launch, step, find, pump, top) under Robolectric. Each test checks
 * both what the screen shows and what the passcode preferences hold afterwards. A test that needs
 * a passcode already on seeds the preferences with enable first, then launches and unlocks with
 * enter before tapping through. enter always ends with the Done key, so each call is one full
 * submission of the keypad.
 */
package com.telsavio.msr;

import static com.telsavio.msr.AppLauncher.app;
import static com.telsavio.msr.AppLauncher.find;
import static com.telsavio.msr.AppLauncher.launch;
import static com.telsavio.msr.AppLauncher.pump;
import static com.telsavio.msr.AppLauncher.step;
import static com.telsavio.msr.AppLauncher.stack;
import static com.telsavio.msr.AppLauncher.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galnevel.keypad.PasscodeView;
import com.galnevel.passcode.PasscodeAuthenticationActivity;
import com.galnevel.passcode.PasscodeChangeActivity;
import com.galnevel.passcode.PasscodeDisableActivity;
import com.galnevel.passcode.PasscodeEnableActivity;
import com.galnevel.passcode.PreferencesUtils.Passcode;
import com.telsavio.msr.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app passcode screens as the Settings tab starts them, and the app lock. */
@RunWith(RobolectricTestRunner.class)
public class AppPasscodeTest {

    /** Taps the keys on the keypad: digits, C (Cancel), D (Done). */
    public static void keys(String keys) {
        PasscodeView keypad = (PasscodeView) find("passcode_view");
        for (char c : keys.toCharArray()) {
            // The string lists the keypad's cells in grid order, so a key's index is both its
            // child position and its item id: '1' is 0, 'C' is 9, '0' is 10 and 'D' is 11. Only
            // these twelve characters map to a cell.
            int p = "123456789C0D".indexOf(c);
            keypad.performItemClick(keypad.getChildAt(p), p, p);
            // Each tap is followed by pump, so the next key acts on the screen that the previous
            // key left.
            pump();
        }
    }

    /**
     * One submission is the digits and then Done: enter("1234") taps cells 0, 1, 2 and 3, then 11.
     */
    public static void enter(String digits) {
        keys(digits + "D");
    }

    /**
     * These screens show their messages, such as the mismatch error or "Wrong passcode", as the
     * field's hint. String.valueOf turns a null hint into "null".
     */
    static String hint() {
        return String.valueOf(((TextView) find("passcode_textview")).getHint());
    }

    /**
     * Writes the passcode and the enabled flag straight into preferences, so the next launch opens
     * on the lock screen without going through the enable screens.
     */
    static void enable(String passcode) {
        Passcode.set(app(), passcode);
        Passcode.enable(app(), true);
    }

    /** The main screen, unlocked if the app passcode is on, on its Settings tab. */
    static void openSettings(String passcode) throws Exception {
        launch();
        // With a passcode on, launch leaves the lock screen on top, and it must be passed before
        // the Settings tab can be tapped.
        if (passcode != null) enter(passcode);
        step("tap \"" + app().getString(R.string.tab_settings) + "\"");
    }

    static boolean switchShowsOn() {
        return ((CompoundButton) find("passcodeSwitch")).isChecked();
    }

    @Test
    public void enablingTakesTheNewPasscodeTwice() throws Exception {
        openSettings(null);
        step("tap passcodeSwitch");
        assertTrue(top() instanceof PasscodeEnableActivity);
        // The first entry is the new passcode and the second is its confirmation. 1243 differs
        // from 1234, so the screen stays, shows the mismatch and saves nothing.
        enter("1234");
        enter("1243");
        assertEquals(app().getString(R.string.error_passcode_confirm_mismatch), hint());
        assertFalse(Passcode.isEnable(app()));
        // After a mismatch, both entries are asked for again, and two equal entries save and
        // enable the passcode.
        enter("1234");
        enter("1234");
        assertTrue(top() instanceof MainActivity);
        assertTrue(Passcode.isEnable(app()));
        assertEquals("1234", Passcode.get(app()));
        assertTrue(switchShowsOn());
    }

    @Test
    public void disablingAsksForTheCurrentPasscode() throws Exception {
        enable("2468");
        openSettings("2468");
        assertTrue(switchShowsOn());
        step("tap passcodeSwitch");
        assertTrue(top() instanceof PasscodeDisableActivity);
        // A wrong current passcode keeps the disable screen open and the passcode on.
        enter("1111");
        assertEquals("Wrong passcode", hint());
        assertTrue(Passcode.isEnable(app()));
        enter("2468");
        assertFalse(Passcode.isEnable(app()));
        assertFalse(switchShowsOn());
    }

    @Test
    public void changingRefusesAWrongOldPasscode() throws Exception {
        enable("1357");
        openSettings("1357");
        step("tap settingsChangePasscode");
        assertTrue(top() instanceof PasscodeChangeActivity);
        // Change checks the old passcode first. Only after it do two equal entries of the new one
        // replace the stored one.
        enter("7531");
        assertEquals("Wrong passcode", hint());
        enter("1357");
        enter("9999");
        enter("9999");
        assertTrue(top() instanceof MainActivity);
        assertEquals("9999", Passcode.get(app()));
        assertTrue(Passcode.isEnable(app()));
    }

    @Test
    public void theAppLocksOnEachReturnUntilTheRightPasscode() throws Exception {
        enable("4321");
        launch();
        assertTrue(top() instanceof PasscodeAuthenticationActivity);
        enter("1234");
        assertEquals("Wrong passcode", hint());
        // C clears what was typed: 1, 2 and then C leave the field empty.
        keys("12C");
        assertEquals("", ((TextView) find("passcode_textview")).getText().toString());
        enter("4321");
        assertTrue(top() instanceof MainActivity);

        // the app goes to the background and comes back
        ActivityController<? extends Activity> shown = stack.get(stack.size() - 1);
        // Pausing, stopping, restarting and resuming the same controller plays out a trip to the
        // background. The lock screen must appear again even though it was passed just before.
        shown.pause().stop();
        shown.restart().resume();
        pump();
        assertTrue(top() instanceof PasscodeAuthenticationActivity);
        enter("4321");
        assertTrue(top() instanceof MainActivity);
    }
}
