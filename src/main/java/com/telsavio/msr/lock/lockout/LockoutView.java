package com.telsavio.msr.lock.lockout;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Window;

import com.telsavio.msr.R;
import com.telsavio.msr.constants.Config;
import com.telsavio.msr.databinding.LockoutBinding;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.viewmodels.TimeViewModel;

public class LockoutView {
    private static TimeViewModel time;
    private static Dialog lockoutDialog;
    private static Intent intentLockoutService;
    /**
     * A single static receiver. It is registered in displayLockoutScreen and unregistered when
     * the countdown reaches 00:00:01 or a new lockout replaces the one still showing.
     */
    private static BroadcastReceiver lockoutBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateLockoutUI(context, intent);
        }
    };

    /**
     * Order matters. The dialog sets the static view model before any broadcast can reach
     * updateLockoutUI.
     */
    protected static void displayLockoutScreen(Context context, TimeViewModel timeViewModel) {
        replaceShowingDialog(context, lockoutDialog, lockoutBroadcastReceiver);
        lockoutDialog(context, timeViewModel);
        intentLockoutService = new Intent(context, LockoutService.class);
        context.startService(intentLockoutService);
        registerAppReceiver(context, lockoutBroadcastReceiver, LockoutService.LOCKOUT_ACTION);
    }

    /**
     * From API 33, RECEIVER_NOT_EXPORTED limits the countdown's receiver to this app's broadcasts;
     * below it, the app's signature permission does.
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(action), Config.APP_BROADCAST_PERMISSION, null);
        }
    }

    /**
     * A lockout shown again while one is still showing (say the home tab resumes) replaces it, so
     * no undismissable dialog is left under the new one.
     */
    public static void replaceShowingDialog(Context context, Dialog dialog, BroadcastReceiver receiver) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // registered on another context that is gone
            }
        }
    }

    private static void updateLockoutUI(Context context, Intent intent) {
        String minute = intent.getStringExtra(LockoutService.ACTION_MINUTS);
        String sec = intent.getStringExtra(LockoutService.ACTION_SECONDS);
        String desSec = intent.getStringExtra(LockoutService.ACTION_DECI_SECONDS);
        // time is the view model bound to the dialog, so these setters update the shown digits.
        time.setMinutes(minute);
        time.setSeconds(sec);
        time.setDeciseconds(desSec);

        String lockoutStatus = String.format("%s:%s:%s", minute, sec, desSec);
        // The dialog closes at 00:00:01, a tick before zero. Stopping the service here ends the
        // broadcasts.
        if (lockoutStatus.contains("00:00:01")) {
            context.unregisterReceiver(lockoutBroadcastReceiver);
            context.stopService(intentLockoutService);
            lockoutDialog.dismiss();
        }
    }

    private static void lockoutDialog(Context context, TimeViewModel timeViewModel) {
        lockoutDialog = new Dialog(context);
        //Remove title bar
        lockoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lockoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        //Inflating view and obtaining an instance of the binding class.
        LockoutBinding lockoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_lockout, null, false);
        lockoutDialog.setContentView(lockoutBinding.getRoot());
        // The back press cannot dismiss it, so only the countdown closes it.
        lockoutDialog.setCancelable(false);
        time = timeViewModel;
        // The message shows the stored lockout duration in minutes.
        time.setMessage(context.getString(R.string.lockout_messages, PreferencesUtils.Lockout.getDurationMinutes()));
        lockoutBinding.setTime(time);
        lockoutDialog.show();
    }
}
