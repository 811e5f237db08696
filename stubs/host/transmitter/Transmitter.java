// Stand-in for the CGM transmitter on the body (not present here): advertises, takes GATT connections through Robolectric's Bluetooth shadows, answers the app's commands and sends a reading every 3 minutes.
package transmitter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import ist.com.sdk.EDevice;
import ist.com.sdk.HexadecimalTools;
import ist.com.sdk.ProtocolTools;

import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * One transmitter of a family of {@link EDevice} whose commands use the CT2_5 framing (CT2_5,
 * CT3_NORVEFEN, CT3_ULTRASONIC, CT4), e.g. a CT3_NORVEFEN "SN26…". Everything it does runs on the main
 * looper and its clock, so host time passed with {@link #tick(long)} (or ShadowLooper) drives it.
 *
 * <pre>
 *   Transmitter t = Transmitter.install(context, "SN2600012345");
 *   t.readings(new float[][]{{12.5f, 1.2f, 36.5f}, {12.8f, 1.2f, 36.5f}});   // Iw, Ib, temperature
 *   ... the app scans, connects, binds (init) ...
 *   t.tick(3 * 60_000);   // the first reading (id 0) is taken and pushed
 *   t.dropLink();         // link loss; readings go on being taken and are pulled after the reconnect
 *   t.lowPower(true);     // the self-check reports a low battery
 *   t.refuseConnections(true);        // each connection attempt fails with the stack's 133
 *   t.worn(6739 * READING_INTERVAL_MS); // days of wear at once: readings kept for pulls, the next one pushed on time
 * </pre>
 *
 * Until bound (the app's init command) it takes no readings and advertises "not bound". After init it
 * takes reading n (ids from 0) at init + (n+1)·3 min, keeps all of them for history pulls and pushes each
 * one while the app is connected with notifications on. The unbind command, or {@link #powerCycle()},
 * ends the session.
 */
public final class Transmitter {
    public static final long READING_INTERVAL_MS = 3 * 60_000L;
    /** How often the transmitter advertises while nobody is connected. */
    public static final long ADVERTISING_INTERVAL_MS = 500L;
    /** How long the stack tries a direct connection to a transmitter that is out of reach before it gives up with 133. */
    public static final long CONNECT_TIMEOUT_MS = 30_000L;
    /** The largest ATT MTU this transmitter accepts. */
    public static final int MAX_MTU = 247;
    public static final float BATTERY_GOOD = 4.10f;
    public static final float BATTERY_LOW = 2.80f;
    /** Below this the low-power answer says "low" (the CT3 self-check's own limit). */
    public static final float BATTERY_LOW_LIMIT = 3.90f;
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** One reading the transmitter took: its id and the currents and temperature it measured. */
    public static final class Reading {
        public final int id;
        public final float iw;
        public final float ib;
        public final float t;
        /** Host uptime (SystemClock.uptimeMillis) when it was taken. */
        public final long at;

        Reading(int id, float iw, float ib, float t, long at) {
            this.id = id;
            this.iw = iw;
            this.ib = ib;
            this.t = t;
            this.at = at;
        }

        @Override
        public String toString() {
            return "Reading{id=" + id + ", iw=" + iw + ", ib=" + ib + ", t=" + t + "}";
        }
    }

    private final Context context;
    private final String name;
    private final EDevice family;
    private final BluetoothDevice device;
    private final Frames frames;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object sessionToken = new Object();
    private final Runnable advertiser = this::advertise;

    private String firmware = "V1400";
    private int voltage;
    private float battery = BATTERY_GOOD;
    private int rssi = -60;
    private boolean reachable = true;
    private boolean refusing;
    private boolean silent;
    private int nextSlot;
    private boolean installed = true;

    private boolean bound;
    private long sessionStart;
    private final Deque<float[]> upcoming = new ArrayDeque<>();
    private float[] last;
    private final List<Reading> history = new ArrayList<>();

    private Link link;
    private final List<Link> waiting = new ArrayList<>();
    private final List<String> transcript = Collections.synchronizedList(new ArrayList<>());

    // ------------------------------------------------------------------ set-up

    /** Puts a transmitter with this name in range, at an address derived from the name. */
    public static Transmitter install(Context context, String name) {
        return install(context, name, addressFor(name));
    }

    /**
     * Puts a transmitter with this name in range at the given address (upper case, "00:11:22:AA:BB:CC").
     * The name picks the family by prefix (EDevice.getEnumDevice) and must be 10, 12 or 17 characters, the
     * name lengths ProtocolTools.verify reads from an advertisement.
     */
    public static Transmitter install(Context context, String name, String address) {
        EDevice family = EDevice.getEnumDevice(name);
        if (family == null || !Frames.framingSupported(family)) {
            throw new IllegalArgumentException(name + ": not a transmitter family this stand-in speaks (CT2_5, CT3_NORVEFEN, CT3_ULTRASONIC, CT4)");
        }
        int length = name.getBytes().length;
        if (length != 10 && length != 12 && length != 17) {
            throw new IllegalArgumentException(name + ": the advertised name must be 10, 12 or 17 characters");
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalArgumentException(address + ": not a Bluetooth address");
        }
        return new Transmitter(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                name, family, address);
    }

    private Transmitter(Context context, String name, EDevice family, String address) {
        this.context = context;
        this.name = name;
        this.family = family;
        this.frames = new Frames(family);
        BluetoothAdapter adapter = adapter();
        if (adapter == null) throw new IllegalStateException("no Bluetooth adapter (ShadowBluetoothAdapter.setIsBluetoothSupported(false)?)");
        // The adapter keeps one BluetoothDevice per address, so the app's scan result, getRemoteDevice and
        // a stored address all lead to this object.
        this.device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connectionRequested);
        note("installed " + name + " (" + family.getDeviceType() + ") at " + address);
        main.post(advertiser);
    }

    /** Takes the transmitter away: no more advertising, readings or answers, and any link is dropped. */
    public void uninstall() {
        if (link != null) link.drop(BluetoothGatt.GATT_FAILURE);
        installed = false;
        main.removeCallbacks(advertiser);
        main.removeCallbacksAndMessages(sessionToken);
        shadowOf(device).setGattConnectionInterceptor(null);
    }

    // ------------------------------------------------------------------ what a test sets

    /**
     * The currents of the next readings, one row each: {Iw, Ib, temperature °C}. Replaces what was still
     * to come; once one row is left it is repeated for every later reading. With no rows given yet the
     * transmitter takes no readings.
     */
    public Transmitter readings(float[][] rows) {
        upcoming.clear();
        for (float[] row : rows) {
            if (row.length != 3) throw new IllegalArgumentException("each reading is {Iw, Ib, temperature}");
            upcoming.add(row.clone());
        }
        return this;
    }

    /** Battery low (BATTERY_LOW) or good (BATTERY_GOOD): what the self-check, the low-power answer and each reading report. */
    public Transmitter lowPower(boolean low) {
        return battery(low ? BATTERY_LOW : BATTERY_GOOD);
    }

    public Transmitter battery(float volts) {
        battery = volts;
        return this;
    }

    /** The five-character firmware version the 0x20 command reports; "V1300", "V1400" and "V1410" can switch voltage. */
    public Transmitter firmware(String version) {
        if (version.getBytes().length != 5) throw new IllegalArgumentException("the version is five characters");
        firmware = version;
        return this;
    }

    public Transmitter rssi(int dbm) {
        rssi = dbm;
        return this;
    }

    /** Drops the link as a loss of radio contact would (status 8, connection timeout); the transmitter advertises again at once. */
    public Transmitter dropLink() {
        if (link != null) {
            note("link dropped");
            link.drop(8);
        }
        return this;
    }

    /** Out of reach: the link drops, nothing is advertised and connection attempts wait (up to 30 s) until it is back. */
    public Transmitter reachable(boolean inReach) {
        reachable = inReach;
        if (!inReach) {
            dropLink();
        } else {
            for (Link pending : new ArrayList<>(waiting)) {
                waiting.remove(pending);
                if (!pending.closed()) pending.connect();
            }
        }
        return this;
    }

    /** Refuses connections while set: it still advertises, but each attempt fails a second later with the stack's 133. */
    public Transmitter refuseConnections(boolean refuse) {
        refusing = refuse;
        return this;
    }

    /**
     * The sensor has been worn this much longer than the host clock says (days of wear at once): the readings
     * due in that span are taken now and kept for pulls, none is pushed; the next one comes on its schedule.
     */
    public Transmitter worn(long millis) {
        if (!bound) throw new IllegalStateException("not bound: no session to wear");
        main.removeCallbacksAndMessages(sessionToken);
        sessionStart -= millis;
        silent = true;
        while (sessionStart + (nextSlot + 1) * READING_INTERVAL_MS <= SystemClock.uptimeMillis()
                && history.size() <= EDevice.getEnumDevice(name).getEndNumber()) takeReading(nextSlot);
        silent = false;
        main.removeCallbacksAndMessages(sessionToken);
        scheduleReading(nextSlot);
        note("worn " + millis / 60_000 + " min more; " + history.size() + " readings");
        return this;
    }

    /** The battery was taken out and put back: the link drops and the transmitter forgets its binding and readings. */
    public Transmitter powerCycle() {
        dropLink();
        endSession();
        voltage = 0;
        note("power cycled");
        return this;
    }

    /** Lets host time pass on the main looper (its clock, and every task due in it, the app's included). */
    public Transmitter tick(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    // ------------------------------------------------------------------ what a test reads

    public String name() {
        return name;
    }

    public String address() {
        return device.getAddress();
    }

    public BluetoothDevice device() {
        return device;
    }

    public EDevice family() {
        return family;
    }

    public boolean bound() {
        return bound;
    }

    public boolean connected() {
        return link != null && link.up && !link.closed();
    }

    /** The voltage type the app last set (0 or 1). */
    public int voltageType() {
        return voltage;
    }

    public List<Reading> history() {
        return Collections.unmodifiableList(new ArrayList<>(history));
    }

    /** What went over the air, one line each: "app> 05 55 AA 04", "tx> 05 ...", and the transmitter's own events. */
    public List<String> transcript() {
        synchronized (transcript) {
            return Collections.unmodifiableList(new ArrayList<>(transcript));
        }
    }

    // ------------------------------------------------------------------ advertising

    /** Flags, the complete local name, and 0xFF data: three category bytes and the bound flag, as ProtocolTools.verify reads them. */
    public byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] n = name.getBytes();
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        byte[] category = family.getDeviceType().substring(0, 3).getBytes();
        out.write(5);
        out.write(0xFF);
        out.write(category, 0, 3);
        out.write(bound ? 1 : 0);
        byte[] record = out.toByteArray();
        ProtocolTools.Verify verify = new ProtocolTools().verify(record);
        if (verify == null || !name.equals(verify.getName()) || verify.isBound() != bound) {
            throw new IllegalStateException("advertisement ProtocolTools.verify does not read: " + HexadecimalTools.ByteArrayToStrs16(record));
        }
        return record;
    }

    private void advertise() {
        if (!installed) return;
        if (link != null && (link.closed() || !link.up)) link.forget();
        BluetoothAdapter adapter = adapter();
        if (reachable && link == null && adapter != null && adapter.isEnabled()) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            List<ShadowBluetoothLeScanner.ScanParams> scans = scanner == null ? Collections.emptyList()
                    : new ArrayList<>(shadowOf(scanner).getActiveScans());
            List<BluetoothAdapter.LeScanCallback> legacy = new ArrayList<>(shadowOf(adapter).getLeScanCallbacks());
            if (!scans.isEmpty() || !legacy.isEmpty()) {
                byte[] record = advertisement();
                ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos());
                for (ShadowBluetoothLeScanner.ScanParams scan : scans) {
                    if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
                for (BluetoothAdapter.LeScanCallback callback : legacy) callback.onLeScan(device, rssi, record);
            }
        }
        main.postDelayed(advertiser, ADVERTISING_INTERVAL_MS);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) return true;
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ connections

    /** Called by ShadowBluetoothDevice inside connectGatt, before the app has its BluetoothGatt back. */
    private void connectionRequested(BluetoothGatt gatt) {
        Link requested = new Link(this, gatt, main);
        note("connection requested");
        main.post(() -> {
            if (!installed || requested.closed()) return;
            if (refusing) {
                note("connection refused");
                main.postDelayed(() -> requested.failConnect(133), 1000);
            } else if (reachable) {
                requested.connect();
            } else {
                waiting.add(requested);
                main.postDelayed(() -> {
                    if (waiting.remove(requested) && !requested.closed()) {
                        note("connection attempt timed out");
                        requested.failConnect(133);
                    }
                }, CONNECT_TIMEOUT_MS);
            }
        });
    }

    void linkUp(Link up) {
        if (link != null && link != up) link.forget();
        link = up;
        BluetoothManager manager = manager();
        if (manager != null) shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        note("connected");
    }

    void linkDown(Link down) {
        if (link != down) return;
        link = null;
        // ShadowBluetoothManager keeps its connected devices in a static list with no remove.
        List<?> devices = ReflectionHelpers.getStaticField(ShadowBluetoothManager.class, "bleDevices");
        devices.removeIf(entry -> device.equals(ReflectionHelpers.callInstanceMethod(entry, "device")));
        note("disconnected");
    }

    BluetoothGattService newService() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(family.geteGattMessage().getUUID_SERVICE()),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(writeUuid(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(notifyUuid(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        return service;
    }

    UUID writeUuid() {
        return UUID.fromString(family.geteGattMessage().getUUID_WRITE());
    }

    UUID notifyUuid() {
        return UUID.fromString(family.geteGattMessage().getUUID_READ());
    }

    // ------------------------------------------------------------------ the conversation

    /** A write of the app reached the transmitter (main looper). Unknown or malformed commands get no answer. */
    void received(Link from, byte[] value) {
        if (from != link || !installed) return;
        note("app> " + HexadecimalTools.ByteArrayToStrs16(value));
        Frames.Request request = frames.read(value);
        if (request == null) {
            note("(not understood, no answer)");
            return;
        }
        byte[] answer;
        switch (request.command) {
            case Frames.VERSION:
                answer = frames.version(firmware);
                break;
            case Frames.VOLTAGE:
                // Only firmware that can switch applies the new voltage; the answer reports the one in use.
                if (firmware.equals("V1300") || firmware.equals("V1400") || firmware.equals("V1410")) voltage = request.voltage;
                answer = frames.voltage(voltage);
                break;
            case Frames.CHECK:
                answer = frames.check(currentIw(), battery);
                break;
            case Frames.INIT:
                if (!bound) startSession();
                answer = frames.init();
                break;
            case Frames.LOW_POWER:
                answer = frames.lowPower(battery < BATTERY_LOW_LIMIT);
                break;
            case Frames.RESET:
                answer = frames.reset(bound);
                break;
            case Frames.UNBIND:
                answer = frames.unbind();
                endSession();
                break;
            case Frames.PULL_ONE: {
                Reading r = reading(request.index);
                answer = r != null ? frames.reading(Frames.PULL_ONE, r, battery) : frames.noReading(request.index, battery);
                break;
            }
            case Frames.PULL_SERIES: {
                // As many as asked for, that exist, and that fit one notification (MTU - 3 bytes).
                int fit = (from.mtu - 3 - 4) / Frames.SERIES_RECORD;
                answer = frames.series(request.index, readingsFrom(request.index, Math.min(request.count, fit)));
                break;
            }
            case Frames.PULL_PAGE:
                answer = frames.page(request.index, readingsFrom(request.index, Frames.PAGE_RECORDS));
                break;
            default:
                return;
        }
        send(from, answer);
    }

    private void send(Link to, byte[] frame) {
        if (to == null || !to.up || !to.notifying) return;
        note("tx> " + HexadecimalTools.ByteArrayToStrs16(frame));
        to.notifyApp(frame);
    }

    // ------------------------------------------------------------------ readings

    private void startSession() {
        bound = true;
        history.clear();
        sessionStart = SystemClock.uptimeMillis();
        note("bound; readings every 3 minutes from now");
        scheduleReading(0);
    }

    private void endSession() {
        if (bound) note("unbound");
        bound = false;
        main.removeCallbacksAndMessages(sessionToken);
        history.clear();
    }

    private void scheduleReading(int slot) {
        nextSlot = slot;
        main.postAtTime(() -> takeReading(slot), sessionToken, sessionStart + (slot + 1) * READING_INTERVAL_MS);
    }

    private void takeReading(int slot) {
        if (!installed || !bound) return;
        // The sensor's life ends after its last point: ids run from 0 to the family's end number.
        int id = history.size();
        if (id > EDevice.getEnumDevice(name).getEndNumber()) return;
        float[] row = upcoming.size() > 1 ? upcoming.poll() : upcoming.peek();
        if (row != null) {
            last = row;
            Reading r = new Reading(id, row[0], row[1], row[2], SystemClock.uptimeMillis());
            history.add(r);
            if (!silent) note("reading " + r);
            if (link != null && link.closed()) link.forget();
            if (link != null && !silent) send(link, frames.reading(Frames.PUSH, r, battery));
        }
        scheduleReading(slot + 1);
    }

    private Reading reading(int id) {
        return id >= 0 && id < history.size() ? history.get(id) : null;
    }

    private List<Reading> readingsFrom(int start, int count) {
        List<Reading> out = new ArrayList<>();
        for (int id = start; id < history.size() && out.size() < count; id++) {
            if (id >= 0) out.add(history.get(id));
        }
        return out;
    }

    private float currentIw() {
        float[] row = last != null ? last : upcoming.peek();
        return row != null ? row[0] : 0f;
    }

    // ------------------------------------------------------------------ helpers

    private BluetoothManager manager() {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = manager();
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    private void note(String line) {
        transcript.add(String.format("%8.1fs %s", SystemClock.uptimeMillis() / 1000.0, line));
    }

    /** A fixed address per name, so a run can be repeated. */
    static String addressFor(String name) {
        CRC32 crc = new CRC32();
        crc.update(name.getBytes());
        long v = crc.getValue();
        return String.format("C4:%02X:%02X:%02X:%02X:%02X", name.length() & 0xFF, (v >> 24) & 0xFF, (v >> 16) & 0xFF,
                (v >> 8) & 0xFF, v & 0xFF);
    }
}
