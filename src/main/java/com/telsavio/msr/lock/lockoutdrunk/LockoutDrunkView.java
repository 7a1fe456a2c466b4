/*
 * Shows the non-cancellable lockout dialog, starts LockoutDrunkService and listens for its
 * countdown broadcasts, writing each value into the TimeViewModel bound to the dialog. The dialog,
 * receiver, service intent and model are static so that the receiver callback and
 * displayLockoutScreen share them. When the last countdown broadcast arrives, the receiver
 * unregisters itself, stops the service and dismisses the dialog.
 */
package com.telsavio.msr.lock.lockoutdrunk;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import com.telsavio.msr.R;
import com.telsavio.msr.databinding.LockoutBinding;
import com.telsavio.msr.lock.lockout.LockoutView;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.viewmodels.TimeViewModel;

public class LockoutDrunkView {

    /**
     * Set by lockoutDialog and then updated by updateLockoutUI, so a broadcast must not arrive
     * before a dialog has been built.
     */
    private static TimeViewModel time;
    private static Dialog lockoutDialog;
    private static Intent intentLockoutService;


    private static BroadcastReceiver lockoutBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateLockoutUI(context,intent);
        }
    };



    protected static void displayLockoutScreen(Context c,TimeViewModel time){

        // Called while lockoutDialog still refers to the previous dialog, before
        // lockoutDialog(...) overwrites it.
        LockoutView.replaceShowingDialog(c, lockoutDialog, lockoutBroadcastReceiver);
        lockoutDialog(c,time);


        intentLockoutService = new Intent(c, LockoutDrunkService.class);
        c.startService(intentLockoutService);

        // The receiver is registered last, after the model it updates has been set.
        LockoutView.registerAppReceiver(c, lockoutBroadcastReceiver, LockoutDrunkService.LOCKOUT_ACTION);

    }


    private static void updateLockoutUI(Context context, Intent intent){
        final String minutes = intent.getStringExtra(LockoutDrunkService.ACTION_MINUTS);
        final String seconds = intent.getStringExtra(LockoutDrunkService.ACTION_SECONDS);
        final String deciseconds = intent
                .getStringExtra(LockoutDrunkService.ACTION_DECI_SECONDS);
        String minSecMilSecs = String.format ("%s:%s:%s", minutes, seconds, deciseconds);

        time.setMinutes(minutes);
        time.setSeconds(seconds);
        time.setDeciseconds(deciseconds);

        // 00:00:01 is the last value the service ever broadcasts, so this is the only point where
        // the countdown can be closed.
        if(minSecMilSecs.contains("00:00:01")) {
            context.unregisterReceiver(lockoutBroadcastReceiver);
            context.stopService(intentLockoutService);
            lockoutDialog.dismiss();
        }


    }

    private static void lockoutDialog(Context context,TimeViewModel time) {

        lockoutDialog = new Dialog(context);
        // this code for getting rid of the title bar
        lockoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // this code for getting rid of the dialog's own background
        lockoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
        LockoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_lockout, null, false);
        lockoutDialog.setContentView(binding.getRoot());
        // Not cancellable, so the back key and taps outside the dialog do not close the lockout
        // before the countdown ends.
        lockoutDialog.setCancelable(false);
        LockoutDrunkView.time=time;
        LockoutDrunkView.time.setMessage(context.getString(R.string.lockout_drunk_messages, PreferencesUtils.LockoutDrunk.getDurationMinutes()));
        binding.setTime(LockoutDrunkView.time);
        lockoutDialog.show();

    }

}
