package com.telsavio.msr;

import static com.telsavio.msr.AppLauncher.app;
import static com.telsavio.msr.AppLauncher.find;
import static com.telsavio.msr.AppLauncher.launch;
import static com.telsavio.msr.AppLauncher.pump;
import static com.telsavio.msr.AppLauncher.stack;
import static com.telsavio.msr.AppLauncher.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.galnevel.keypad.PasscodeView;
import com.galnevel.passcode.PasscodeAuthenticationActivity;
import com.galnevel.passcode.PasscodeChangeActivity;
import com.galnevel.passcode.PasscodeDisableActivity;
import com.galnevel.passcode.PasscodeEnableActivity;
import com.galnevel.passcode.PreferencesUtils.Passcode;
import com.telsavio.msr.views.activities.DrunkModeConfigurationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app passcode screens as the Settings tab starts them, and the app lock. */
@RunWith(RobolectricTestRunner.class)
public class AppPasscodeTest {

    /** Taps the keys on the keypad: digits, C (Cancel), D (Done). */
    static void keys(String keys) {
        PasscodeView keypad = (PasscodeView) find("passcode_view");
        for (char c : keys.toCharArray()) {
            int p = "123456789C0D".indexOf(c);
            keypad.performItemClick(keypad.getChildAt(p), p, p);
            pump();
        }
    }

    static void enter(String digits) {
        keys(digits + "D");
    }

    static String hint() {
        return String.valueOf(((TextView) find("passcode_textview")).getHint());
    }

    static void enable(String passcode) {
        Passcode.set(app(), passcode);
        Passcode.enable(app(), true);
    }

    @Test
    public void enablingTakesTheNewPasscodeTwice() throws Exception {
        Activity screen = launch(PasscodeEnableActivity.class, null);
        enter("1234");
        enter("1243");
        assertEquals(app().getString(com.telsavio.msr.R.string.error_passcode_confirm_mismatch), hint());
        assertFalse(Passcode.isEnable(app()));
        enter("1234");
        enter("1234");
        assertTrue(Passcode.isEnable(app()));
        assertEquals("1234", Passcode.get(app()));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void disablingAsksForTheCurrentPasscode() throws Exception {
        enable("2468");
        launch(PasscodeDisableActivity.class, null);
        enter("1111");
        assertEquals("Wrong passcode", hint());
        assertTrue(Passcode.isEnable(app()));
        enter("2468");
        assertFalse(Passcode.isEnable(app()));
    }

    @Test
    public void changingRefusesAWrongOldPasscode() throws Exception {
        Passcode.set(app(), "1357");
        launch(PasscodeChangeActivity.class, null);
        enter("7531");
        assertEquals("Wrong passcode", hint());
        enter("1357");
        enter("9999");
        enter("9999");
        assertEquals("9999", Passcode.get(app()));
        assertFalse(Passcode.isEnable(app()));
    }

    @Test
    public void theAppLocksOnEachReturnUntilTheRightPasscode() throws Exception {
        enable("4321");
        Activity screen = launch(DrunkModeConfigurationActivity.class, null);
        assertTrue(top() instanceof PasscodeAuthenticationActivity);
        enter("1234");
        assertEquals("Wrong passcode", hint());
        keys("12C");
        assertEquals("", ((TextView) find("passcode_textview")).getText().toString());
        enter("4321");
        assertEquals(screen, top());

        // the app goes to the background and comes back
        ActivityController<? extends Activity> shown = stack.get(stack.size() - 1);
        shown.pause().stop();
        shown.restart().resume();
        pump();
        assertTrue(top() instanceof PasscodeAuthenticationActivity);
        enter("4321");
        assertEquals(screen, top());
    }
}
