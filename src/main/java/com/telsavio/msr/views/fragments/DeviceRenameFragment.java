/*
 * Lets the user rename a device. The current name arrives through the fragment arguments and
 * prefills a single validated text field. When the user taps the apply menu item and the name
 * passes its rule, the new name goes to EngineOperation, which is then asked to read the name
 * characteristic. While the fragment is resumed, a broadcast receiver shows the name carried by
 * each ACTION_NAME_CHAR_CHANGED broadcast in a dialog.
 */
package com.telsavio.msr.views.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.awesomeformvalidation.AwesomeValidation;
import com.galnevel.awesomeformvalidation.ValidationStyle;
import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.constants.Config;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.FormUtils;
import com.telsavio.msr.views.custom.ClearableEditText;

public class DeviceRenameFragment extends Fragment {

    /**
     * Key under which newInstance() stores the current name and onCreate() reads it back.
     */
    private static final String EXTRAS_DEVICE_NAME = "com.telsavio.msrEXTRAS_DEVICE_NAME";
    private final String TAG = getClass().getSimpleName();

    private AwesomeValidation mAwesomeValidation;
    private ClearableEditText edDeviceNewName;
    private View mView;

    /**
     * Stays empty when there are no arguments, so the field starts blank and fails the 3-character
     * minimum until the user types.
     */
    String deviceCurrentName = "";

    public static DeviceRenameFragment newInstance(String deviceName) {
        DeviceRenameFragment fragment = new DeviceRenameFragment();
        Bundle args = new Bundle();
        args.putString(EXTRAS_DEVICE_NAME, deviceName);
        fragment.setArguments(args);
        return fragment;
    }

    public DeviceRenameFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            deviceCurrentName = getArguments().getString(EXTRAS_DEVICE_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_device_rename, container, false);
        // Runs here so that edDeviceNewName is assigned before onResume() shows the keyboard on
        // it.
        configFormValidation(ValidationStyle.UNDERLABEL.value());
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Android 13 and later the receiver uses RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it; older versions instead require senders to hold
        // Config.APP_BROADCAST_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mNameChangeReceiver, getNameChangeIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mNameChangeReceiver, getNameChangeIntentFilter(), Config.APP_BROADCAST_PERMISSION, null);
        }
        FormUtils.showKeyboard(getContext(), edDeviceNewName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume(); unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two callbacks must stay balanced.
        getActivity().unregisterReceiver(mNameChangeReceiver);
        FormUtils.hideKeyboard(getContext(), edDeviceNewName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Replaces any existing items with just the name-change menu.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_name_change, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_apply_name_change) {
            final String newName = edDeviceNewName.getText().toString();
            // Nothing goes to EngineOperation unless the name passes its rule; the item is
            // consumed either way by returning true.
            if (mAwesomeValidation.validate()) {
                EngineOperation.setDeviceNewName(newName);
                // Asks for the name right after setting it; any ACTION_NAME_CHAR_CHANGED broadcast
                // that arrives while the page is resumed is shown by mNameChangeReceiver.
                EngineOperation.readNameFromCharacteristic();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void configFormValidation(int styleIndex) {
        // The index picks a name from the styles array, which must match a ValidationStyle
        // constant or valueOf() throws.
        String mSelectedValidationStyleName = getResources().getStringArray(R.array.styles)[styleIndex];
        clearValidation();
        initValidation(mSelectedValidationStyleName);

        if (styleIndex < ValidationStyle.TEXT_INPUT_LAYOUT.value()) {
            /**
             * Adding from Activity
             */

            addValidationForEditText(getActivity());
        }
    }

    private void clearValidation() {
        if (mAwesomeValidation != null) {
            mAwesomeValidation.clear();
        }
    }

    private void initValidation(String mSelectedValidationStyleName) {
        switch (ValidationStyle.valueOf(mSelectedValidationStyleName)) {
            case BASIC:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                break;
            case COLORATION:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
                mAwesomeValidation.setColor(Color.YELLOW);
                break;
            case UNDERLABEL:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.UNDERLABEL);
                mAwesomeValidation.setContext(getContext());
                break;
            case TEXT_INPUT_LAYOUT:
                mAwesomeValidation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
                break;
        }

    }

    private void addValidationForEditText(Activity activity) {
        edDeviceNewName = (ClearableEditText) mView.findViewById(R.id.edDeviceNewName);
        // Prefilled with the current name so the user edits it rather than retyping it.
        edDeviceNewName.setText(deviceCurrentName);

        // The lookahead requires the whole input to be 3 to 20 characters of any kind, spaces
        // included: "ab" fails, "abc" and three spaces pass, and 21 characters fail.
        mAwesomeValidation.addValidation(edDeviceNewName, "^(?=[\\S\\s]{3,20}$)[\\S\\s]*",
                getString(R.string.err_device_name));

    }


    /**
     * Shows the dataAvailable extra of a name-change broadcast in a dialog; other actions are
     * ignored.
     */
    private BroadcastReceiver mNameChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.telsavio.msr.ACTION_NAME_CHAR_CHANGED".equals(action)) {
                final String newName = intent.getExtras().getString("dataAvailable");
                DialogUtils.showNameChange(getContext(), newName);
            }
        }

    };


    /**
     * Holds the single name-change action and is used on both registration paths in onResume().
     */
    private static IntentFilter getNameChangeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telsavio.msr.ACTION_NAME_CHAR_CHANGED");
        return intentFilter;
    }
}
