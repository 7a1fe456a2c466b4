/*
 * Emulates the vehicle's Bluetooth LE kit on Robolectric's shadows. A runnable that reposts itself
 * feeds scan results until the app connects, and the GATT interceptor then swaps in a Link
 * callback that sees every TX and NAME write. received() splits TX writes into single-letter
 * commands and lines ending in a newline, and a mode string routes those lines to replies. Replies
 * are cut into 20-byte RX notifications posted to the main looper, and they are dropped if the
 * link has changed in the meantime. Only one static instance runs at a time, because start() stops
 * the one before it.
 */
package com.telsavio.msr.hosts;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.telsavio.msr.constants.Config;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stands in for the vehicle's kit, the unit at the other end of Bluetooth LE (a device: not rebuilt, a plain
 * stand-in). On Robolectric's Bluetooth shadows it advertises a named unit, accepts the GATT connection, exposes
 * the car-function service (RX notify, TX write, NAME read/write) and answers the kit protocol the app speaks:
 * login (P, passcode line, role AA/AB/AC or Q, X, id line, Y, d, five date lines, AL, V, version line), engine
 * and switch (S/T/G/g give AD/AE/AF/AG), passcode change (O, current passcode, o or W, t/U/r echo, new passcode,
 * w), the random access code (m), anti-snatching (v echo, then the time line), disconnect (N gives n, then the
 * link drops), cycles (E answers each with E
 * and "id,payload lines joined by commas", then E and AK; D/R/e echo, then the payload lines, then AK, AH, AI, AJ
 * or AM) and the NAME characteristic. It keeps its state (passcodes, name, cycles, engine, switch) while it runs.
 * Replies go out as notifications of at most 20 bytes; a single-letter reply always goes alone.
 *
 * Tests and the launcher: start() (or start(address), another vehicle's kit), get(), written() (what the app
 * wrote, one entry a write), setPasscode(...), reply(...) (a notification of the test's own), holdRssi(...) (the
 * same reading every time), silent (answers nothing), drop() (the kit drops the link), stop().
 */
public class KitHost {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final int CYCLE_LIMIT = 8;
    static final int MTU = 20;
    private static KitHost kit;

    public String name = "MSR Kit";
    public String version = "1.0.0";
    public String adminPasscode = "12345";
    public String childPasscode = "11111";
    public String prankPasscode = "22222";
    public boolean engineOn;
    public boolean switchOn;
    public String phoneId;
    /** The last random access code the kit gave. */
    public String rac;
    /** The time (HHmmss) the app gave with the last anti-snatching (v). */
    public String antiSnatchTime;
    /** A hung unit: it takes the app's writes but answers none. */
    public boolean silent;
    /** The kit's cycles by id: the ten payload lines (start date, month, year, time, end ..., repeat, task). */
    public final Map<Integer, List<String>> cycles = new TreeMap<>();

    private final List<String> written = Collections.synchronizedList(new ArrayList<String>());
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic rx;
    private boolean advertising;
    private final StringBuilder line = new StringBuilder();
    private String mode = "";
    private final List<String> lines = new ArrayList<>();
    private boolean passcodeChecked;
    private int nextCycleId = 1;
    private Integer heldRssi;

    private KitHost(String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    /** A kit in its factory state, advertising. */
    public static KitHost start() {
        return start(ADDRESS);
    }

    /** Another vehicle's kit, at this address; the kit running before stops. */
    public static KitHost start(String address) {
        if (kit != null) kit.stop();
        kit = new KitHost(address);
        kit.advertising = true;
        kit.main.post(kit.advertise);
        return kit;
    }

    public static KitHost get() {
        return kit;
    }

    public void stop() {
        advertising = false;
        main.removeCallbacks(advertise);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) ((Set<?>) ReflectionHelpers.getField(shadowOf(scanner), "scanResults")).clear(); // a new scan no longer finds it
        drop();
        shadowOf(device).setGattConnectionInterceptor(null);
    }

    /** Every write the app made to TX, in order, as written. */
    public List<String> written() {
        synchronized (written) {
            return new ArrayList<>(written);
        }
    }

    public void setPasscode(String admin) {
        adminPasscode = admin;
    }

    /** Holds the RSSI reading at this value, as a kit at the edge of range answers; null releases it. */
    public void holdRssi(Integer rssi) {
        heldRssi = rssi;
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** Drops the link from the kit's side, as when it goes out of range. */
    public void drop() {
        if (gatt != null) shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    /** Advertises about once a second while nobody is connected. */
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising) return;
            if (gatt == null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
                ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -55, System.nanoTime());
                shadowOf(scanner).addScanResult(result);
                for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            main.postDelayed(this, 1000);
        }
    };

    /** Flags (LE general discoverable) and the complete local name. */
    private byte[] advertisement() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    private void onNewGattConnection(final BluetoothGatt newGatt) {
        if (!advertising || gatt != null) return;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(Config.UUIDs.UUID_SERVICE_CAR_FUNCTION,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        rx = new BluetoothGattCharacteristic(Config.UUIDs.UUID_RX_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(Config.UUIDs.CONFIG_CHARACTERISTIC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic nameC = new BluetoothGattCharacteristic(Config.UUIDs.UUID_NAME_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        nameC.setValue(name.getBytes(StandardCharsets.UTF_8));
        service.addCharacteristic(rx);
        service.addCharacteristic(new BluetoothGattCharacteristic(Config.UUIDs.UUID_TX_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(nameC);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(rx);
        shadow.setRssi(-55);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        gatt = newGatt;
        line.setLength(0);
        mode = "";
        main.post(() -> shadowOf(newGatt).notifyConnection(device.getAddress()));
    }

    /** The kit's end of the link: sees what the app writes, then reports to the app as the stack does. */
    private class Link extends BluetoothGattCallback {
        private int rssiReadings;

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
                mode = "";
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            String value = new String(c.getValue(), StandardCharsets.UTF_8);
            if (Config.UUIDs.UUID_TX_CHARACTERISTIC.equals(c.getUuid())) {
                written.add(value);
                received(value);
            } else if (Config.UUIDs.UUID_NAME_CHARACTERISTIC.equals(c.getUuid())) {
                name = value;
                shadowOf(device).setName(value);
            }
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        /** A radio's reading wanders by a dBm or two; only a lost link repeats the same value. */
        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, heldRssi != null ? heldRssi : rssi - rssiReadings++ % 3, status);
        }
    }

    /** Sends a reply to the app as RX notifications, at most MTU bytes each. */
    public void reply(String text) {
        if (silent) return;
        final BluetoothGatt g = gatt;
        for (int i = 0; i < text.length(); i += MTU) {
            final byte[] chunk = text.substring(i, Math.min(text.length(), i + MTU)).getBytes(StandardCharsets.UTF_8);
            main.post(() -> {
                if (g == null || g != gatt) return;
                rx.setValue(chunk);
                app.onCharacteristicChanged(g, rx, chunk);
            });
        }
    }

    /** One TX write: a command letter, or (a piece of) a line ending in "\n". */
    synchronized void received(String value) {
        if (value.equals("\r")) return;
        if (value.equals("\t")) {
            mode = "";
            line.setLength(0);
            return;
        }
        if (line.length() == 0 && value.length() == 1 && !value.equals("\n")) {
            command(value);
            return;
        }
        line.append(value);
        int end;
        while ((end = line.indexOf("\n")) >= 0) {
            String l = line.substring(0, end).trim();
            line.delete(0, end + 1);
            line(l);
        }
    }

    private void command(String c) {
        switch (c) {
            case "P": mode = "login"; reply("P"); break;
            case "X": mode = "id"; reply("X"); break;
            case "d": mode = "date"; lines.clear(); reply("d"); break;
            case "V": reply("V"); reply(version + "\n"); break;
            case "S": engineOn = true; reply("AD\n"); break;
            case "T": engineOn = false; reply("AE\n"); break;
            case "G": switchOn = true; reply("AF\n"); break;
            case "g": switchOn = false; reply("AG\n"); break;
            case "O": mode = "check"; passcodeChecked = false; reply("O"); break;
            case "t": case "U": case "r":
                if (passcodeChecked) {
                    mode = "new" + c;
                    reply(c);
                }
                break;
            case "v": mode = "snatch"; reply("v"); break;
            case "N":
                reply("n");
                main.postDelayed(this::drop, 200);
                break;
            case "m":
                rac = String.format("%05d", new Random().nextInt(100000));
                reply(rac + "\n");
                break;
            case "D": case "R": case "e":
                mode = "cycle" + c;
                lines.clear();
                reply(c);
                break;
            case "E":
                for (Map.Entry<Integer, List<String>> e : cycles.entrySet()) {
                    reply("E");
                    reply(e.getKey() + "," + String.join(",", e.getValue()) + "\n");
                }
                reply("E");
                reply("AK\n");
                break;
            default:
                break; // control letters (locks, horn, trunk, AC, ...): taken, no answer
        }
    }

    private void line(String l) {
        switch (mode) {
            case "login":
                String role = l.equals(adminPasscode) ? "AA" : l.equals(childPasscode) ? "AB"
                        : l.equals(prankPasscode) ? "AC" : null;
                if (role == null) {
                    reply("Q");
                } else {
                    mode = "";
                    reply(role + "\n");
                }
                break;
            case "snatch":
                antiSnatchTime = l;
                mode = "";
                break;
            case "id":
                phoneId = l;
                mode = "";
                reply("Y");
                break;
            case "date":
                lines.add(l);
                if (lines.size() == 5) {
                    mode = "";
                    reply("AL\n");
                }
                break;
            case "check":
                if (l.equals(adminPasscode)) {
                    passcodeChecked = true;
                    mode = "";
                    reply("o");
                } else {
                    reply("W");
                }
                break;
            case "newt": case "newU": case "newr":
                if (mode.equals("newt")) adminPasscode = l;
                else if (mode.equals("newU")) childPasscode = l;
                else prankPasscode = l;
                mode = "";
                passcodeChecked = false;
                reply("w");
                break;
            case "cycleD": case "cycleR":
                lines.add(l);
                if (lines.size() == (mode.equals("cycleD") ? 10 : 11)) {
                    String answer = saveCycle(mode.equals("cycleR"), new ArrayList<>(lines));
                    mode = "";
                    reply(answer + "\n");
                }
                break;
            case "cyclee":
                mode = "";
                reply(cycles.remove(parse(l)) != null ? "AM\n" : "AJ\n");
                break;
            default:
                break;
        }
    }

    /** AK saved, AH over the limit, AI another cycle starts at the same time, AJ unknown id or bad data. */
    private String saveCycle(boolean update, List<String> payload) {
        Integer id = update ? parse(payload.remove(0)) : Integer.valueOf(nextCycleId);
        if (payload.size() != 10 || id == null || update && !cycles.containsKey(id)) return "AJ";
        if (!update && cycles.size() >= CYCLE_LIMIT) return "AH";
        for (Map.Entry<Integer, List<String>> e : cycles.entrySet()) {
            if (!e.getKey().equals(id) && e.getValue().subList(0, 4).equals(payload.subList(0, 4))) return "AI";
        }
        cycles.put(id, payload);
        if (!update) nextCycleId++;
        return "AK";
    }

    private static Integer parse(String number) {
        try {
            return Integer.valueOf(number.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Adds a cycle as if an earlier session had saved it: ten payload lines. */
    public int addCycle(String... payload) {
        cycles.put(nextCycleId, new ArrayList<>(Arrays.asList(payload)));
        return nextCycleId++;
    }
}
