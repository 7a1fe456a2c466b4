/*
 * Decides from a stored wrong-attempt count whether to lock the user out or to show the code entry
 * screen. Both passcode and accessCode map the counts 4, 8, 12, 16 and 20 to lockouts of growing
 * length, and disconnect devices through EngineOperation before each lockout. Any other count
 * opens InputPasscodeFragment: passcode prompts with the caller's text, while accessCode uses a
 * string resource.
 */
package com.telsavio.msr.lock.lockout;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.fragments.InputPasscodeFragment;

public class LockoutViewManager {
    private static final String TAG = "LockoutViewManager";

    public static void passcode(Context context, FragmentManager fm, String passcode, int passcodeWrongAttemptsCount) {

        // Only the exact counts start a lockout, so counts 5 to 7 go on to the input view. For
        // example, a count of 4 locks for 2 minutes and a count of 8 locks for 5.
        switch (passcodeWrongAttemptsCount) {
            case 4:
                //paas lock out 2 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 2);
                break;
            case 8:
                //paas lock out 5 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 5);
                break;
            case 12:
                //paas lock out 10 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 10);
                break;
            case 16:
                //paas lock out 30 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 30);
                break;
            // Setting the count back to 16 means that, if the caller adds one for each failure,
            // four more failures reach 20 again, so every further fourth failure costs 60 minutes.
            case 20:
                //Reset the passcode count to 16
                PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(16);
                //paas lock out 60 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 60);
                break;
            // This path shows no lockout, and devices stay connected.
            default:
                //show edit field and ask for passcode
                showInputView(fm, passcode);
                break;
        }
    }

    public static void accessCode(Context context, FragmentManager fm, int rAccessWrongAttemptsCount) {
        String accessCode = context.getString(R.string.accesscode_hint_android);
        // The cases return instead of break, so a lockout skips the input view shown after the
        // switch.
        switch (rAccessWrongAttemptsCount) {
            case 4:

                //RAC lock out 2 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 2);
                return;
            case 8:
                //RAC lock out 5 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 5);
                return;
            case 12:
                //RAC lock out 10 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 10);
                return;
            case 16:
                //RAC lock out 30 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 30);
                return;
            // The longest lockout on this path is 30 minutes, the same as for count 16, while the
            // passcode path goes to 60.
            case 20:
                //Reset the RAC count to 16
                PreferencesUtils.Lockout.setRACWrongAttemptsCount(16);
                //RAC lock out 30 min.
                EngineOperation.disconnectDevices();
                Lockout.lockoutUser(context, 30);
                return;
            default:
                //pass to general view
                break;

        }
        // Reached only from the default case, with the access-code hint as the prompt text.
        showInputView(fm, accessCode);

    }

    /**
     * Adds the fragment on top of the activity's content view with an open transition and puts it
     * on the back stack, so Back removes it.
     */
    private static void showInputView(FragmentManager fragmentManager, String HELP_TEXT) {

        InputPasscodeFragment createFragment = InputPasscodeFragment.newInstance(HELP_TEXT);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, createFragment).addToBackStack(null).commit();
    }
}
