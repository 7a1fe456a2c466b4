/*
 * Lists nearby Bluetooth LE devices, lets the user start or stop scanning from the menu, and
 * connects to a chosen device once permissions, Bluetooth and location checks pass. Engine
 * broadcasts drive the scan state, the lookup of GATT characteristics and the
 * characteristic-changed data, which interpret() treats as one-character replies from the kit: it
 * opens passcode screens, updates the lockout count and posts cycle events, and any other text
 * goes to StringCollector, whose complete strings return through onStringCollected. Connection
 * outcomes arrive as EventBus EventConnection events, and failures go through cleanConnection,
 * which resets state and starts scanning again. The receiver is registered in onResume and
 * unregistered in onPause, and the EventBus subscription runs from onCreate to onDestroy;
 * kitResponding, mScanning and menuState are shared by these paths.
 */
package com.telsavio.msr.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galnevel.database.DeviceModel;
import com.galnevel.database.MSRDatabase;
import com.galnevel.keypad.model.EventAdminPasscode;
import com.galnevel.sneaker.Sneaker;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.bluetooth.engine.Device;
import com.telsavio.msr.bluetooth.engine.DeviceOperation;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.constants.Config;
import com.telsavio.msr.controller.ActionCallback;
import com.telsavio.msr.crash.MSRException;
import com.telsavio.msr.event.EventConfigCycle;
import com.telsavio.msr.event.EventConnection;
import com.telsavio.msr.event.EventMessage;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.lock.lockout.LockoutViewManager;
import com.telsavio.msr.utils.BluetoothUtils;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.GpsUtils;
import com.telsavio.msr.utils.PermissionUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.StringCollector;
import com.telsavio.msr.utils.StringTokenizer;
import com.telsavio.msr.views.adapters.ScanDeviceAdapter;
import com.telsavio.msr.views.custom.Dialogs;
import com.telsavio.msr.views.custom.ProgressBarConnect;
import com.telsavio.msr.views.fragments.DeviceConfigurationFragment;
import com.telsavio.msr.views.fragments.InputNewPasscodeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides the activity lifecycle, the entry points are the ActionCallback and
 * StringCollector.CallBack hooks, the EventBus subscribers and the engine broadcasts.
 */
public class ScanDeviceActivity extends AppCompatActivity implements ActionCallback, StringCollector.CallBack {
    public static final String EXTRAS_DEVICE_ADDRESS = "com.telsavio.msr.EXTRAS_DEVICE_ADDRESS";
    /**
     * One request code serves both the runtime permission request and the matching
     * onActivityResult branch.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Holds the permission dialog shown most recently, so that each dialog's click listener can
     * dismiss it; showing a new dialog replaces the reference.
     */
    private static Dialog dialog;
    final String TAG = getClass().getSimpleName();
    /**
     * Read by onCreateOptionsMenu on every rebuild. It starts at STOP, so the start-scan item is
     * the first one shown.
     */
    MenuState menuState = MenuState.STOP;
    /**
     * Set false just before a connect attempt and true once services are discovered.
     * checkKitResponse reads it after a timeout, and cleanConnection uses it to decide whether to
     * show a disconnect message.
     */
    private boolean kitResponding;
    /**
     * Receives only the actions listed in getScanUpdateIntentFilter, and is registered without a
     * handler, so onReceive runs on the main thread.
     */
    private final BroadcastReceiver mBluetoothLeScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The engine asks for the scan to be restarted; a failure to start is only printed.
            if ("com.telsavio.msr.ACTION_REPEAT_TASK".equals(action)) {
                try {
                    EngineOperation.startScanning();
                } catch (MSRException e) {
                    e.printStackTrace();
                }
            } else if ("com.telsavio.msr.ACTION_DEVICE_DISCOVERED".equals(action)) {

            } else if ("com.telsavio.msr.ACTION_START_SCAN".equals(action)) {
                // The engine's scan state is mirrored into the menu: invalidateOptionsMenu makes
                // onCreateOptionsMenu run again with the new menuState.
                mScanning = true;
                menuState = MenuState.SCAN;
                invalidateOptionsMenu();
                mAdapter.notifyDataSetChanged();
            } else if ("com.telsavio.msr.ACTION_STOP_SCAN".equals(action)) {
                mScanning = false;
                menuState = MenuState.STOP;
                invalidateOptionsMenu();
                mAdapter.notifyDataSetChanged();
            } else if ("com.telsavio.msr.ACTION_READ_REMOTE_RSSI".equals(action)) {
            } else if ("com.telsavio.msr.ACTION_DATA_READ".equals(action)) {
                String uuid = intent.getExtras().getString("uuidCharacteristic");
                String data = intent.getExtras().getString("dataAvailable");
                String msg = String.format(
                        "\n==================\nData Read-\nData: %s\nUUID: %s\n================== ",
                        data, uuid);
            } else if ("com.telsavio.msr.ACTION_DATA_CHANGED".equals(action)) {
                String uuid = intent.getExtras().getString("uuidCharacteristic");
                String data = intent.getExtras().getString("dataAvailable");
                String msg = String.format(
                        "\n==================\nData Changed-\nData: %s\nUUID: %s\n================== ",
                        data, uuid);
                // Only characteristic-changed data is interpreted; read and write notifications
                // are not acted on.
                interpret(data);
            } else if ("com.telsavio.msr.ACTION_DATA_WRITE".equals(action)) {
                String uuid = intent.getExtras().getString("uuidCharacteristic");
                String data = intent.getExtras().getString("dataAvailable");
                String msg = String.format(
                        "\n==================\nData Write-\nData: %s\nUUID: %s\n================== ",
                        data, uuid);
            } else if ("com.telsavio.msr.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Services were discovered, so the kit counts as responding and the pending
                // checkKitResponse timeout will do nothing.
                kitResponding = true;
                Device device = EngineOperation.getConnectedDevice();
                if (null != device) {
                    BluetoothGatt gatt = device.getBluetoothGatt();
                    // The RX, TX and rename characteristics are looked up in the car-function
                    // service and stored in EngineOperation for later reads and writes.
                    // Notifications are then turned on for RX, which is fetched from the service a
                    // second time.
                    BluetoothGattService mService = gatt.getService(Config.UUIDs.UUID_SERVICE_CAR_FUNCTION);
                    if (null != mService) {
                        BluetoothGattCharacteristic RX = mService.getCharacteristic(Config.UUIDs.UUID_RX_CHARACTERISTIC);
                        EngineOperation.setCharacteristicRX(RX);
                        BluetoothGattCharacteristic TX = mService.getCharacteristic(Config.UUIDs.UUID_TX_CHARACTERISTIC);
                        EngineOperation.setCharacteristicTX(TX);
                        BluetoothGattCharacteristic RENAME = mService.getCharacteristic(Config.UUIDs.UUID_NAME_CHARACTERISTIC);
                        EngineOperation.setCharacteristicRename(RENAME);
                        BluetoothGattCharacteristic characteristic = mService.getCharacteristic(Config.UUIDs.UUID_RX_CHARACTERISTIC);
                        EngineOperation.setNotificationON(characteristic);
                    } else {
                        // Without the expected service the device cannot be used, so the
                        // connection is torn down and a message is shown.
                        cleanConnection(R.string.service_discover_failed);
                    }
                }
            } else if ("com.telsavio.msr.ACTION_DESCRIPTOR_WRITE".equals(action)) {
                // A descriptor write is the last step of the connect flow here: the progress bar
                // is hidden and the activity returns to its caller.
                mProgressBarConnectConnecting.hide();
                backToMainActivity();
            }
        }
    };
    private ProgressBarConnect mProgressBarConnectConnecting;
    private boolean mScanning;
    /**
     * Bound to the application's main looper; it drives the periodic list refresh started in
     * onResume.
     */
    private final Handler handlerDeviceScanned = new Handler(AppController.getInstance().getMainLooper());
    private ScanDeviceAdapter mAdapter;
    private Runnable runnableDeviceScanned;

    private void backToMainActivity() {
        final Intent data = new Intent();
        // The result intent carries no extras, so the caller can tell success only from RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);
        final ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        mProgressBarConnectConnecting = new ProgressBarConnect(this);
        // Initialize recycler view
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Specify an adapter
        mAdapter = new ScanDeviceAdapter(this, DeviceOperation.getInstance().getDevices());
        mRecyclerView.setAdapter(mAdapter);
        // Needed for the @Subscribe methods below to receive EventBus events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume so that collected strings are delivered to this instance's
        // onStringCollected.
        StringCollector.config(this);
        // If a device is already connected it counts as responding, so a later disconnect still
        // shows its message.
        kitResponding = EngineOperation.isDeviceConnected();
        // RECEIVER_NOT_EXPORTED exists from API 33 and restricts delivery to broadcasts from this
        // app; below it, the app's signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The filter and the receiver's branches belong together: an action handled in
            // onReceive reaches it only if it is also added in getScanUpdateIntentFilter.
            registerReceiver(mBluetoothLeScanReceiver, getScanUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBluetoothLeScanReceiver, getScanUpdateIntentFilter(), Config.APP_BROADCAST_PERMISSION, null);
        }
        // Scanning starts automatically only while nothing is connected. Where runtime permissions
        // apply, it starts only if they were already granted, so no permission dialog opens on
        // resume.
        if (!EngineOperation.isDeviceConnected()) {
            if (PermissionUtils.shouldAskPermission()) {
                if (PermissionUtils.isPermissionGranted(ScanDeviceActivity.this, PermissionUtils.Permissions.PERMISSIONS_REQUIRED)) {
                    checkScanPermission();
                }
            } else {
                checkScanPermission();
            }
        }
        // Refreshes the list every 2000 ms by posting itself again. A new instance is built on
        // each resume, and onPause removes it.
        runnableDeviceScanned = new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                handlerDeviceScanned.postDelayed(runnableDeviceScanned, 2000L);
            }
        };
        handlerDeviceScanned.post(runnableDeviceScanned);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The unregister must stay paired with the registerReceiver in onResume, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        scanStop();
        unregisterReceiver(mBluetoothLeScanReceiver);
        handlerDeviceScanned.removeCallbacks(runnableDeviceScanned);
    }

    /**
     * Gives a connect attempt 4000 ms to reach service discovery. If kitResponding is still false
     * by then, a timeout warning is shown, and 1000 ms later the progress bar is hidden, the list
     * refreshed and the devices disconnected, about 5 s after the call in all. new Handler() uses
     * the calling thread's looper, and connecte calls this on the UI thread.
     */
    private void checkKitResponse() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!kitResponding) {
                    Sneaker.with(ScanDeviceActivity.this)
                            .setMessage(getString(R.string.connection_time_out))
                            .sneakWarning();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mProgressBarConnectConnecting) {
                                mProgressBarConnectConnecting.hide();
                            }
                            mAdapter.notifyDataSetChanged();
                            EngineOperation.disconnectDevices();
                        }
                    }, 1000);
                }
            }
        }, 4000);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_device_scan, menu);
        // SCAN and STOP come from the scan broadcasts, and HIDE and SHOW from configActionBar.
        // HIDE shows neither item, while SHOW shows stop and a spinner if mScanning is true and
        // start otherwise.
        switch (menuState) {

            case SCAN:
                menu.findItem(R.id.action_scan_stop).setVisible(true);
                menu.findItem(R.id.action_scan_start).setVisible(false);
                menu.findItem(R.id.action_scan_refresh).setActionView(
                        R.layout.actionbar_indeterminate_progress);
                break;
            case STOP:
                menu.findItem(R.id.action_scan_stop).setVisible(false);
                menu.findItem(R.id.action_scan_start).setVisible(true);
                menu.findItem(R.id.action_scan_refresh).setActionView(null);
                break;
            case HIDE:
                menu.findItem(R.id.action_scan_stop).setVisible(false);
                menu.findItem(R.id.action_scan_start).setVisible(false);
                menu.findItem(R.id.action_scan_refresh).setActionView(null);
                break;
            case SHOW:
                if (mScanning) {
                    menu.findItem(R.id.action_scan_stop).setVisible(true);
                    menu.findItem(R.id.action_scan_start).setVisible(false);
                    menu.findItem(R.id.action_scan_refresh).setActionView(
                            R.layout.actionbar_indeterminate_progress);
                } else {
                    menu.findItem(R.id.action_scan_stop).setVisible(false);
                    menu.findItem(R.id.action_scan_start).setVisible(true);
                    menu.findItem(R.id.action_scan_refresh).setActionView(null);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Start goes through the location permission check and stop is immediate; both then
            // fall through to the superclass result.
            case R.id.action_scan_start:
                checkScanPermission();
                break;
            case R.id.action_scan_stop:
                scanStop();
                break;
            case android.R.id.home:
                // Up behaves like back, and returning true keeps the superclass from handling home
                // too.
                popFragmentFromStack(true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onConnection(EventConnection eventConnection) {
        String intentAction = eventConnection.getAction();
        String address = eventConnection.getAddress();
        switch (intentAction) {
            case "com.telsavio.msr.ACTION_GATT_CONNECTED":
                EngineOperation.setConnectedDevice(DeviceOperation.getInstance().getDevice(address));
                break;
            case "com.telsavio.msr.ACTION_GATT_DISCONNECTED":
                cleanConnection(R.string.device_disconnected);
                break;
            case "com.telsavio.msr.ACTION_GATT_CONNECTION_STATE_ERROR":
                cleanConnection(R.string.device_disconnected);
                break;
            case "com.telsavio.msr.ACTION_GATT_DISCONNECTED_ERROR":
                cleanConnection(R.string.connection_failed);
                break;
        }
    }

    @Override
    public void onDeviceSelected(final Device device) {
        if (EngineOperation.isDeviceConnected()) {
            String address = EngineOperation.getConnectedDevice().getAddress();
            if (device.getAddress().equals(address)) {
                showFragment(DeviceConfigurationFragment.newInstance());
            } else {
                Sneaker.with(this)
                        .setMessage(getResources().getString(R.string.already_connect_with_another_vehicle))
                        .sneakWarning();
            }
        } else {
            if (!device.isConnected()) {
                if (PermissionUtils.shouldAskPermission()) {
                    // Only READ_PHONE_STATE is checked here, but the dialog that follows requests
                    // the whole PERMISSIONS_REQUIRED set.
                    PermissionUtils.checkPermission(ScanDeviceActivity.this, Manifest.permission.READ_PHONE_STATE, new PermissionUtils.PermissionAskListener() {
                        @Override
                        public void onNeedPermission() {
                            showDialogAskPermissions(ScanDeviceActivity.this);
                        }

                        @Override
                        public void onPermissionPreviouslyDenied() {
                            showDialogAskPermissions(ScanDeviceActivity.this);
                        }

                        @Override
                        public void onPermissionDisabled() {
                            showDialogAskAgainPermissionsDisabled(ScanDeviceActivity.this);
                        }

                        @Override
                        public void onPermissionGranted() {
                            connectPermissionsGranted(device);
                        }
                    });
                } else {
                    connectPermissionsGranted(device);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            boolean permissionGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }
            if (!permissionGranted) {
                showDialogPermissionDeclined(this);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
                break;
            case REQUEST_PERMISSIONS:
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                BluetoothUtils.checkSettings(ScanDeviceActivity.this);
                            }
                        },
                        2000);
                // falls through to apply the default transition
            default:
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onConfigur() {
        showFragment(DeviceConfigurationFragment.newInstance());
    }

    @Subscribe
    public void onChangePasscode(EventAdminPasscode event) {
        switch (event.getStatus()) {
            case "InputPasscode.YES":
                StringTokenizer.createTokens(event.getCode() + "\n");
                // only a new admin passcode is the one the app logs in with
                if (getString(R.string.hint_new_admin_passcode).equals(event.getMode())) {
                    updateAdminPasswordInDatabase(event.getCode());
                }
                break;
            case "InputPasscode.NO":
                EngineOperation.write("\t");
                break;
        }
    }

    // Connect to the selected device after a short delay
    private void connecte(Device device) {
        // kitResponding is reset before the delay so that checkKitResponse, started inside the
        // runnable, measures this attempt. The 500 ms delay runs on the main looper, so
        // runOnUiThread runs its block at once. checkKitResponse starts before connect, so the
        // timeout still fires if connect throws, because that exception is only printed.
        kitResponding = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ScanDeviceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBarConnectConnecting.show();
                        try {
                            checkKitResponse();
                            EngineOperation.getBluetoothEngine().connect(device);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 500);
    }

    private void connectPermissionsGranted(Device device) {
        // Auto-connect scanning is stopped first so it does not compete with this manual connect.
        EngineOperation.stopAutoConnectScanning();
        Device deviceObeject = DeviceOperation.getInstance().getDevice(device.getAddress());
        if (deviceObeject != null) {
            mProgressBarConnectConnecting.show();
            // The registry entry is flagged connected before the connection exists, so the list
            // shows it at once and later taps on it are ignored.
            deviceObeject.setConnected(true);
            connecte(device);
            mAdapter.notifyDataSetChanged();
        } else {
            // The device is no longer in the registry, so the user is told to try again and a new
            // scan starts.
            Sneaker.with(this)
                    .setMessage(getResources().getString(R.string.try_again))
                    .sneakError();
            try {
                EngineOperation.startScanning();
                mAdapter.notifyDataSetChanged();
            } catch (MSRException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the progress bar, the auto-connect flag and the connection status, disconnects, and
     * then restarts both auto-connect scanning and normal scanning.
     */
    private void cleanConnection(final int strMessageId) {
        mProgressBarConnectConnecting.hide();
        Status.AutoConnect.setConnecting(false);
        EngineOperation.setConnectionStatus(false);
        EngineOperation.disconnectDevices();
        // Here == binds before &, and & before ?:. With kitResponding false and
        // device_disconnected the value is false and no message appears; with connection_failed,
        // or once the kit has responded, it is true.
        boolean _showNotification = !kitResponding & strMessageId == R.string.device_disconnected ? false
                : true;
        if (_showNotification) {
            // The message waits 500 ms and refreshes the list first, so the list no longer shows
            // the disconnected device as connected.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                            Sneaker.with(ScanDeviceActivity.this)
                                    .setMessage(getString(strMessageId))
                                    .sneakWarning();
                        }
                    },
                    500);
        }
        EngineOperation.startAutoConnectScanning(ScanDeviceActivity.this);
        try {
            EngineOperation.startScanning();
        } catch (MSRException e) {
            e.printStackTrace();
        }
    }

    // **************************************************************************
    // ********************************************* PERMISSIONS SCAN **********
    // **************************************************************************
    private void checkScanPermission() {
        // Scanning needs coarse location. Without it the ask or settings dialogs open, and
        // scanStart runs only from the granted callback or where runtime permissions do not apply.
        if (PermissionUtils.shouldAskPermission()) {
            PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionUtils.PermissionAskListener() {
                @Override
                public void onNeedPermission() {
                    showDialogAskPermissions(ScanDeviceActivity.this);
                }

                @Override
                public void onPermissionPreviouslyDenied() {
                    showDialogAskPermissions(ScanDeviceActivity.this);
                }

                @Override
                public void onPermissionDisabled() {
                    showDialogAskAgainPermissionsDisabled(ScanDeviceActivity.this);
                }

                @Override
                public void onPermissionGranted() {
                    scanStart();
                }
            });
        } else {
            scanStart();
        }
    }

    /**
     * With Bluetooth off only the Bluetooth dialog opens. On API 24 and above, with Bluetooth on
     * but location off, the location dialog opens instead. Scanning starts only when neither
     * dialog was needed, so at most one dialog appears.
     */
    private void scanStart() {
        boolean bluetooth = true;
        boolean gps = true;
        if (!BluetoothUtils.isBluetoothEnabled()) {
            DialogUtils.showDialogBluetoothNotEnable(this);
            bluetooth = false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (bluetooth) {
                if (!GpsUtils.isGpsEnabled(this)) {
                    DialogUtils.showDialogGpsNotEnable(this, getString(R.string.dialog_message_gps_off));
                    gps = false;
                }
            }
        }
        if (bluetooth && gps) {
            try {
                EngineOperation.startScanning();
            } catch (MSRException e) {
                e.printStackTrace();
            }
        }
    }

    private void scanStop() {
        try {
            // Failures to stop are only printed, so onPause and the stop menu item never throw
            // from here.
            EngineOperation.stopScanning();
        } catch (MSRException e) {
            e.printStackTrace();
        }
    }

    //  ****************************************************************************
    //  ********************************************* PASSCODE ACTIVITY **************
    //  ****************************************************************************
    private void interpret(String data) {
        // Codes are case-sensitive: "O" opens the passcode view with no wrong attempts, while "o"
        // means accepted. For example, with a stored wrong count of 2, "W" stores 3 and shows the
        // view with 3.
        switch (data) {
            case "O":
                showPasscodeInputView(0);
                break;

            case "W":
                int wrongPasscodeCount = PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount() + 1;
                PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(wrongPasscodeCount);
                showPasscodeInputView(wrongPasscodeCount);
                break;

            case "o":
                PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(0);
                // The reply letter depends on which passcode the configuration screen is changing.
                // In any other state nothing is written.
                if ("SET_ADMIN_PASSWORD".equals(DeviceConfigurationFragment.KitConfiguration.STATE)) {
                    EngineOperation.write("t");
                } else if ("SET_CHILD_PASSWORD".equals(DeviceConfigurationFragment.KitConfiguration.STATE)) {
                    EngineOperation.write("U");
                } else if ("SET_PRANK_PASSWORD".equals(DeviceConfigurationFragment.KitConfiguration.STATE)) {
                    EngineOperation.write("r");
                }
                break;

            case "t":
                // The hint passed in becomes the event mode that onChangePasscode compares with
                // hint_new_admin_passcode.
                showNewPasscodeInputView(getSupportFragmentManager(), getString(R.string.hint_new_admin_passcode));
                break;

            case "U":
                showNewPasscodeInputView(getSupportFragmentManager(), getString(R.string.hint_new_child_passcode));
                break;

            case "r":
                showNewPasscodeInputView(getSupportFragmentManager(), getString(R.string.hint_new_prank_passcode));
                break;

            case "w":
                Sneaker.with(this).
                        setMessage(getString(R.string.password_changed_successfully))
                        .setDuration(2000)
                        .sneakSuccess();
                // For the admin passcode a follow-up dialog opens after 2500 ms, once the 2000 ms
                // success message is gone.
                if ("SET_ADMIN_PASSWORD".equals(DeviceConfigurationFragment.KitConfiguration.STATE)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showAdminPasscodeChange(ScanDeviceActivity.this);
                        }
                    }, 2500);
                }
                break;

            case "n":
                // After this local teardown, cleanConnection also restarts auto-connect scanning
                // and posts the disconnected message, which is shown only if the kit had
                // responded.
                Status.AutoConnect.setConnecting(false);
                EngineOperation.disconnectDevices();
                EngineOperation.setConnectionStatus(false);
                mAdapter.notifyDataSetChanged();
                try {
                    EngineOperation.startScanning();
                } catch (MSRException e) {
                    e.printStackTrace();
                }
                cleanConnection(R.string.device_disconnected);
                break;

            case "D":
                // Cycle codes are passed on to whichever EventConfigCycle subscribers are
                // registered.
                EventBus.getDefault().post(new EventConfigCycle(EventConfigCycle.ADD_CYCLE));
                break;
            case "R":
                EventBus.getDefault().post(new EventConfigCycle(EventConfigCycle.UPDATE_CYCLE));
                break;
            case "E":
                EventBus.getDefault().post(new EventConfigCycle(EventConfigCycle.GET_CYCLE));
                break;
            case "e":
                EventBus.getDefault().post(new EventConfigCycle(EventConfigCycle.DELETE_CYCLE));
                break;
            default:
                // Anything else, including multi-character text, goes to StringCollector, which
                // returns complete strings through onStringCollected.
                StringCollector.add(data);
                break;
        }
    }

    @Subscribe
    public void onRequstUpdateRAC(EventMessage eventMessage) {
        // Every EventMessage, whatever its ID, asks the collector for the RAC string.
        StringCollector.collect(StringCollector.RAC);
    }

    @Override
    public void onStringCollected(int stringId, String data) {
        switch (stringId) {
            case StringCollector.RAC:
                // Only a five-character RAC is saved and broadcast. For example "12345" is stored,
                // while "1234" is dropped.
                if (data.length() == 5) {
                    PreferencesUtils.AccessCode.setSave(data);
                    EventBus.getDefault().post(new EventMessage(EventMessage.ID.CURRENT_RAC, data));
                }
                break;
            case StringCollector.ADD_CYCLE:
                // The other collected strings are forwarded unchanged as cycle response events,
                // and unknown ids are ignored.
                EventBus.getDefault().post(new EventConfigCycle(EventConfigCycle.RESPONSE_ADD_CYCLE, data));
                break;
            case StringCollector.GET_CYCLE:
                EventBus.getDefault().post(new EventConfigCycle(EventConfigCycle.GET_CYCLE, data));
                break;
            case StringCollector.UPDATE_CYCLE:
                EventBus.getDefault().post(new EventConfigCycle(EventConfigCycle.RESPONSE_UPDATE_CYCLE, data));
                break;
            case StringCollector.DELETE_CYCLE:
                EventBus.getDefault().post(new EventConfigCycle(EventConfigCycle.RESPONSE_DELETE_CYCLE, data));
                break;
        }
    }

    /**
     * With isDisplay true the up button appears and the menu follows mScanning; with false both
     * scan items are hidden. Either way the menu is rebuilt.
     */
    public void configActionBar(String title, boolean isDisplay) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(isDisplay);
        actionBar.setHomeButtonEnabled(isDisplay);
        actionBar.setTitle(title);
        if (isDisplay) {
            menuState = MenuState.SHOW;
        } else {
            menuState = MenuState.HIDE;
        }
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the fragment stack, so it finishes the activity only when no
        // fragment is shown.
        popFragmentFromStack(true);
    }

    public void popFragmentFromStack(boolean isFinishOnEmpty) {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count > 0) {
            // popBackStack is asynchronous, so the visibility flag read next still reflects the
            // screen before the pop. If the passcode view is visible, a NO event tells the kit the
            // input was cancelled.
            manager.popBackStack();
            boolean isPasscodeView = AppController.getInstance().isChangePasscodeViewVisible();
            if (isFinishOnEmpty && isPasscodeView) {
                final EventAdminPasscode adminPasscode = new EventAdminPasscode("InputPasscode.NO", "", "");
                EventBus.getDefault().post(adminPasscode);
            }
        } else if (isFinishOnEmpty) {
            // Only called with an empty back stack and isFinishOnEmpty set.
            finish();
            super.onBackPressed();
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Fragments are added over the whole content view and put on the back stack, so
        // popFragmentFromStack removes them one at a time.
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    private static void showNewPasscodeInputView(FragmentManager manager, String mssg) {
        // Follows the same add-and-back-stack pattern as showFragment. The hint given here also
        // serves as the mode that identifies which passcode is being set.
        InputNewPasscodeFragment fragment = InputNewPasscodeFragment.newInstance(mssg);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    private void showPasscodeInputView(int wrongCount) {
        // The wrong-attempt count is passed on so the lockout view can react to repeated failures.
        LockoutViewManager.passcode(this, getSupportFragmentManager(), getString(R.string.admin_passcode_hint_android), wrongCount);
    }

    private void updateAdminPasswordInDatabase(String code) {
        MSRDatabase database = new MSRDatabase(this);
        // Needs a connected device and an existing row for its address, because the loaded model
        // is changed and written back in place.
        DeviceModel device = database.getDevice(EngineOperation.getConnectedDevice().getAddress());
        device.setPassword(code);
        database.updateDevice(device);
    }

    private void showDialogAskPermissions(final Context context) {
        // OK requests the PERMISSIONS_REQUIRED set under REQUEST_PERMISSIONS; the answer arrives
        // in onRequestPermissionsResult.
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_permission),
                context.getString(R.string.dialog_message_permission_ask), context.getString(R.string.dialog_button_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        PermissionUtils.requestPermissions(ScanDeviceActivity.this, REQUEST_PERMISSIONS, PermissionUtils.Permissions.PERMISSIONS_REQUIRED);
                    }
                }, null, null);
    }

    private void showDialogAskAgainPermissionsDisabled(final Context context) {
        // Used when the permission can no longer be requested in-app: Settings opens the app's
        // system settings, and Cancel leads to the declined dialog.
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_permission),
                context.getString(R.string.dialog_message_permission_disabled), context.getString(R.string.dialog_button_settings),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        PermissionUtils.openSettingsApp(context);
                    }
                }, context.getString(R.string.dialog_button_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        showDialogPermissionDeclined(context);
                    }
                });
    }

    private void showDialogPermissionDeclined(final Context context) {
        // Ends the permission flow; dismissing it triggers nothing else.
        dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_permission),
                context.getString(R.string.dialog_message_permission_declined), context.getString(R.string.dialog_button_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, null, null);
    }

    private static IntentFilter getScanUpdateIntentFilter() {
        // Each action handled in onReceive must be listed here, or it will never be delivered.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telsavio.msr.ACTION_DEVICE_DISCOVERED");
        intentFilter.addAction("com.telsavio.msr.ACTION_STOP_SCAN");
        intentFilter.addAction("com.telsavio.msr.ACTION_START_SCAN");
        intentFilter.addAction("com.telsavio.msr.ACTION_READ_REMOTE_RSSI");
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_CHANGED");
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_READ");
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_WRITE");
        intentFilter.addAction("com.telsavio.msr.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.telsavio.msr.ACTION_DESCRIPTOR_WRITE");
        intentFilter.addAction("com.telsavio.msr.ACTION_REPEAT_TASK");
        return intentFilter;
    }

    /**
     * SCAN and STOP follow the engine's scan broadcasts, while SHOW and HIDE are set by
     * configActionBar when fragments change the action bar.
     */
    private enum MenuState {
        SCAN,
        STOP,
        SHOW,
        HIDE
    }

}
