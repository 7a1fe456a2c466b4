/*
 * Runs as a sticky Android service whose receiver releases queued commands, and also offers static
 * helpers that send the app's Bluetooth actions to a bound BluetoothEngine. init binds that
 * engine, and the reference is stored once onServiceConnected runs. Scanning, disconnecting,
 * writes, renaming and notification changes all read the static engine, the DeviceViewModel and
 * the characteristics set from outside, so initDeviceViewHolder, init and the setters must run
 * before them. Text commands go through a FIFO queue: one write is outstanding at a time, and each
 * ACTION_DATA_WRITE broadcast sends the next. If no broadcast arrives, later commands stay queued.
 */
package com.telsavio.msr.bluetooth.engine;

import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.telsavio.msr.constants.Config;
import com.telsavio.msr.crash.MSRException;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.utils.AutoConnectTaskRepeator;
import com.telsavio.msr.utils.BluetoothUtils;
import com.telsavio.msr.utils.OreoNotificationCreator;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.viewmodels.DeviceViewModel;

import java.util.ArrayList;
import java.util.Vector;

public class EngineOperation extends Service{

    private static final String TAG = EngineOperation.class.getSimpleName();
    private static BluetoothEngine mBluetoothEngine;
    private static DeviceViewModel deviceView;
    private static BluetoothGattCharacteristic mCharacteristicTX, mCharacteristicRX, mCharacteristicRenameDevice;
    private static ArrayList<String> mCommandQueue = new ArrayList<>();
    private static boolean mWaitingCommandResponse;

    /**
     * The busy flag is cleared before anything else. On an empty queue the flag just stays false,
     * so the next write goes out at once.
     */
    private static void dequeueCommand()
    {
        mWaitingCommandResponse = false;
        if(mCommandQueue.size()>0)
        {
            String command = mCommandQueue.get(0);
            mCommandQueue.remove(0);
            sendWriteCommand(command);
        }
    }

    /**
     * A command is sent at once only when no earlier write still awaits its broadcast. Example:
     * write("A") then write("B") sends A and sets the flag, and B waits until the broadcast
     * dequeues it.
     */
    private static void enqueueCommand(String cmd)
    {
        mCommandQueue.add(cmd);
        if(!mWaitingCommandResponse)
            dequeueCommand();
    }

    private static void sendWriteCommand(String command)
    {
        try
        {
            // The flag is set before the write. If the write throws (say TX was cleared at
            // disconnect), the command is dropped and the flag cleared, as no write broadcast will
            // come for it.
            mWaitingCommandResponse = true;
            // getBytes() without a charset uses the platform default. The one-letter commands from
            // InterpretWatchCommands become one byte each.
            byte[] value = command.getBytes();
            mCharacteristicTX.setValue(value);
            mBluetoothEngine.writeCharacteristic(deviceView.getConnectedDevice(), mCharacteristicTX);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mWaitingCommandResponse = false;
        }
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The start intent is
     * not used.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When the helper says a service notification should be shown, the service runs in the
        // foreground with that notification.
        if (OreoNotificationCreator.isShowServiceNotificatoin()) {
            startForeground(OreoNotificationCreator.getNotificationId(), OreoNotificationCreator.getNotification(this));
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_WRITE");

        // each completed write releases the next queued command
        commandWriteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dequeueCommand();
            }
        };

        // From API 33 a runtime receiver must say whether it is exported, and
        // RECEIVER_NOT_EXPORTED limits it to this app's broadcasts. Earlier versions restrict
        // senders to holders of Config.APP_BROADCAST_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandWriteReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandWriteReceiver, intentFilter, Config.APP_BROADCAST_PERMISSION, null);
        }
    }

    /**
     * When the app's task is removed, the engine is closed and unbound, then the service stops.
     * close throws when the engine is already null, and that is only printed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            close(this);
        } catch (MSRException e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    /**
     * Created in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver commandWriteReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(commandWriteReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns no binder.
        return null;
    }

    public static void setCharacteristicTX(BluetoothGattCharacteristic mCharacteristicTX) {
        EngineOperation.mCharacteristicTX = mCharacteristicTX;
    }

    public static void setCharacteristicRX(BluetoothGattCharacteristic mCharacteristicRX) {
        EngineOperation.mCharacteristicRX = mCharacteristicRX;
    }

    public static void setCharacteristicRename(BluetoothGattCharacteristic characteristicRenameDevice) {
        EngineOperation.mCharacteristicRenameDevice = characteristicRenameDevice;
    }

    /**
     * Must run before any helper that reads deviceView, or those throw NullPointerException.
     */
    public static void initDeviceViewHolder(Context context) {
        deviceView = new DeviceViewModel(context);
    }

    public static DeviceViewModel getDeviceView() {
        return deviceView;
    }

    public static void setConnectionStatus(boolean status) {
        deviceView.setConnected(status);
    }

    public static boolean isDeviceConnected() {
        // A deviceView that was never created is reported as not connected.
        try {
            return deviceView.isConneted();
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static Device getConnectedDevice() {
        return deviceView.getConnectedDevice();
    }

    public static void setConnectedDevice(Device device) {
        deviceView.setConnectedDevice(device);
    }

    /**
     * Throws rather than returning null, so callers must handle the time before binding completes
     * and after close.
     */
    public static BluetoothEngine getBluetoothEngine() throws MSRException{
        String exception = String.format("MSRException: %s -> %s() ->%s", TAG, "getBluetoothEngine", "Null bluetooth can't be used");
        if(mBluetoothEngine == null) {
            throw new MSRException(exception);
        }
        return mBluetoothEngine;
    }

    private final static ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            boolean success;
            try {
                // The engine is stored before initialize(), so the reference stays set even when
                // initialize() fails or throws.
                mBluetoothEngine = ((BluetoothEngine.LocalBinder) service).getService();
                success = mBluetoothEngine.initialize();
            } catch (Exception e) {
                return;
            }
            if (!success) {
                return;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes later helpers throw MSRException until the service
            // binds again.
            mBluetoothEngine = null;
        }
    };

    private static void connectBluetoothEngine(Context context) {
        Intent gattServiceIntent = new Intent(context, BluetoothEngine.class);
        // Binding is asynchronous, so mBluetoothEngine is still null right after this call.
        // BIND_AUTO_CREATE creates BluetoothEngine if it is not running.
        context.bindService(gattServiceIntent, mServiceConnection, context.BIND_AUTO_CREATE);
    }

    public static void startScanning() throws MSRException{
        String exception = String.format("MSRException: %s -> %s() ->%s", TAG, "startScanning", "Null bluetooth can't start scanning");
        if(mBluetoothEngine == null) {
            throw new MSRException(exception);
        }
        // RSSI is read for whatever devices the list still holds after clearing. A scan starts
        // only when Bluetooth is on and no scan is running.
        DeviceOperation.getInstance().clearDeviceList(true);
        Vector<Device> devices = DeviceOperation.getInstance().getDevices();
        for (Device d : devices) {
            mBluetoothEngine.readRemoteRssi(d);
        }
        if(BluetoothUtils.isBluetoothEnabled()) {
            if (!mBluetoothEngine.isScanning()) mBluetoothEngine.scanning(true);
        }
    }

    public static void stopScanning() throws MSRException{
        String exception = String.format("MSRException: %s ", "Null bluetooth can't stop scanning");
        if(mBluetoothEngine == null) {
            throw new MSRException(exception);
        }
        if(BluetoothUtils.isBluetoothEnabled()) {
            if (mBluetoothEngine.isScanning()) mBluetoothEngine.scanning(false);
        }
    }

    public static void startAutoConnectScanning(Context context) {
        // Starts the repeating auto-connect task; stopAutoConnectScanning stops it together with
        // any scan.
        AutoConnectTaskRepeator.config(context, 0, 10000);
        AutoConnectTaskRepeator.start();
    }

    public static boolean isDeviceAutoConnectEnable() {
        // All four must hold: no device connected, auto-connect enabled in settings, the last
        // disconnect not made by the user, and no auto-connect attempt in progress.
        return  !EngineOperation.isDeviceConnected() &&
                PreferencesUtils.Settings.AutoConnect.isEnable() &&
                !Status.Connection.isDisconnectedByUser() &&
                !Status.AutoConnect.isConnecting();
    }

    public static void stopAutoConnectScanning() {
        // Each step has its own try, so a failure to stop the task still lets scanning stop.
        try {
            AutoConnectTaskRepeator.stop();
        }catch (Exception e){e.printStackTrace();}
        try {
            stopScanning();
        }catch (MSRException e){e.printStackTrace();}
    }

    public static void init(Context context) {
        DeviceOperation.getInstance().init(context.getApplicationContext());
        // DeviceOperation gets the application context, but the binding uses the given context,
        // and close must later get that same context to unbind.
        connectBluetoothEngine(context);
    }

    /**
     * A second close throws because the first one nulls the engine. Order: close the engine, close
     * DeviceOperation, unbind, then drop the reference.
     */
    public static void close(Context context)throws MSRException {
        String exception = String.format("MSRException: %s", "Null bluetooth can't unbind services");
        if(mBluetoothEngine == null) {
            throw new MSRException(exception);
        }
        if(mBluetoothEngine != null) {
            mBluetoothEngine.close();
        }
        DeviceOperation.getInstance().close();
        if (mBluetoothEngine != null) {
            try {
                context.unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        mBluetoothEngine = null;
    }

    public static void disconnectDevices() {
        // The engine must be non-null when a device is connected.
        if (deviceView.getConnectedDevice() != null) {
            mBluetoothEngine.disconnect(deviceView.getConnectedDevice());
        }
        // With TX cleared, a queued write fails inside sendWriteCommand's catch and is dropped.
        mCharacteristicTX = null;
        mCharacteristicRX = null;
        deviceView.setConnected(false);
        DeviceOperation.getInstance().close();
    }

    public static void write(String command) {
        // Commands are sent in the order of their calls, one per completed write.
        enqueueCommand(command);
    }

    public static void readNameFromCharacteristic() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothEngine.readCharacteristic(deviceView.getConnectedDevice(), mCharacteristicRenameDevice);
            }
        }, 500);

    }

    public static void setDeviceNewName(String name) {
        try {
            // Written directly, not through the command queue, so it neither waits on nor changes
            // mWaitingCommandResponse.
            byte[] value = name.getBytes("UTF-8");
            mCharacteristicRenameDevice.setValue(value);
            mBluetoothEngine.writeCharacteristic(deviceView.getConnectedDevice(), mCharacteristicRenameDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNotificationON(BluetoothGattCharacteristic characteristic) {
        setNotification(characteristic, true);
    }

    private static void setNotificationOFF_Rx() {
        setNotification(EngineOperation.mCharacteristicRX, false);
    }

    public void setNotificationOFF_Tx() {
        setNotification(EngineOperation.mCharacteristicTX, false);
    }

    /**
     * The notification is set locally first, then the client configuration descriptor is written
     * with the enable or disable value. If the characteristic has no such descriptor, only the
     * local setting changes.
     */
    private static void setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        mBluetoothEngine.setCharacteristicNotification(deviceView.getConnectedDevice(), characteristic, enable);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(Config.UUIDs.CONFIG_CHARACTERISTIC);
        if (descriptor != null) {
            byte[] value = enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            descriptor.setValue(value);
            getConnectedDevice().getBluetoothGatt().writeDescriptor(descriptor);
        }
    }
}
