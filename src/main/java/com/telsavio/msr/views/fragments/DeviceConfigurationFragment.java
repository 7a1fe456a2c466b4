/*
 * Shows the connected kit's configuration screen. It looks the connected device up by address in
 * the local database to get the stored access code and to decide whether the saved user is the
 * admin, then renders from a ConfigViewModel built from those two values. Every action button gets
 * its listener from one ConfigHandler. While resumed, the fragment listens for messages about the
 * random access code and retitles the host activity's action bar; on pause it puts the scan title
 * back.
 */
package com.telsavio.msr.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevel.database.DeviceModel;
import com.galnevel.database.MSRDatabase;
import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.controller.ConfigHandler;
import com.telsavio.msr.event.EventMessage;
import com.telsavio.msr.viewmodels.ConfigViewModel;
import com.telsavio.msr.views.activities.ScanDeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The connected kit's configuration, shown over the scan list: disconnect and forget for every
 * user; the random access code, the passcode changes, rename and cycles for the admin only.
 */
public class DeviceConfigurationFragment extends Fragment {

    /**
     * Which passcode the kit's change dialogue is about; ScanDeviceActivity reads it when the kit
     * answers.
     */
    public static class KitConfiguration {
        /**
         * A plain static shared by this screen and the activity; it holds only the last value
         * written.
         */
        public static String STATE;
    }

    private ConfigViewModel mModel;
    private View mView;

    public static Fragment newInstance() {
        return new DeviceConfigurationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_device_configuration, container, false);
        // Requires a connected device, whose address is the key for the database lookup.
        DeviceModel device = new MSRDatabase(getActivity()).getDevice(EngineOperation.getConnectedDevice().getAddress());
        // A missing device or access code becomes an empty string. Admin rights require a stored
        // record whose user is exactly "Admin", so with no record the admin section stays hidden.
        mModel = new ConfigViewModel(device == null || device.getAccessCode() == null ? "" : device.getAccessCode(),
                device != null && "Admin".equals(device.getUser()));

        // One handler serves every button; each of its methods returns the listener for one
        // action.
        ConfigHandler handler = new ConfigHandler(getActivity());
        mView.findViewById(R.id.config_disconnect).setOnClickListener(handler.disconnect());
        mView.findViewById(R.id.config_forget).setOnClickListener(handler.forget());
        mView.findViewById(R.id.config_admin_passcode).setOnClickListener(handler.setAdminPassword());
        mView.findViewById(R.id.config_child_passcode).setOnClickListener(handler.setChildPassword());
        mView.findViewById(R.id.config_prank_passcode).setOnClickListener(handler.setPrankPassword());
        mView.findViewById(R.id.config_rename).setOnClickListener(handler.rename());
        mView.findViewById(R.id.config_cycle).setOnClickListener(handler.setCycle());
        mView.findViewById(R.id.config_rac).setOnClickListener(handler.getCurrentRAC());
        show();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a ScanDeviceActivity for the cast that follows; while this screen is
        // up, the action bar shows the kit's name, passed with false.
        EventBus.getDefault().register(this);
        ((ScanDeviceActivity) getActivity()).configActionBar(EngineOperation.getConnectedDevice().getName(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts back the scan list's title, passed with true, undoing the change onResume made.
        EventBus.getDefault().unregister(this);
        ((ScanDeviceActivity) getActivity()).configActionBar(getString(R.string.title_activity_device_scan), true);
    }

    /**
     * LOADING_RAC while the kit is asked, CURRENT_RAC with the code it gave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage message) {
        // Any other message id leaves the model alone, but the view is still redrawn below.
        if (message.getId() == EventMessage.ID.LOADING_RAC) {
            mModel.setLoadingRAC(true);
        } else if (message.getId() == EventMessage.ID.CURRENT_RAC) {
            // The code arrives as the message contents and replaces any earlier one before the
            // loading flag is cleared.
            mModel.setRandomAccessCode(message.getContents());
            mModel.setLoadingRAC(false);
        }
        show();
    }

    private void show() {
        // The screen reads only the model, so any change to the model has to be followed by a call
        // to show.
        mView.findViewById(R.id.config_admin_section).setVisibility(mModel.isAdminLoggedIn() ? View.VISIBLE : View.GONE);
        ((TextView) mView.findViewById(R.id.config_rac_value)).setText(mModel.getRandomAccessCode());
        mView.findViewById(R.id.config_rac_loading).setVisibility(mModel.isLoadingRAC() ? View.VISIBLE : View.GONE);
    }
}
