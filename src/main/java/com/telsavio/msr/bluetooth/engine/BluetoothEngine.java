/*
 * Wraps the platform Bluetooth LE scanner and GATT client for screens bound through LocalBinder.
 * Stack callbacks arrive on binder threads and are re-posted to a main-looper Handler. That
 * handler turns them into package-scoped broadcasts or EventBus posts, keeping the order in which
 * they came. Device objects in the DeviceOperation singleton hold each connection's BluetoothGatt.
 * connect sets it, while the disconnect callback, close and onUnbind clear it. initialize must
 * return true before scanning is used, since the adapter field is null until then.
 */
package com.telsavio.msr.bluetooth.engine;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.telsavio.msr.bluetooth.scanner.ScanRecord;
import com.telsavio.msr.constants.Config;
import com.telsavio.msr.event.EventConnection;
import com.telsavio.msr.lock.lockout.LockoutView;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound service that talks to the kit through the platform Bluetooth LE API: scanning, the GATT
 * connection, characteristic reads and writes, notifications and RSSI. Every result reaches the
 * screens on the main thread, as "com.telsavio.msr.ACTION_*" broadcasts (extras
 * "uuidCharacteristic" and "dataAvailable" for data) and, for the connection state, as an EventBus
 * EventConnection.
 */
public class BluetoothEngine extends Service {

    /** A scan stops by itself after this time; the auto-connect ticker starts the next one. */
    private static final long SCAN_PERIOD = 10000;

    private final IBinder mBinder = new LocalBinder();
    /**
     * Main-looper handler that receives every stack callback and also times the automatic scan
     * stop.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by initialize; null before that call or on a device without Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mScanner;
    /**
     * True from a successful start until scanning(false) runs, whether called directly or by the
     * timed stop.
     */
    private boolean mScanning;

    /**
     * Gives bound clients the running instance itself, which works only for clients in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public BluetoothEngine getService() {
            return BluetoothEngine.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases every GATT client once all clients have unbound, so a later bind must connect
        // again.
        close();
        return super.onUnbind(intent);
    }

    /**
     * @return false when the device has no Bluetooth adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager is reported as having no adapter.
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean isScanning() {
        return mScanning;
    }

    /**
     * Posted SCAN_PERIOD after each start. Every call to scanning removes it, so restarting a scan
     * pushes the stop back instead of cutting the new scan short.
     */
    private final Runnable mStopScan = new Runnable() {
        @Override
        public void run() {
            scanning(false);
        }
    };

    /**
     * Starts or stops the LE scan and broadcasts ACTION_START_SCAN / ACTION_STOP_SCAN.
     */
    public void scanning(boolean enable) {
        // Cancels any earlier timed stop first, so at most one is ever queued.
        mHandler.removeCallbacks(mStopScan);
        if (enable) {
            mScanner = mBluetoothAdapter.getBluetoothLeScanner();
            // With no scanner, the call returns with mScanning unchanged, no broadcast and no
            // timed stop.
            if (mScanner == null) {
                return;
            }
            mScanning = true;
            mHandler.postDelayed(mStopScan, SCAN_PERIOD);
            // broadcast only queues the intent on the handler, so listeners hear ACTION_START_SCAN
            // after the current main-thread work, even though startScan runs first.
            broadcast("com.telsavio.msr.ACTION_START_SCAN", null, null);
            mScanner.startScan(mScanCallback);
        } else {
            // stopScan is called only for a scan this engine started and while the adapter is on.
            // ACTION_STOP_SCAN is sent in every case.
            if (mScanning && mScanner != null && mBluetoothAdapter.isEnabled()) {
                mScanner.stopScan(mScanCallback);
            }
            mScanning = false;
            broadcast("com.telsavio.msr.ACTION_STOP_SCAN", null, null);
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            // Moves the result to the main thread, where the device list is updated before the
            // broadcast goes out.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A result without a scan record passes null, which ScanRecord stores as an
                    // empty array.
                    byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                    Intent intent = intent("com.telsavio.msr.ACTION_DEVICE_DISCOVERED");
                    intent.putExtra("discoveredDevice", result.getDevice());
                    intent.putExtra("rssi", result.getRssi());
                    intent.putExtra("scanRecord", bytes);
                    mDiscovered.onReceive(BluetoothEngine.this, intent);
                    sendBroadcast(intent);
                }
            });
        }
    };

    /**
     * Lists the discovered device as the scan result comes, and again as its discovery is delivered
     * here, just ahead of the screens whose receivers were registered after the engine started: a
     * new scan clears the unconnected devices, and one that started in between would leave the
     * screens a discovery without its device.
     */
    private final BroadcastReceiver mDiscovered = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int rssi = intent.getIntExtra("rssi", 0);
            // A missing rssi extra reads as 0. The returned device then gets this result's RSSI.
            Device device = DeviceOperation.getInstance().addBluetoothDevice((BluetoothDevice) intent.getParcelableExtra("discoveredDevice"),
                    rssi, new ScanRecord(intent.getByteArrayExtra("scanRecord")));
            device.setRssi(rssi);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays registered for the life of the service; onDestroy unregisters it.
        LockoutView.registerAppReceiver(this, mDiscovered, "com.telsavio.msr.ACTION_DEVICE_DISCOVERED");
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mDiscovered);
        super.onDestroy();
    }

    /**
     * Opens the GATT connection; the device keeps its GATT client. The result arrives as an
     * EventConnection, then ACTION_GATT_SERVICES_DISCOVERED.
     */
    public void connect(Device device) {
        // With autoConnect false, this is a direct connection attempt. The client is stored at
        // once, before any result, so disconnect and close can reach it.
        BluetoothGatt gatt = device.getBluetoothDevice().connectGatt(this, false, mGattCallback);
        device.setBluetoothGatt(gatt);
    }

    public void disconnect(Device device) {
        BluetoothGatt gatt = device.getBluetoothGatt();
        // The device is marked disconnected at once; its GATT client is kept until the disconnect
        // callback closes it.
        device.setConnected(false);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Stops the scan and releases the GATT client of every known device.
     */
    public void close() {
        if (mScanning) {
            scanning(false);
        }
        // Without a device list there are no GATT clients to release.
        if (DeviceOperation.getInstance().getDevices() == null) {
            return;
        }
        for (Device device : DeviceOperation.getInstance().getDevices()) {
            if (device.getBluetoothGatt() != null) {
                device.getBluetoothGatt().close();
                device.setBluetoothGatt(null);
            }
        }
    }

    public boolean readRemoteRssi(Device device) {
        // False, with no read requested, when the device has no GATT client.
        return device.getBluetoothGatt() != null && device.getBluetoothGatt().readRemoteRssi();
    }

    /**
     * Returns true only when the stack accepted the request; the outcome comes later as
     * ACTION_DATA_WRITE.
     */
    public boolean writeCharacteristic(Device device, BluetoothGattCharacteristic characteristic) {
        return device.getBluetoothGatt().writeCharacteristic(characteristic);
    }

    /**
     * Returns true only when the stack accepted the request; a successful outcome comes later as
     * ACTION_DATA_READ.
     */
    public boolean readCharacteristic(Device device, BluetoothGattCharacteristic characteristic) {
        return device.getBluetoothGatt().readCharacteristic(characteristic);
    }

    public boolean setCharacteristicNotification(Device device, BluetoothGattCharacteristic characteristic, boolean enable) {
        return device.getBluetoothGatt().setCharacteristicNotification(characteristic, enable);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            final String address = gatt.getDevice().getAddress();
            final String action;
            // Only the connected and disconnected states are reported; intermediate states return
            // without an event.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // A connected state with a failure status is reported as an error, and the posted
                // task then treats it like a disconnect.
                action = status == BluetoothGatt.GATT_SUCCESS ? "com.telsavio.msr.ACTION_GATT_CONNECTED"
                        : "com.telsavio.msr.ACTION_GATT_CONNECTION_STATE_ERROR";
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                action = status == BluetoothGatt.GATT_SUCCESS ? "com.telsavio.msr.ACTION_GATT_DISCONNECTED"
                        : "com.telsavio.msr.ACTION_GATT_DISCONNECTED_ERROR";
            } else {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventConnection(action, address));
                    // Service discovery starts only after a clean connection. Every other outcome
                    // drops the device's GATT client and closes it, so a new connect opens a fresh
                    // one.
                    if ("com.telsavio.msr.ACTION_GATT_CONNECTED".equals(action)) {
                        gatt.discoverServices();
                    } else {
                        Device device = DeviceOperation.getInstance().getDevice(gatt);
                        if (device != null) {
                            device.setConnected(false);
                            device.setBluetoothGatt(null);
                        }
                        gatt.close();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only a successful discovery is broadcast; a failure sends nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast("com.telsavio.msr.ACTION_GATT_SERVICES_DISCOVERED", null, null);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Failed reads are dropped without any broadcast.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            String data = string(characteristic.getValue());
            broadcast("com.telsavio.msr.ACTION_DATA_READ", characteristic, data);
            // A read of the name characteristic also sends a second broadcast with the same
            // extras.
            if (Config.UUIDs.UUID_NAME_CHARACTERISTIC.equals(characteristic.getUuid())) {
                broadcast("com.telsavio.msr.ACTION_NAME_CHAR_CHANGED", characteristic, data);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Sent whatever the status: it releases EngineOperation's command queue.
            broadcast("com.telsavio.msr.ACTION_DATA_WRITE", characteristic, string(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications carry no status, so each one is broadcast as it arrives.
            broadcast("com.telsavio.msr.ACTION_DATA_CHANGED", characteristic, string(characteristic.getValue()));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Carries only the characteristic UUID; dataAvailable is empty and the write status is
            // not passed on.
            broadcast("com.telsavio.msr.ACTION_DESCRIPTOR_WRITE", descriptor.getCharacteristic(), null);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // The RSSI is stored on the binder thread, before the broadcast is queued, and the
            // status is not checked.
            Device device = DeviceOperation.getInstance().getDevice(gatt);
            if (device != null) {
                device.setRssi(rssi);
            }
            Intent intent = intent("com.telsavio.msr.ACTION_READ_REMOTE_RSSI");
            intent.putExtra("rssi", rssi);
            post(intent);
        }
    };

    private static String string(byte[] value) {
        // Decodes with the platform default charset; null gives the empty string.
        return value == null ? "" : new String(value);
    }

    private Intent intent(String action) {
        // Limited to this app's package, so receivers in other apps never get the data.
        return new Intent(action).setPackage(getPackageName());
    }

    private void broadcast(String action, BluetoothGattCharacteristic characteristic, String data) {
        Intent intent = intent(action);
        // Missing parts become empty strings rather than absent extras, so receivers can always
        // read both.
        intent.putExtra("uuidCharacteristic", characteristic == null ? "" : characteristic.getUuid().toString());
        intent.putExtra("dataAvailable", data == null ? "" : data);
        post(intent);
    }

    /** Sends on the main thread, in the order the stack reported. */
    private void post(final Intent intent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
    }
}
