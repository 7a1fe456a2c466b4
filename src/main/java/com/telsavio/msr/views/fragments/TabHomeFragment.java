package com.telsavio.msr.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.galnevel.database.DeviceModel;
import com.galnevel.database.MSRDatabase;
import com.galnevel.keypad.model.EventAdminPasscode;
import com.galnevel.radar.RadarRepeator;
import com.galnevel.radar.RadarView;
import com.galnevel.sneaker.Sneaker;
import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.BluetoothEngine;
import com.telsavio.msr.bluetooth.engine.Device;
import com.telsavio.msr.bluetooth.engine.DeviceOperation;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.bluetooth.engine.SignalMonitor;
import com.telsavio.msr.constants.Config;
import com.telsavio.msr.constants.Constant;
import com.telsavio.msr.controller.SimpleTwoFingerDoubleTapDetector;
import com.telsavio.msr.crash.MSRException;
import com.telsavio.msr.databinding.FragmentTabHomeBinding;
import com.telsavio.msr.event.EventConnection;
import com.telsavio.msr.kit.Features;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.lock.lockout.Lockout;
import com.telsavio.msr.lock.lockout.LockoutViewManager;
import com.telsavio.msr.utils.BluetoothUtils;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.GpsUtils;
import com.telsavio.msr.utils.IdUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.StringCollector;
import com.telsavio.msr.utils.StringTokenizer;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.utils.TaskRSSIRepeator;
import com.telsavio.msr.viewmodels.DeviceViewModel;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.activities.ScanDeviceActivity;
import com.telsavio.msr.views.adapters.HomePagerAdapter;
import com.telsavio.msr.views.animation.ExpandCollapseAnimation;
import com.telsavio.msr.views.custom.Dialogs;
import com.telsavio.msr.views.custom.ProgressBarDetermentConnect;
import com.telsavio.msr.views.custom.WaveView;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves as the callback for StringCollector, StringTokenizer, TaskRSSIRepeator and
 * SignalMonitor: StringCollector and SignalMonitor are pointed at it in onResume, and
 * TaskRSSIRepeator once the version arrives.
 */
public class TabHomeFragment extends Fragment implements
        StringCollector.CallBack,
        StringTokenizer.CallBack,
        TaskRSSIRepeator.CallBack,
        SignalMonitor.CallBack {

    private final String TAG = getClass().getSimpleName();
    /**
     * Key under which onPause stores mAutoLockState in the arguments bundle; restoreTempLockState
     * reads the same key from a saved-state bundle.
     */
    private final String INSTANCE_STATE_LOCK = "com.telsavio.msr.STATE_CONNECTION";
    //Initialize variable
    private RadarConfig radarConfig = new RadarConfig();
    /**
     * True from the start of an auto or manual connect, or from a GATT-connected event, until
     * cleanConnection; while true the ACTION_REPEAT_TASK broadcast does not restart scanning.
     * onResume reloads it from Status.AutoConnect.
     */
    private boolean connecting = false;
    /**
     * Cleared by initiateCommunication and set by every message that reaches interpret;
     * checkKitResponse reads it 3 s after "P" to decide whether the kit answered, and
     * cleanConnection reads it to decide whether to show the disconnect banner.
     */
    private boolean kitResponding=false;
    private BluetoothEngine bluetoothEngine;
    /**
     * Record built during a handshake: the password or access code comes from onEventPasscode, the
     * role from the LOGIN answer, and the name and address at VERSION, when it is saved.
     * autoConnect replaces it with the matched saved record, and a manual connect replaces it with
     * a fresh one.
     */
    private DeviceModel newDeviceDB =new DeviceModel();
    /**
     * Saved record matched by autoConnect; its trimmed password is sent without prompting when the
     * kit sends "P" during an auto-connect.
     */
    private DeviceModel autoConnectDeviceDB;
    /**
     * Saved kits, loaded in onCreate and reloaded in onResume, after a save at VERSION and after a
     * delete on "v"; autoConnect matches scan hits against it, and the radar shows only while it
     * is non-empty.
     */
    private List<DeviceModel> deviceList;
    /**
     * Counts matched scan hits passed to a connect; at 3 the discovery branch stops auto-connect
     * scanning instead of connecting, and checkKitResponse may show the auto no-response dialog.
     * Reset to 0 when the version arrives.
     */
    private int autoAttemptsCount =0;
    /**
     * Counts connects started from the scan activity; checkKitResponse picks its message from it
     * (1 gives a retry banner, 2 or more a dialog). It is reset only when the version arrives, so
     * it keeps growing across failed tries.
     */
    private int userAttemptsCount =0;
    /**
     * Static, so it holds the view from the latest onCreateView; the receiver, the signal
     * callbacks and the connection steps all set it directly.
     */
    private static ImageView imageViewSignalLevel;
    /**
     * Indexed by getSignalLevel, whose results 0 to 4 match the five entries; onSignalDrop also
     * forces entry 0.
     */
    private int[] mSinalLevelImage = {
            R.drawable.ic_signal_level_0,
            R.drawable.ic_signal_level_1,
            R.drawable.ic_signal_level_2,
            R.drawable.ic_signal_level_3,
            R.drawable.ic_signal_level_4
    };
    private RadarView radarView;
    private ProgressBarDetermentConnect mProgressBarAutoConnecting;
    private ProgressBarDetermentConnect mProgressBarManualConnecting;

    private WaveView mWaveView;

    /**
     * LOCK and UNLOCK choose only the temp-lock icon; SHOW and HIDE also set the visibility of the
     * menu items. onCreateOptionsMenu reads it each time the menu is invalidated.
     */
    private enum MenuState {
        LOCK, UNLOCK, SHOW, HIDE
    }

    MenuState menuState = MenuState.UNLOCK;
    /**
     * Role set in onStringCollected from the LOGIN answer; public and static, so other classes can
     * read it without a reference to this fragment.
     */
    public static Constant.UserLogin login;
    /**
     * True while the transparent overlay blocks input; it changes only inside invalidateTempLock,
     * which also keeps menuState and the menu icon in step.
     */
    private boolean mAutoLockState = false;
    /**
     * Static field holding the opportunity-theft dialog, so its two button listeners can dismiss
     * it after they are created.
     */
    static Dialog dialog;

    /**
     * A two-finger double tap on the lock overlay writes "v" to the kit when a device is
     * connected; an incoming "v" is handled in interpret.
     */
    SimpleTwoFingerDoubleTapDetector multiTouchListener = new SimpleTwoFingerDoubleTapDetector() {

        @Override
        public void onTwoFingerDoubleTap() {

            if (EngineOperation.isDeviceConnected())
                EngineOperation.write("v");
        }

    };

    /**
     * ACTION_AUTO_LOCK locks the screen only while a device is connected and the screen is not
     * locked already; this receiver never unlocks.
     */
    private BroadcastReceiver mAutoLockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if (EngineOperation.isDeviceConnected()) {
                if (!mAutoLockState) {
                    invalidateTempLock(true);
                }
            }
        }
    };

    /**
     * Filter for mAutoLockReceiver; registered through registerAppReceiver in onResume and removed
     * in onPause.
     */
    private static IntentFilter getAutoLockIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telsavio.msr.ACTION_AUTO_LOCK");
        return intentFilter;
    }

    /**
     * Full-screen button laid over the Home view; static so the static enableTemplock can animate
     * it. onCreateView sets its height to the display height.
     */
    private static Button autoLockTransparentScreen;

    /**
     * Single receiver for the scan, GATT and data broadcasts; it dispatches on the action string
     * and is only registered between onResume and onPause.
     */
    private final BroadcastReceiver mBluetoothLeGattStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            if ("com.telsavio.msr.ACTION_REPEAT_TASK".equals(action)) {
                try {
                    // A periodic broadcast resumes scanning only when no connect or handshake is
                    // in progress and the user did not disconnect explicitly; a failure to start
                    // scanning is printed and ignored.
                    if (!connecting && !Status.Connection.isDisconnectedByUser()) {
                        EngineOperation.startScanning();

                    }
                } catch (MSRException e) {
                    e.printStackTrace();
                }
            } else if ("com.telsavio.msr.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

                // After service discovery on the connected device, the car-function service
                // supplies the RX, TX and rename characteristics for EngineOperation, and
                // notifications are enabled on RX. If the service is absent, nothing is
                // configured.
                Device device = EngineOperation.getConnectedDevice();
                if (device != null) {

                    BluetoothGatt bluetoothGatt = device.getBluetoothGatt();
                    BluetoothGattService carService = bluetoothGatt.getService(Config.UUIDs.UUID_SERVICE_CAR_FUNCTION);

                    if (carService != null) {

                        BluetoothGattCharacteristic rxC, txC, nameC;
                        rxC = carService.getCharacteristic(Config.UUIDs.UUID_RX_CHARACTERISTIC);
                        txC = carService.getCharacteristic(Config.UUIDs.UUID_TX_CHARACTERISTIC);
                        nameC = carService.getCharacteristic(Config.UUIDs.UUID_NAME_CHARACTERISTIC);

                        EngineOperation.setCharacteristicRX(rxC);
                        EngineOperation.setCharacteristicTX(txC);
                        EngineOperation.setCharacteristicRename(nameC);

                        EngineOperation.setNotificationON(carService.getCharacteristic(Config.UUIDs.UUID_RX_CHARACTERISTIC));
                    }
                }
            } else if ("com.telsavio.msr.ACTION_DEVICE_DISCOVERED".equals(action)) {
                // Discovery matters only while auto-connect is enabled: under 3 attempts the
                // device is handed to autoConnect, which acts only on an address match; from 3 on,
                // the auto-connect flag is cleared and auto-connect scanning stops.
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra("discoveredDevice");

                if (EngineOperation.isDeviceAutoConnectEnable()) {
                    if (autoAttemptsCount < 3) {
                        autoConnect(bluetoothDevice);
                    } else {
                        Status.AutoConnect.setConnecting(false);
                        EngineOperation.stopAutoConnectScanning();
                    }
                }
            } else if ("com.telsavio.msr.ACTION_START_SCAN".equals(action)) {

            } else if ("com.telsavio.msr.ACTION_STOP_SCAN".equals(action)) {

            } else if ("com.telsavio.msr.ACTION_READ_REMOTE_RSSI".equals(action)) {
                int rssi = intent.getIntExtra("rssi", 0);
                // Turns dBm into a 0-100 scale, for example -60 becomes 40 and -90 becomes 10; a
                // missing extra gives 0 and so 100. Math.abs maps +60 and -60 to the same 40.
                rssi = 100 - Math.abs(rssi);

                // Every reading reaches SignalMonitor, even while the drop dialog is open, so it
                // can later call onSignalRetain.
                SignalMonitor.monitor(rssi);

                int level = getSignalLevel(rssi);

                // While a drop is shown, the icon stays at the level 0 set by onSignalDrop.
                // Otherwise level 0 turns the wave red and any higher level turns it blue; 40
                // gives level 3 and blue.
                if (!signalDropped) {
                    imageViewSignalLevel.setImageResource(mSinalLevelImage[level]);

                    if (level == 0) {
                        mWaveView.setColor(Color.RED);
                    } else {
                        mWaveView.setColor(Color.BLUE);
                    }
                }
            } else if ("com.telsavio.msr.ACTION_DATA_READ".equals(action)) {
                String uuidChar = intent.getExtras().getString(
                        "uuidCharacteristic");
                String data = intent.getExtras()
                        .getString("dataAvailable");
                String str = "\n==================" + "\nData Read-"
                        + "\nData: " + data + "\nUUID: " + uuidChar
                        + "\n================== ";            } else if ("com.telsavio.msr.ACTION_DATA_CHANGED".equals(action)) {
                // Notifications from the kit's RX characteristic arrive here; interpret turns each
                // one into the next handshake step.
                String uuidChar = intent.getExtras().getString("uuidCharacteristic");
                String data = intent.getExtras().getString("dataAvailable");
                String str = "\n==================" + "\nData Changed-"
                        + "\nData: " + data + "\nUUID: " + uuidChar
                        + "\n================== ";
                interpret(data);
            } else if ("com.telsavio.msr.ACTION_DATA_WRITE".equals(action)) {
                String uuidChar = intent.getExtras()
                        .getString("uuidCharacteristic");
                String data = intent.getExtras().getString(
                        "dataAvailable");
                String str = "\n==================" + "\nData Write-"
                        + "\nData: " + data + "\nUUID: " + uuidChar
                        + "\n================== ";            } else if ("com.telsavio.msr.ACTION_DESCRIPTOR_WRITE".equals(action)) {
                // The descriptor-write broadcast starts the handshake by sending "\r" and then
                // "P".
                initiateCommunication();
            }
        }
    };

    /**
     * Actions handled by mBluetoothLeGattStateReceiver; registered in onResume and removed in
     * onPause.
     */
    private static IntentFilter getGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telsavio.msr.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.telsavio.msr.ACTION_DEVICE_DISCOVERED");
        intentFilter.addAction("com.telsavio.msr.ACTION_STOP_SCAN");
        intentFilter.addAction("com.telsavio.msr.ACTION_START_SCAN");
        intentFilter.addAction("com.telsavio.msr.ACTION_READ_REMOTE_RSSI");
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_CHANGED");
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_READ");
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_WRITE");
        intentFilter.addAction("com.telsavio.msr.ACTION_DESCRIPTOR_WRITE");
        intentFilter.addAction("com.telsavio.msr.ACTION_READ_REMOTE_RSSI");
        intentFilter.addAction("com.telsavio.msr.ACTION_REPEAT_TASK");

        return intentFilter;
    }

    /**
     * Groups the three GATT connection-state actions; onConnection receives connection changes as
     * EventConnection events and switches on similar action strings.
     */
    private static IntentFilter getGattConnectionIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telsavio.msr.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.telsavio.msr.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.telsavio.msr.ACTION_GATT_CONNECTION_STATE_ERROR");
        return intentFilter;
    }

    /**
     * Non-null while the drop dialog is open; it guards onSignalDrop so repeated drops open just
     * one dialog. signalDropped stops the RSSI branch from changing the icon and the wave colour.
     */
    Dialog dialogSignalDrop = null;
    boolean signalDropped = false;
    StringTokenizer.CallBack callBack = this;

    /**
     * On the first drop, while no dialog is open, this sets the flag, stops the wave, shows signal
     * level 0 and opens the dialog; later drops do nothing until closeDialogSignalDrop clears the
     * dialog.
     */
    @Override
    public void onSignalDrop() {

        if (dialogSignalDrop == null) {

            signalDropped = true;

            mWaveView.stop();

            imageViewSignalLevel.setImageResource(mSinalLevelImage[0]);

            String title = getActivity().getString(R.string.dialog_title_signal_drop);
            String message = getActivity().getString(R.string.dialog_message_signal_drop);

            dialogSignalDrop = DialogUtils.showDialogMessage(getActivity(), title, message);
        }
    }

    @Override
    public void onSignalRetain() {
        closeDialogSignalDrop();
    }

    /**
     * Always clears signalDropped. It dismisses the dialog and restarts the wave only if a dialog
     * is open; any exception is swallowed so cleanConnection carries on.
     */
    private void closeDialogSignalDrop() {
        try {
            signalDropped = false;
            if (dialogSignalDrop != null) {
                dialogSignalDrop.dismiss();
                dialogSignalDrop = null;

                mWaveView.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Input is 100 - |dBm|: above 55 gives 4, 35-55 gives 3, 24-34 gives 2, 13-23 gives 1, and 12
     * or less gives 0. For example, 23 gives 1 and 24 gives 2.
     */
    private int getSignalLevel(int rssi) {
        if (rssi > 55) {
            return 4;
        } else if (rssi > 34) {
            return 3;
        } else if (rssi > 23) {
            return 2;
        } else if (rssi > 12) {
            return 1;
        } else {
            return 0;
        }
    }

    //Initialize Fragment layout and UI.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding gets the shared device view model; the views stored in fields are used later
        // by the receivers and the callbacks.
        final FragmentTabHomeBinding rootView = DataBindingUtil.inflate(inflater,
                R.layout.fragment_tab_home, container, false);

        rootView.setDevice(EngineOperation.getDeviceView());
        imageViewSignalLevel = rootView.ivSignalLevel;
        radarView = rootView.radarView;
        mWaveView = rootView.waveView;
        mWaveView.setDuration(5000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.BLUE);
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());

        // The overlay's existing layout params get the full display height so that, once expanded,
        // it covers the whole screen.
        autoLockTransparentScreen = rootView.autoLockTransparentScreen;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        ViewGroup.LayoutParams params = autoLockTransparentScreen.getLayoutParams();
        params.height = height;

        // Returning true consumes every touch, so nothing below the overlay gets input while it is
        // shown; the touches feed only the two-finger double-tap detector.
        autoLockTransparentScreen.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                multiTouchListener.onTouchEvent(event);
                return true;
            }
        });

        // A tap explains the radar's state. If it is animating, the message is that no vehicle is
        // near. Otherwise the causes are checked in the same order RadarConfig uses for its image:
        // explicit disconnect, Bluetooth off, then GPS off on API 23 and above. If none applies,
        // nothing is shown.
        radarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (radarView.isRunning()) {
                    String title = getString(R.string.dialog_title_no_near_vehicle);
                    String message = getString(R.string.dialog_message_no_near_vehicle);
                    DialogUtils.showDialogMessage(getActivity(), title, message);
                } else if (Status.Connection.isDisconnectedByUser()) {
                    String title = getString(R.string.dialog_title_disconnect_explicit);
                    String message = getString(R.string.dialog_message_disconnect_explicit);
                    DialogUtils.showDialogMessage(getActivity(), title, message);
                } else if (!BluetoothUtils.isBluetoothEnabled()) {
                    DialogUtils.showDialogBluetoothNotEnable(getActivity());
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!GpsUtils.isGpsEnabled(getActivity())) {
                        String message = getString(R.string.dialog_message_gps_off);
                        DialogUtils.showDialogGpsNotEnable(getActivity(), message);
                    }
                }
            }
        });

        // The adapter gets the pager and its page indicator so it can keep the two in sync.
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getChildFragmentManager(), rootView.homeViewPager, rootView.pageIndicatorView);
        rootView.homeViewPager.setAdapter(homePagerAdapter);

        return rootView.getRoot();
    }

    /**
     * Only sets SHOW or HIDE and rebuilds the menu; with SHOW the lock icon is taken again from
     * mAutoLockState, so the earlier LOCK or UNLOCK value is not needed.
     */
    public void onShowOptionMenu(boolean visible) {
        if (visible) {
            menuState = MenuState.SHOW;
        } else {
            menuState = MenuState.HIDE;
        }
        getActivity().invalidateOptionsMenu();

    }

    /**
     * Runs on each invalidateOptionsMenu. LOCK and UNLOCK set only the icon and leave visibility
     * as inflated; HIDE hides both items; SHOW shows add-device and picks the icon from
     * mAutoLockState.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_home, menu);

        switch (menuState) {
            case LOCK:
                menu.findItem(R.id.action_change_temp_lock).setIcon(R.drawable.ic_action_lock);
                break;
            case UNLOCK:
                menu.findItem(R.id.action_change_temp_lock).setIcon(R.drawable.ic_action_unlock);
                break;
            case HIDE:
                menu.findItem(R.id.action_add_device).setVisible(false);
                menu.findItem(R.id.action_change_temp_lock).setVisible(false);
                break;
            case SHOW:
                menu.findItem(R.id.action_add_device).setVisible(true);

                if (mAutoLockState) {
                    menu.findItem(R.id.action_change_temp_lock).setIcon(R.drawable.ic_action_lock);
                } else {
                    menu.findItem(R.id.action_change_temp_lock).setIcon(R.drawable.ic_action_unlock);
                }
                break;
        }
    }

    /**
     * The temp-lock item toggles the current lock, add-device opens the scan activity, and the
     * home item is consumed without action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                break;
            case R.id.action_change_temp_lock:
                boolean tempLocked = !mAutoLockState;
                invalidateTempLock(tempLocked);
                return true;
            case R.id.action_add_device:
                startDeviceScanActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * setHasOptionsMenu lets the fragment's menu callbacks run. Each connect path gets its own
     * progress bar, so a manual and an auto connect can show and hide theirs separately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mProgressBarManualConnecting = new ProgressBarDetermentConnect(getActivity());
        mProgressBarAutoConnecting = new ProgressBarDetermentConnect(getActivity());

        deviceList = new MSRDatabase(getActivity()).getAllDevice();
    }

    @Override
    public void onResume() {
        super.onResume();

        // StringCollector and SignalMonitor are pointed at this instance on every resume, before
        // the receivers start delivering data.
        StringCollector.config(this);
        SignalMonitor.init(this);

        radarConfig.start();
        registerAppReceiver(mBluetoothLeGattStateReceiver,
                getGattUpdateIntentFilter());

        registerAppReceiver(mAutoLockReceiver,
                getAutoLockIntentFilter());

        // Home comes back: the vehicle screens may have changed the saved vehicles, and a link that
        // dropped meanwhile was not heard here (EventBus is off while Home is stopped).
        deviceList = new MSRDatabase(getActivity()).getAllDevice();
        // Restoring connecting from Status.AutoConnect keeps a connect that began while Home was
        // paused from being interrupted by the repeat-task scan.
        if (!EngineOperation.isDeviceConnected()) {
            connecting = Status.AutoConnect.isConnecting();
            EngineOperation.startAutoConnectScanning(getActivity());
        }

        Lockout.checkUserLockedOut(getContext());
        try {
            // If this throws, the field keeps its previous value (null on the first resume), and
            // autoConnect tries to fetch the engine again.
            bluetoothEngine = EngineOperation.getBluetoothEngine();
        } catch (MSRException e) {
            e.printStackTrace();
        }

        // Reapplies the current lock to the overlay and the menu icon, since both belong to the
        // view and may have been rebuilt.
        invalidateTempLock(mAutoLockState);

        // Handler() uses the calling thread's looper, which is the main thread in onResume, so the
        // settings check runs there 2 s later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                BluetoothUtils.checkSettings(getActivity());

            }
        }, 2000);

        if (EngineOperation.isDeviceConnected()) {
            imageViewSignalLevel.setVisibility(View.VISIBLE);
            mWaveView.setVisibility(View.VISIBLE);
            mWaveView.start();
        } else {
            imageViewSignalLevel.setVisibility(View.GONE);
            mWaveView.setVisibility(View.GONE);
            mWaveView.stop();
        }

    }

    /**
     * Each onResume registration here is matched by an unregisterReceiver in onPause.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33, RECEIVER_NOT_EXPORTED limits these receivers to broadcasts from this app;
        // below it, the app's signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter, Config.APP_BROADCAST_PERMISSION, null);
        }
    }

    /**
     * Mirrors onResume: the lock state goes into the arguments bundle only if the fragment has
     * one, then scanning stops, both receivers are removed and the radar repeater stops.
     */
    @Override
    public void onPause() {
        super.onPause();

        Bundle bundle = getArguments();

        if (bundle != null) {
            bundle.putBoolean(INSTANCE_STATE_LOCK, mAutoLockState);
        }

        try {
            EngineOperation.stopScanning();
        } catch (MSRException e) {
            e.printStackTrace();
        }
        getActivity().unregisterReceiver(mBluetoothLeGattStateReceiver);
        getActivity().unregisterReceiver(mAutoLockReceiver);

        radarConfig.stop();
    }

    /**
     * EventBus delivers onEventPasscode and onConnection only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses EventBus's default mode, so it runs on the posting thread. With "InputPasscode.YES" the
     * code is stored as a password or an access code and sent to the kit followed by "\n"; with
     * "InputPasscode.NO" the link is dropped. Any other status is ignored.
     */
    @Subscribe
    public void onEventPasscode(EventAdminPasscode event) {

        switch (event.getStatus()) {
            case "InputPasscode.YES":

                if (mProgressBarManualConnecting != null) {
                    mProgressBarManualConnecting.show();
                }

                // The passcode hint string is the one interpret passes when it opens the passcode
                // prompt, so the mode tells which kind of code was typed.
                if (event.getMode().equals(getString(R.string.passcode_hint_android))) {
                    newDeviceDB.setPassword(event.getCode());
                } else if (event.getMode().equals(getString(R.string.accesscode_hint_android))) {
                    newDeviceDB.setAccessCode(event.getCode());
                }
                StringTokenizer.createTokens(event.getCode() + "\n");
                break;

            case "InputPasscode.NO":

                EngineOperation.disconnectDevices();
                break;

        }
    }

    /**
     * Runs on the main thread. A GATT connection stops auto-connect scanning and takes the Device
     * object for the address from DeviceOperation; all three failure actions go through
     * cleanConnection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnection(EventConnection event) {

        switch (event.getAction()) {
            case "com.telsavio.msr.ACTION_GATT_CONNECTED":
                connecting = true;
                EngineOperation.stopAutoConnectScanning();
                EngineOperation.setConnectedDevice(DeviceOperation
                        .getInstance().getDevice(event.getAddress()));
                break;

            // Both disconnect actions also clear the watch communication queue; the state-error
            // action instead shows an error dialog.
            case "com.telsavio.msr.ACTION_GATT_DISCONNECTED_ERROR":
                cleanConnection(R.string.device_disconnected);
                ((MainActivity) getActivity()).clearWatchCommunication();
                break;

            case "com.telsavio.msr.ACTION_GATT_DISCONNECTED":
                cleanConnection(R.string.device_disconnected);
                ((MainActivity) getActivity()).clearWatchCommunication();
                break;

            case "com.telsavio.msr.ACTION_GATT_CONNECTION_STATE_ERROR":
                cleanConnection(R.string.device_disconnected);
                DialogUtils.showDialogMessage(getContext(), getString(R.string.error_disconnect_title), getString(R.string.error_disconnect_message));
                break;
        }
    }

    /**
     * Resets the link: it unlocks the screen if locked, hides both progress bars, clears the
     * auto-connect and connection flags, disconnects, stops RSSI polling and closes any drop
     * dialog, then restarts auto-connect scanning and normal scanning so the kit can be found
     * again.
     */
    private void cleanConnection(@StringRes final int messageId) {

        connecting = false;

        if (mAutoLockState) {
            invalidateTempLock(!mAutoLockState);
        }

        if (mProgressBarManualConnecting != null) {
            mProgressBarManualConnecting.hide();
        }

        if (mProgressBarAutoConnecting != null) {
            mProgressBarAutoConnecting.hide();
        }

        Status.AutoConnect.setConnecting(false);
        EngineOperation.setConnectionStatus(false);
        EngineOperation.disconnectDevices();
        TaskRSSIRepeator.stop();

        closeDialogSignalDrop();
        // Every caller here passes R.string.device_disconnected, so kitError is true exactly when
        // no kit data arrived since the last initiateCommunication; then the banner and the hiding
        // of the signal views are skipped.
        boolean kitError = !kitResponding & messageId == R.string.device_disconnected;
        if (!kitError) {

            // Delayed by 500 ms on the main looper; the null-activity check covers the fragment
            // leaving Home during that delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Home left meanwhile: nothing to show.
                    if (getActivity() == null) return;
                    imageViewSignalLevel.setVisibility(View.GONE);
                    mWaveView.setVisibility(View.GONE);
                    mWaveView.stop();
                    Sneaker.with(getActivity()).setMessage(getString(messageId)).sneakWarning();
                }
            }, 500);
        }

        EngineOperation.startAutoConnectScanning(getActivity());
        try {
            EngineOperation.startScanning();
        } catch (MSRException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStringCollected(int id, String string) {

        // The four status answers are handled whatever the collection id is; only other strings go
        // to the id switch.
        if ("AD".equals(string)) {
            Status.Engine.setON(true);

        } else if ("AE".equals(string)) {
            Status.Engine.setON(false);

        } else if ("AF".equals(string)) {
            Status.Switch.setON(true);

        } else if ("AG".equals(string)) {
            Status.Switch.setON(false);

        } else {
            switch (id) {
                // answer after the date and time were sent
                case StringCollector.RTC_CONFIGURED:

                    // Only "AL" moves on, by writing "V"; any other answer writes nothing.
                    if ("AL".equals(string)) {
                        EngineOperation.write("V");
                    }

                    break;
                // access code
                case StringCollector.RAC:

                    // Only a 5-character answer is stored, and then "d" is written; any other
                    // length is ignored.
                    if (string.length() == 5) {
                        PreferencesUtils.AccessCode.setSave(string);
                        EngineOperation.write("d");
                    }

                    break;

                // user role of the accepted passcode
                case StringCollector.LOGIN:

                    // Only "AA", "AB" and "AC" are accepted. Each sets the static role and the
                    // record's user, resets the wrong-passcode counter and writes "X"; any other
                    // answer writes nothing.
                    if (string.length() == 2) {

                        if (string.equals("AA")) {
                            login = Constant.UserLogin.ADMIN;
                            newDeviceDB.setUser("Admin");
                            PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(0);
                            EngineOperation.write("X");

                        } else if (string.equals("AB")) {
                            login = Constant.UserLogin.CHILD;
                            newDeviceDB.setUser("Child");
                            PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(0);
                            EngineOperation.write("X");

                        } else if (string.equals("AC")) {
                            login = Constant.UserLogin.PRANK;
                            newDeviceDB.setUser("Prank");
                            PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(0);
                            EngineOperation.write("X");
                        }
                    }
                    break;

                // kit version, last step of the connection
                case StringCollector.VERSION:

                    // The whole collected string is stored and handed to Features.init; the
                    // feature checks in interpret, such as the one for "a", use the result.
                    PreferencesUtils.KitVersion.setSave(string);
                    Features.init(string);
                    autoAttemptsCount = 0;
                    userAttemptsCount = 0;

                    if (mProgressBarAutoConnecting != null) {
                        mProgressBarAutoConnecting.hide();
                    }

                    if (mProgressBarManualConnecting != null) {
                        mProgressBarManualConnecting.hide();
                    }

                    // The link counts as connected only from here. The record then gets the
                    // connected device's name and address and is saved, and the list is reloaded
                    // so autoConnect can match this kit later.
                    EngineOperation.setConnectionStatus(true);
                    MSRDatabase db = new MSRDatabase(getActivity());

                    Device device = EngineOperation.getConnectedDevice();
                    newDeviceDB.setName(device.getName());
                    newDeviceDB.setAddress(device.getAddress());

                    db.addDevice(newDeviceDB);
                    deviceList = db.getAllDevice();
                    Status.Connection.setDisconnectedByUser(false);
                    Status.AutoConnect.setConnecting(false);

                    Sneaker.with(getActivity()).setMessage(getString(R.string.device_connected)).sneakSuccess();

                    // onRepeat below issues the RSSI reads while the repeater runs;
                    // cleanConnection stops it.
                    TaskRSSIRepeator.config(this);
                    TaskRSSIRepeator.start();

                    // Posts the view changes to the UI thread, so they run even if this callback
                    // was reached from another thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            imageViewSignalLevel.setVisibility(View.VISIBLE);
                            mWaveView.setVisibility(View.VISIBLE);
                            mWaveView.start();
                        }
                    });

                    ((MainActivity) getActivity()).initWatchCommunication();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        // Only an OK result for the scan request starts a manual connect, with a fresh record, a
        // new user attempt and the handshake.
        if (requestCode == REQ_CODE_ACTIVITY_SCAN && resultCode == Activity.RESULT_OK) {
            // A kit chosen by hand starts a record of its own, not one an auto-connect loaded.
            newDeviceDB = new DeviceModel();
            connecting = true;
            userAttemptsCount++;
            mProgressBarManualConnecting.show();
            initiateCommunication();
        }
    }

    /**
     * Every message advances both progress bars and sets kitResponding. Single-letter messages are
     * steps; anything else is added to StringCollector, and the id armed by the previous step
     * decides which onStringCollected case handles it.
     */
    private void interpret(String data) {

        if (mProgressBarAutoConnecting != null) {
            mProgressBarAutoConnecting.updateProgress();
        }

        if (mProgressBarManualConnecting != null) {
            mProgressBarManualConnecting.updateProgress();
        }

        //Handle onDataChanged Event
        kitResponding = true;
        switch (data) {
            // passcode requested
            case "P": {

                // LOGIN is armed before the passcode goes out, so the role answer is routed to the
                // LOGIN case. During an auto-connect the saved password is sent; otherwise the
                // user is prompted with 0 wrong attempts and the bar is hidden while they type.
                StringCollector.collect(StringCollector.LOGIN);

                if (Status.AutoConnect.isConnecting()) {
                    StringTokenizer.createTokens(autoConnectDeviceDB.getPassword().trim() + "\n");
                } else {

                    Context context = getContext();
                    LockoutViewManager.passcode(context, getActivity().getSupportFragmentManager(), context.getString(R.string.passcode_hint_android), 0);

                    if (mProgressBarManualConnecting != null) {
                        mProgressBarManualConnecting.hide();
                    }

                }
                break;
            }

            // wrong passcode
            case "Q": {

                if (mProgressBarManualConnecting != null) {
                    mProgressBarManualConnecting.hide();
                }

                if (Status.AutoConnect.isConnecting()) {
                    mProgressBarAutoConnecting.hide();
                }

                // The count is kept in preferences across sessions, for example 2 becomes 3 and
                // the prompt reopens showing 3; a successful LOGIN resets it to 0.
                int attempts = PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount() + 1;
                PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(attempts);

                Context context = getContext();
                LockoutViewManager.passcode(context, getActivity().getSupportFragmentManager(), context.getString(R.string.passcode_hint_android), attempts);
                break;
            }

            case "X":

                // Sends this device's unique id as one line; each successful LOGIN writes "X".
                StringTokenizer.createTokens(IdUtils.getUniqueId(getActivity()) + "\n");
                break;

            case "Y":

                // Writes "d", the same letter a stored 5-character access code leads to.
                EngineOperation.write("d");
                break;

            // access code requested
            case "x":

                // Both bars are hidden and the access-code prompt opens with 0 wrong attempts; the
                // typed code comes back through onEventPasscode.
                if (mProgressBarAutoConnecting != null) {
                    mProgressBarAutoConnecting.hide();
                }

                if (mProgressBarManualConnecting != null) {
                    mProgressBarManualConnecting.hide();
                }

                LockoutViewManager.accessCode(getActivity(), getActivity().getSupportFragmentManager(), 0);
                break;

            case "z":

                // Arms the access-code collection and resets its wrong-attempt counter, so the
                // next non-command message is treated as that code.
                StringCollector.collect(StringCollector.RAC);
                PreferencesUtils.Lockout.setRACWrongAttemptsCount(0);

                break;

            // wrong access code
            case "q":

                if (mProgressBarManualConnecting != null) {
                    mProgressBarManualConnecting.hide();
                }

                // Kept in preferences like the passcode count: 0 becomes 1 and the prompt reopens
                // with 1. "z" resets it.
                int attemptsNo = PreferencesUtils.Lockout.getRACWrongAttemptsCount() + 1;
                PreferencesUtils.Lockout.setRACWrongAttemptsCount(attemptsNo);
                LockoutViewManager.accessCode(getActivity(), getActivity().getSupportFragmentManager(), attemptsNo);
                break;

            // date and time requested
            case "d":

                // RTC_CONFIGURED is armed before the date is sent, so the kit's answer goes to
                // that case. Passing this instance routes each token to onToken, which writes it.
                StringCollector.collect(StringCollector.RTC_CONFIGURED);
                StringTokenizer.createStringTokens(TabHomeFragment.this, getCurrentDateTime());
                break;

            case "V":

                // Arms the version collection; the version text comes in the following messages
                // and ends the handshake in onStringCollected.
                StringCollector.collect(StringCollector.VERSION);

                break;

            case "n":

                // Hides both bars and drops the link without any dialog.
                if (mProgressBarAutoConnecting != null) {
                    mProgressBarAutoConnecting.hide();
                }

                if (mProgressBarManualConnecting != null) {
                    mProgressBarManualConnecting.hide();
                }

                EngineOperation.disconnectDevices();
                break;

            // anti snatching set
            case "v":
                // Marks the displayed name, deletes the connected kit's saved record so
                // autoConnect no longer matches it, reloads the list and sends a time three
                // minutes ahead.
                showAntiSnatchingEnabledIndication();


                MSRDatabase db = new MSRDatabase(getActivity());
                Device appDevice = EngineOperation.getConnectedDevice();


                db.deleteDevice(appDevice.getAddress());
                deviceList = db.getAllDevice();

                String textAntiSnatch = getAntiSnatchingTime();
                StringTokenizer.createTokens(textAntiSnatch);

                break;

            case "a":
                // The dialog appears only if the version handed to Features.init enables the
                // feature.
                if (Features.isOpportunityTheftEnable()) {
                    showDialogEnableOpportunityTheft(getActivity());
                }
                break;

            default:
                // Partial answer: it is collected until StringCollector reports a whole string for
                // the armed id.
                StringCollector.add(data);
                break;
        }
    }

    /**
     * Clears the watch queue and kitResponding, writes "\r", then after 300 ms on the main looper
     * writes "P" and arms the 3 s response check. Any message that arrives before the check sets
     * kitResponding again.
     */
    private void initiateCommunication() {

        /** Clear Watch Stack communication Queue **/
        ((MainActivity) getActivity()).clearWatchCommunication();
        kitResponding = false;
        EngineOperation.write("\r");
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                EngineOperation.write("P");

                checkKitResponse();

            }
        }, 300);
    }

    /**
     * Fires 3 s after "P". If nothing arrived, it hides the bars and disconnects, then picks a
     * message: 2 or more user attempts give a dialog, 1 gives a retry banner, and 0 user with 3 or
     * more auto attempts marks an explicit disconnect, which stops repeat-task scans, and shows
     * the auto dialog. Auto attempts 1 and 2 fail silently.
     */
    private void checkKitResponse() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // Home left meanwhile (the app closed its engine): nothing to check or show.
                if (!kitResponding && getActivity() != null) {


                    if (mProgressBarAutoConnecting != null) {
                        mProgressBarAutoConnecting.hide();
                    }

                    if (mProgressBarManualConnecting != null) {
                        mProgressBarManualConnecting.hide();
                    }
                    EngineOperation.disconnectDevices();

                    if (userAttemptsCount >= 2) {

                        String title = getActivity().getString(R.string.dialog_title_no_response);
                        String message = getActivity().getString(R.string.dialog_message_no_response);
                        DialogUtils.showDialogMessage(getActivity(), title, message);

                    } else if (userAttemptsCount > 0) {

                        Sneaker.with(getActivity()).setMessage(getString(R.string.try_again)).sneakError();
                    } else if (autoAttemptsCount >= 3) {

                        Status.Connection.setDisconnectedByUser(true);
                        String title = getActivity().getString(R.string.dialog_title_no_response);
                        String message = getActivity().getString(R.string.dialog_message_no_response_auto);
                        DialogUtils.showDialogMessage(getActivity(), title, message);
                    }
                }

            }
        }, 3000);


    }


    /**
     * With a saved bundle, the lock comes back only if a device is still connected; without one, a
     * lock held while disconnected is released.
     */
    private void restoreTempLockState(Bundle savedInstanceState) {

        boolean connected = EngineOperation.isDeviceConnected();

        if (savedInstanceState != null) {

            boolean restoreLock = savedInstanceState.getBoolean(
                    INSTANCE_STATE_LOCK, false);
            invalidateTempLock(restoreLock && connected);

        } else {

            if (mAutoLockState) {
                if (!connected) {
                    invalidateTempLock(connected);
                }
            }
        }
    }

    /**
     * Locking passes 0 (input prohibited) and unlocking passes 1 to the overlay animation; it then
     * records the state and rebuilds the menu so the icon follows.
     */
    private void invalidateTempLock(boolean tempLocked) {

        if (tempLocked) {
            menuState = MenuState.LOCK;
            enableTemplock(0);
        } else {
            menuState = MenuState.UNLOCK;
            enableTemplock(1);
        }

        mAutoLockState = tempLocked;
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Determine if input is permitted. @param type 1 means input is allowed, 0 means input are prohibited
     */
    private static void enableTemplock(int type) {

        // A 500 ms animation on the shared static overlay; type 0 or 1 is taken from the comment
        // above.
        ExpandCollapseAnimation animation = new ExpandCollapseAnimation(autoLockTransparentScreen, 500, type);
        autoLockTransparentScreen.startAnimation(animation);
    }

    private static void showAntiSnatchingEnabledIndication() {

        // Appends "..." to the name on each call, so repeated calls stack more dots.
        DeviceViewModel viewModel = EngineOperation.getDeviceView();
        String hint = viewModel.getBLEDeviceName() + "...";
        viewModel.setBLEDeviceName(hint);
    }


    /**
     * Request code matched in onActivityResult to find the scan activity's result.
     */
    private static final int REQ_CODE_ACTIVITY_SCAN = 1;

    //Auto connect to saved device.
    private void autoConnect(BluetoothDevice bluetoothDevice) {
        // Every saved record is compared with the scan hit's address. On a match it becomes both
        // the auto-connect record and the handshake record, the attempt is counted, scanning
        // stops, and a missing engine is fetched again.
        for (DeviceModel deviceDB : deviceList) {

            if (bluetoothDevice.getAddress().equals(deviceDB.getAddress())) {
                autoConnectDeviceDB = deviceDB;

                newDeviceDB = deviceDB;

                Device device = DeviceOperation.getInstance().getDevice(deviceDB.getAddress());
                autoAttemptsCount++;
                try {
                    EngineOperation.stopScanning();
                    if (bluetoothEngine == null) {
                        bluetoothEngine = EngineOperation.getBluetoothEngine();
                    }
                } catch (MSRException e) {
                    e.printStackTrace();
                }

                // Without an engine nothing is connected, but the attempt still counts toward the
                // limit of 3.
                if (bluetoothEngine != null) {
                    connecting = true;
                    Status.AutoConnect.setConnecting(true);
                    device.setConnected(true);
                    mProgressBarAutoConnecting.show();
                    bluetoothEngine.connect(device);
                }
            }
        }
    }

    /**
     * The result returns to onActivityResult under REQ_CODE_ACTIVITY_SCAN; the slide animation is
     * applied here and reversed on return.
     */
    private void startDeviceScanActivity() {
        Intent intent = new Intent(getActivity(), ScanDeviceActivity.class);
        startActivityForResult(intent, REQ_CODE_ACTIVITY_SCAN);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Time three minutes from now as HHmmss plus "\n"; Calendar rolls over midnight, so 23:58:30
     * gives "000130\n".
     */
    private String getAntiSnatchingTime() {
        String time = "";
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 3);
        time = StringUtils.getTwoDigitFormatedString(calendar
                .get(Calendar.HOUR_OF_DAY))
                + StringUtils.getTwoDigitFormatedString(calendar
                .get(Calendar.MINUTE))
                + StringUtils.getTwoDigitFormatedString(calendar
                .get(Calendar.SECOND)) + "\n";

        return time;
    }

    /**
     * Five lines, each ending in "\n": two-digit day, the month (Calendar counts from 0, so +1
     * turns index 2 into "03"), the last two digits of the year, HHmmss, and the Calendar day of
     * week from 1 (Sunday) to 7 (Saturday) without padding.
     */
    private String getCurrentDateTime() {
        String dateTime;
        Calendar calendar = Calendar.getInstance();

        dateTime = StringUtils.getTwoDigitFormatedString(calendar.get(Calendar.DAY_OF_MONTH)) + "\n"
                + StringUtils.getTwoDigitFormatedString(calendar.get(Calendar.MONTH) + 1) + "\n"
                + StringUtils.getTwoDigitFormatedString(calendar.get(Calendar.YEAR) % 100) + "\n"
                + StringUtils.getTwoDigitFormatedString(calendar.get(Calendar.HOUR_OF_DAY))
                + StringUtils.getTwoDigitFormatedString(calendar.get(Calendar.MINUTE))
                + StringUtils.getTwoDigitFormatedString(calendar.get(Calendar.SECOND)) + "\n"
                + calendar.get(Calendar.DAY_OF_WEEK) + "\n";

        return dateTime;
    }


    /**
     * Writes each token to the kit as it is produced, in order.
     */
    @Override
    public void onToken(String token) {
        EngineOperation.write(token);
    }

    @Override
    public void onTokensCompleted(String tokens) {

    }

    /**
     * Each repeater tick reads the RSSI of the connected device, if any; the readings are
     * displayed in the receiver's RSSI branch.
     */
    @Override
    public void onRepeat() {
        Device device = EngineOperation.getConnectedDevice();
        if (device != null) {
            readRemoteRssi(device);
        }
    }

    /**
     * A NullPointerException, for example from a device with no GATT yet, is swallowed and gives
     * false; onRepeat ignores the result.
     */
    private boolean readRemoteRssi(Device device) {
        boolean result = false;

        try {
            BluetoothGatt bluetoothGatt = device.getBluetoothGatt();
            result = bluetoothGatt.readRemoteRssi();
        } catch (NullPointerException e) {

        }
        return result;
    }


    /**
     * Links RadarRepeator's ticks to the radar view; it is started in onResume and stopped in
     * onPause.
     */
    private class RadarConfig implements RadarRepeator.CallBack {
        public RadarConfig() {
            RadarRepeator.config(this);
        }

        public void start() {
            RadarRepeator.start();
        }

        public void stop() {
            RadarRepeator.stop();
        }

        @Override
        public void onRadar() {

            // Posting with 0 delay to the main looper moves the refresh onto the UI thread,
            // whichever thread the repeater calls from.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {

                    refreshRadarView();
                }
            }, 0);
        }

        private void refreshRadarView() {

            // The radar shows only when saved kits exist, no device is connected, the auto-connect
            // setting is on and no auto-connect is running. It then animates, or shows why it
            // cannot, in the order explicit disconnect, Bluetooth off, GPS off (API 23 and above).
            if (deviceList.size() > 0 && !EngineOperation.isDeviceConnected()
                    && PreferencesUtils.Settings.AutoConnect.isEnable()
                    && !Status.AutoConnect.isConnecting()) {
                showView();

                if (!Status.Connection.isDisconnectedByUser()) {
                    if (BluetoothUtils.isBluetoothEnabled()) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            if (GpsUtils.isGpsEnabled(getActivity())) {
                                startAnimation();
                            } else {
                                stopAnimation(R.drawable.gps_off);
                            }
                        } else {
                            startAnimation();
                        }
                    } else {
                        stopAnimation(R.drawable.blutooth_disabled);
                    }
                } else {
                    stopAnimation(R.drawable.explicit_disconnected);
                }
            } else {
                hideView();
            }
        }

        private void showView() {
            radarView.setVisibility(View.VISIBLE);
        }

        private void hideView() {
            radarView.stopAnimation();
            radarView.setVisibility(View.GONE);
        }

        private void startAnimation() {
            radarView.setBackgroundImage(R.drawable.radar_view);
            radarView.startAnimation();
        }

        private void stopAnimation(@DrawableRes int postImage) {
            radarView.setBackgroundImage(postImage);
            radarView.stopAnimation();
        }
    }

    /**
     * Enable sends "AN\n" and Disable sends "AO\n"; both close the dialog through the static
     * field, which the latest call overwrites.
     */
    public void showDialogEnableOpportunityTheft(final Context context) {
        dialog = Dialogs.showDialog(context,
                context.getString(R.string.dialog_title_opportunity_theft),
                context.getString(R.string.dialog_message_opportunity_theft),
                context.getString(R.string.dialog_button_enable),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringTokenizer.createTokens("AN\n");
                        dialog.dismiss();
                    }
                },
                context.getString(R.string.dialog_button_disable),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringTokenizer.createTokens("AO\n");
                        dialog.dismiss();
                    }
                });
    }
}
