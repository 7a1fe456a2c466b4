/*
 * Decides what a count of wrong attempts leads to. Every fourth attempt up to 20 locks the user
 * out for one minute. Any other count shows a dialog saying how many attempts remain before the
 * next lockout.
 */
package com.telsavio.msr.lock.lockoutdrunk;

import android.content.Context;

import com.telsavio.msr.R;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.PreferencesUtils;

public class LockoutDrunkViewManager {

    private static final String TAG = "LockoutDrunkViewManager";


    public static void lockout(Context context, int attemptsNumber) {

        int attemptsRemain = 0;
        switch (attemptsNumber) {
            case 4:
                LockoutDrunk.lockoutUser(context, 1);
                break;
            case 8:
                LockoutDrunk.lockoutUser(context, 1);
                break;
            case 12:
                LockoutDrunk.lockoutUser(context, 1);

                break;
            case 16:
                LockoutDrunk.lockoutUser(context, 1);
                break;
            case 20:
                // Resetting the stored count to 16 makes the next lockout come at 20 again, so
                // after 16 every fourth attempt keeps locking.
                PreferencesUtils.LockoutDrunk.setWrongAttemptsCount(16);
                LockoutDrunk.lockoutUser(context,1);
                break;
            default:
                // Counts the gap to the next multiple of four; for example, 13 is not below 12 but
                // is below 16, giving 3. Above 20 no branch matches, and 0 is shown.
                if (attemptsNumber < 4) {
                    attemptsRemain= 4 - attemptsNumber;
                } else {
                    if (attemptsNumber < 8) {
                        attemptsRemain= 8 - attemptsNumber;
                    }else{
                        if(attemptsNumber < 12){
                            attemptsRemain= 12- attemptsNumber;
                        }else {
                            if(attemptsNumber < 16){
                                attemptsRemain= 16- attemptsNumber;
                            }else {
                                if(attemptsNumber < 20){
                                    attemptsRemain= 20- attemptsNumber;
                                }
                            }
                        }
                    }
                }
                DialogUtils.showDialogMessage(context
                        , context.getString(R.string.dialog_title_lockout_drunk_attempts)
                        , context.getString(R.string.dialog_message_lockout_drunk_attempt, attemptsRemain));
                break;
        }


    }
}
