/*
 * Supplies the click listeners for the connected-device configuration screen, which must be hosted
 * by ScanDeviceActivity because most listeners cast the activity to it. Each action writes a
 * one-letter command to the device through EngineOperation, pops or shows a fragment, or opens the
 * cycle list. Disconnect and forget first mark the disconnect as user-initiated in
 * Status.Connection. The password actions store the target password type in a shared static before
 * requesting it.
 */
package com.telsavio.msr.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galnevel.database.MSRDatabase;
import com.galnevel.sneaker.Sneaker;
import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.event.EventMessage;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.views.activities.CycleListActivity;
import com.telsavio.msr.views.activities.ScanDeviceActivity;
import com.telsavio.msr.views.fragments.DeviceConfigurationFragment;
import com.telsavio.msr.views.fragments.DeviceRenameFragment;

import org.greenrobot.eventbus.EventBus;

public class ConfigHandler {

    private Activity mActivity;
    /**
     * Request code under which the cycle list result comes back to the hosting activity's
     * onActivityResult.
     */
    private static final int REQ_CODE_ACTIVITY_CYCLE_LIST = 0x01;

    public ConfigHandler(Activity context) {
        mActivity = context;
    }

    public View.OnClickListener disconnect() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pop DeviceConfig Fragment
                ((ScanDeviceActivity) mActivity).popFragmentFromStack(false);
                // Set before the disconnect command goes out, so the flag is already in place when
                // the connection drops.
                Status.Connection.setDisconnectedByUser(true);

                // Disconnect the device
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EngineOperation.write("N");
                    }
                }, 500);
            }
        };
    }

    public View.OnClickListener forget() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = view.getContext();
                Status.Connection.setDisconnectedByUser(true);


                // Delete device from database
                MSRDatabase database = new MSRDatabase(context);
                // The address is read while the device is still connected, before the disconnect
                // command below is written.
                database.deleteDevice(EngineOperation.getConnectedDevice().getAddress());

                //Pop DeviceConfig Fragment
                ((ScanDeviceActivity) mActivity).popFragmentFromStack(false);

                // Disconnect the device
                EngineOperation.write("N");

                // Posted on the main looper 4000 ms later; the view's context is cast to Activity,
                // so the button must sit in an activity context.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Sneaker.with((Activity)context)
                                .setMessage(context.getString(R.string.message_device_forgot))
                                .sneakSuccess();
                    }
                }, 4000);
            }
        };
    }

    public View.OnClickListener setAdminPassword() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three password listeners differ only in this state value, which is set
                // before "O" is written so it is already in place when the command is sent.
                DeviceConfigurationFragment.KitConfiguration.STATE = "SET_ADMIN_PASSWORD";
                EngineOperation.write("O");

                // Pop DeviceConfig Fragment
                ((ScanDeviceActivity) mActivity).popFragmentFromStack(false);
            }
        };
    }

    public View.OnClickListener setChildPassword() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceConfigurationFragment.KitConfiguration.STATE = "SET_CHILD_PASSWORD";
                EngineOperation.write("O");

                // Pop DeviceConfig Fragment
                ((ScanDeviceActivity) mActivity).popFragmentFromStack(false);
            }
        };
    }

    public View.OnClickListener setPrankPassword() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceConfigurationFragment.KitConfiguration.STATE = "SET_PRANK_PASSWORD";
                EngineOperation.write("O");

                // Pop DeviceConfig Fragment
                ((ScanDeviceActivity) mActivity).popFragmentFromStack(false);
            }
        };
    }

    /**
     * Opens the rename fragment filled in with the connected device's current name.
     */
    public View.OnClickListener rename() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rename the device
                DeviceRenameFragment fragment =
                        DeviceRenameFragment.newInstance(EngineOperation.getConnectedDevice().getName());
                ((ScanDeviceActivity) mActivity).showFragment(fragment);
            }
        };
    }

    public View.OnClickListener setCycle() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set cycle
                startCycleListActivity();
            }
        };
    }

    public View.OnClickListener getCurrentRAC() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get current RAC
                EventBus.getDefault().post(new EventMessage(EventMessage.ID.LOADING_RAC, "Start loading RAC"));
                EngineOperation.write("m");
            }
        };
    }

    private void startCycleListActivity() {
        Intent i = new Intent(mActivity, CycleListActivity.class);
        mActivity.startActivityForResult(i, REQ_CODE_ACTIVITY_CYCLE_LIST);
        // Must follow startActivityForResult so that the slide animations apply to that
        // transition.
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
