package app.ble.support;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.SparseArray;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.custom.livedata.scan.EnumScan;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;

import E4.AppLogger;
import E4.AppUtils;
import E4.ComponentDiscoverer;
import app.ble.ConnectorHolder;
import app.ble.CycleHandler;
import q4.GlucoseSyncManager;
import q4.ReconnectConsumer;
import r4.RecordManager;
import r4.RecordManagerHolder;

import io.reactivex.Observable;
import io.reactivex.internal.util.NotificationLite;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;

/**
 * One instance serves one role, fixed by its constructor. Each role gives target, payload and
 * level their own meaning. Methods cast these fields to the types their own role stores, so they
 * only suit instances built by the matching constructor.
 */
public final class BleReconnector implements g2.GuardedAction, G0.TimestampSearcher {
    // Selects which of the roles this instance plays; the other fields are read according to it.
    public final int kind;
    public Object target;
    public Object payload;
    public int level;

    public BleReconnector(e2.UploadCoordinator coordinator, Z1.UploadContext context, int attempt) {
        this.kind = 1;
        this.target = coordinator;
        this.payload = context;
        this.level = attempt;
    }

    /**
     * Role 0: target is the request being logged, payload collects log details and level holds the
     * mode. EncoderRegistry is loaded before any serializeLog call.
     */
    public BleReconnector(Request request, int mode) {
        this.kind = 0;
        this.payload = new LogDetailsBuilder();
        this.target = request;
        EncoderRegistry.ensureLoaded();
        this.level = mode;
    }

    public BleReconnector(Protocol protocol, int code, String message) {
        this.kind = 4;
        this.target = protocol;
        this.level = code;
        this.payload = message;
    }

    /**
     * Role 7 keeps the chunk chain with target at the head and payload at the tail. Level counts
     * the filled slots of the tail chunk and starts at 0.
     */
    public BleReconnector(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // Head and tail of a chain of chunks: four values and a link to the next chunk each
                Object[] chunk = new Object[5];
                this.payload = chunk;
                this.target = chunk;
                return;
            default:
                return;
        }
    }

    /**
     * Role 8 caches a lookup cursor into the sparse array in level. The value -1 means no lookup
     * has run yet.
     */
    public BleReconnector(z0.RemovalCallback callback) {
        this.kind = 8;
        this.target = new SparseArray<>();
        this.payload = callback;
        this.level = -1;
    }

    public BleReconnector(int pcrPid, k0.PtsAdjuster adjuster) {
        this.kind = 2;
        this.level = pcrPid;
        this.target = adjuster;
        this.payload = new k0.ParsableBuffer();
    }

    public BleReconnector(o2.SplitStrategy strategy) {
        this.kind = 5;
        this.payload = strategy;
        this.target = q3.CharFilter.DEFAULT;
        this.level = Integer.MAX_VALUE;
    }

    /**
     * Id and name are not stored. A null list becomes an empty list; otherwise the caller's list
     * is wrapped in a read-only view, not copied, so later changes to it show through.
     */
    public BleReconnector(int id, String name, int status, ArrayList list, byte[] body) {
        this.kind = 3;
        this.level = status;
        this.target = list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
        this.payload = body;
    }

    /**
     * Emits first after initialDelay ms and then every period ms. Ticks are mapped on the
     * background scheduler and handled on the main thread. Any earlier subscription is disposed
     * first, which also resets level to 0.
     */
    public void scheduleScanCycle(long initialDelay, long period) {
        this.disposeSubscription();
        AppLogger.info("ScanCycle");
        this.target = Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(C5.SchedulerHolder.background)
                .map(new CycleHandler(11))
                .observeOn(d5.MainSchedulers.mainThread())
                .subscribe(new ReconnectConsumer(this, 2), new ReconnectConsumer(this, 3));
    }

    @Override
    public Object notifyAttempt() {
        // Reschedules the same context with the attempt number raised by one.
        e2.WorkScheduler closer = ((e2.UploadCoordinator) this.target).scheduler;
        closer.schedule((Z1.UploadContext) this.payload, this.level + 1, false);
        return null;
    }

    /**
     * Walks the chain from the head. A null slot ends that chunk's values, so an empty chain
     * returns false. The walk stops at the first value for which NotificationLite.c returns true.
     */
    public boolean containsValue(D6.EventObserver observer) {
        Object[] chunk = (Object[]) this.target;
        while (true) {
            if (chunk == null) {
                return false;
            }
            for (int index = 0; index < 4; index++) {
                Object value = chunk[index];
                if (value == null) {
                    break;
                }
                if (NotificationLite.c(observer, value)) {
                    return true;
                }
            }
            chunk = (Object[]) chunk[4];
        }
    }

    /**
     * When the tail's four value slots are full, a new chunk is linked through slot 4 and becomes
     * the tail. For example, the fifth append starts a second chunk and leaves level at 1.
     */
    public void append2(Object value) {
        int index = this.level;
        if (index == 4) {
            Object[] chunk = new Object[5];
            ((Object[]) this.payload)[4] = chunk;
            this.payload = chunk;
            index = 0;
        }
        ((Object[]) this.payload)[index] = value;
        this.level = index + 1;
    }

    @Override
    public void writePadding() {
        // Drops any buffered data by pointing the buffer at an empty array.
        byte[] empty = k0.ByteArrays.EMPTY;
        k0.ParsableBuffer buffer = (k0.ParsableBuffer) this.payload;
        buffer.resetData(empty, empty.length);
    }

    /**
     * Without debug mode the delay is returned unchanged. In debug mode it is delay × 2^level,
     * with level clamped to 0..5, and capped at 300000 ms. For example, level 3 turns 400 into
     * 3200, and level 5 turns 40000 into 1280000, which is capped to 300000.
     */
    public long backoffDelay(long delay) {
        if (!BApplication.debugEnabled) {
            return delay;
        } else {
            int exponent = Math.max(0, Math.min(this.level, 5));
            return Math.min((long) (Math.pow(2.0, exponent) * delay), 300000L);
        }
    }

    /**
     * Without debug mode the interval is a fixed 20 s. In debug mode it is a 40 s base with
     * backoff applied.
     */
    public long getScanInterval() {
        if (BApplication.debugEnabled) {
            return this.backoffDelay(40000L);
        }
        return 20000L;
    }

    /**
     * Safe to call with no subscription. Resetting level restarts the backoff.
     */
    public void disposeSubscription() {
        e5.DisposableHandle d = (e5.DisposableHandle) this.target;
        if (d != null && !d.isDisposed()) {
            ((e5.DisposableHandle) this.target).dispose();
        }

        this.level = 0;
    }

    /**
     * Returns true when Bluetooth is off, after cancelling any pending cycle and reporting a
     * disconnect. The caller must then stop.
     */
    public boolean handleBluetoothOff() {
        if (!AppUtils.isBluetoothEnabled(BApplication.getAppContext())) {
            AppLogger.info("bluetooth off, reconnect canceled and report disconnect");
            this.disposeSubscription();
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlisted states only change level. The delays of each branch are computed before
     * disposeSubscription runs, because that call resets level to 0.
     */
    public void onReconnectStateChanged(int state) {
        AppLogger.printInfo(com.google.android.gms.internal.mlkit_vision_barcode_bundled.X_2.h(state, "reconnect state = "));
        // State 1 skips the Bluetooth check and schedules even while Bluetooth is off.
        if (state != 1 && this.handleBluetoothOff()) {
            return;
        }

        if (BApplication.debugEnabled) {
            this.level = Math.min(this.level + 1, 5);
        } else {
            this.level = 0;
        }

        if ((state) == 1) {
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_START_SHOW);
            scheduleScanCycle(backoffDelay(100L), getScanInterval());
        }  else if ((state) == 2) {
            long delay1 = backoffDelay(400L);
            long delay2 = backoffDelay(1600L);
            long scanInterval = getScanInterval();
            this.disposeSubscription();
            AppLogger.info("ScanCycleAppOn");
            // Concat subscribes to each source in turn, so the waits add up. Without debug mode,
            // ticks come at 400 ms, at 2000 ms, and then every 20000 ms.
            this.target = Observable.concat(Observable.timer(delay1, TimeUnit.MILLISECONDS), Observable.timer(delay2, TimeUnit.MILLISECONDS), Observable.interval(scanInterval, scanInterval, TimeUnit.MILLISECONDS))
                    .subscribeOn(C5.SchedulerHolder.background)
                    .map(new CycleHandler(12))
                    .observeOn(d5.MainSchedulers.mainThread())
                    .subscribe(new ReconnectConsumer(this, 2), new ReconnectConsumer(this, 4));

        }  else if ((state) == 3) {
            long delay1 = backoffDelay(100L);
            long delay2 = BApplication.debugEnabled ? backoffDelay(40000L) : 20000L;
            this.disposeSubscription();
            // Emits exactly three ticks and then completes. Without debug mode they come at 100,
            // 20100 and 40100 ms.
            this.target = Observable.intervalRange(1L, 3L, delay1, delay2, TimeUnit.MILLISECONDS)
                    .subscribeOn(C5.SchedulerHolder.background)
                    .map(new CycleHandler(10))
                    .observeOn(d5.MainSchedulers.mainThread())
                    .subscribe(new ReconnectConsumer(this, 0), new ReconnectConsumer(this, 1));

        }  else if ((state) == 4) {
            long delay1 = backoffDelay(100L);
            long scanInterval = getScanInterval();
            scheduleScanCycle(delay1, scanInterval);

        }  else if ((state) == 11) {
            long delay1 = backoffDelay(500L);
            this.disposeSubscription();
            // A single tick, handled on the main thread.
            this.target = Observable.timer(delay1, TimeUnit.MILLISECONDS)
                    .observeOn(d5.MainSchedulers.mainThread())
                    .subscribe(new ReconnectConsumer(this, 5), new ReconnectConsumer(this, 6));

        }  else if ((state) == 100) {
            long delay1 = backoffDelay(1500L);
            long scanInterval = getScanInterval();
            scheduleScanCycle(delay1, scanInterval);
        }

    }

    @Override
    public G0.TimestampSearchResult searchForTimestamp(G0.SeekInput input, long targetTimestamp) {
        long position = input.position;
        int bytesToSearch = (int) Math.min(112800, input.length - position);
        k0.ParsableBuffer cache = (k0.ParsableBuffer) this.payload;
        cache.reset(bytesToSearch);
        input.peekFully(cache.data, 0, bytesToSearch, false);
        int limit = cache.limit;
        long lastPacketEnd = -1L;
        long lastTimestampPosition = -1L;
        long result = -9223372036854775807L;

        while (cache.bytesLeft() >= 188) {
            byte[] data = cache.data;
            int syncIndex;
            // 71 (0x47) is the transport stream sync byte; packets are 188 bytes long
            for (syncIndex = cache.position; syncIndex < limit && data[syncIndex] != 71; syncIndex++) {}

            // A packet cut off by the end of the peeked bytes ends the search.
            int packetEnd = syncIndex + 188;
            if (packetEnd > limit) {
                break;
            }

            long timeUs = PcrReader.readPcr(cache, syncIndex, this.level);
            if (timeUs != -9223372036854775807L) {
                long adjusted = ((k0.PtsAdjuster) this.target).adjust(timeUs);
                if (adjusted > targetTimestamp) {
                    return result == -9223372036854775807L
                            ? new G0.TimestampSearchResult(adjusted, position, -1)
                            : new G0.TimestampSearchResult(-9223372036854775807L, position + lastTimestampPosition, 0);
                }

                // A timestamp less than 100000 below the target counts as close enough, and its
                // packet position is returned.
                if (adjusted + 100000L > targetTimestamp) {
                    return new G0.TimestampSearchResult(-9223372036854775807L, position + syncIndex, 0);
                }

                result = adjusted;
                lastTimestampPosition = syncIndex;
            }

            cache.setPosition(packetEnd);
            lastPacketEnd = packetEnd;
        }

        // Every timestamp was below the target, so the search resumes after the last whole packet.
        return result != -9223372036854775807L
                ? new G0.TimestampSearchResult(result, position + lastPacketEnd, -2)
                : G0.TimestampSearchResult.NO_RESULT;
    }

    public int getFlags() {
        switch(this.level) {
            case 2:
                return 2048;
            case 3:
                return 512;
            default:

        }

        return 0;
    }

    /**
     * Moves the cursor from its last place to the last entry whose key is <= key. The entries need
     * at least one item. A key below the first key gives the first value. For example, with keys
     * 0, 10 and 20, key 15 returns the value stored at 10.
     */
    public Object findValueFor(int key) {
        if (this.level == -1) {
            this.level = 0;
        }

        while(this.level > 0 && key < ((SparseArray)this.target).keyAt(this.level)) {
            --this.level;
        }

        while(this.level < ((SparseArray)this.target).size() - 1 && key >= ((SparseArray)this.target).keyAt(this.level + 1)) {
            ++this.level;
        }

        return ((SparseArray)this.target).valueAt(this.level);
    }

    @Override
    public String toString() {
        StringBuilder builder;
        switch(this.kind) {
            case 4:
                builder = new StringBuilder();
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1.
                builder.append(((Protocol)this.target == Protocol.HTTP_1_0) ? "HTTP/1.0" : "HTTP/1.1");
                builder.append(' ');
                builder.append(this.level);
                builder.append(' ');
                builder.append((String)this.payload);
                return builder.toString();
            default:
                return super.toString();
        }
    }

    public List<String> split(CharSequence sequence) {
        o2.SplitStrategy strategy = (o2.SplitStrategy)this.payload;
        com.google.common.base.a_2 iterator = new com.google.common.base.a_2(strategy, this, sequence);
        ArrayList<String> destination = new ArrayList<>();

        while(iterator.hasNext()) {
            destination.add((String) iterator.next());
        }

        return Collections.unmodifiableList(destination);
    }

    /**
     * Format 0 produces JSON and any other format produces the proto encoding. Each call replaces
     * request.details.
     */
    public byte[] serializeLog(int format) {
        LogDetailsBuilder logger = (LogDetailsBuilder)this.payload;
        // This is true only when format is 0.
        logger.isJson = 1 == ((format) ^ 1);
        logger.flag = Boolean.FALSE;
        LogDetails details = new LogDetails(logger);
        Request request = (Request)this.target;
        request.details = details;
        EncoderRegistry.ensureLoaded();
        EncoderRegistry registry = EncoderRegistry.instance;

        if (format != 0) {
            LogEnvelope envelope = new LogEnvelope(request);
            ProtoEncoder builder = new ProtoEncoder();
            builder.objectEncoders = new HashMap<>();
            builder.valueEncoders = new HashMap<>();
            builder.fallbackEncoder = ProtoEncoder.DEFAULT_FALLBACK_ENCODER;
            registry.configure(builder);
            // The encoder gets its own copies of the configured maps, so it does not share them
            // with builder.
            ProtoEncoder encoder = new ProtoEncoder();
            encoder.objectEncoders = new HashMap<>((HashMap) builder.objectEncoders);
            encoder.valueEncoders = new HashMap<>((HashMap) builder.valueEncoders);
            encoder.fallbackEncoder = (FallbackEncoder) builder.fallbackEncoder;
            return encoder.encode(envelope);
        }

        LogEnvelope envelope = new LogEnvelope(request);
        B3.JsonEncoderConfig config = new B3.JsonEncoderConfig();
        registry.configure(config);
        // Null fields are omitted from the JSON output.
        config.ignoreNullValues = true;
        StringWriter writer = new StringWriter();

        try {
            B3.JsonEncoderContext cachedWriter = new B3.JsonEncoderContext(writer, config.objectEncoders,
                    config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            cachedWriter.add(envelope);
            cachedWriter.close();
            cachedWriter.jsonWriter.flush();
        } catch (IOException e) {
            // Whatever was written before the failure is still returned
        }

        try {
            return writer.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    /**
     * The order is: Bluetooth check, connect permission on API 31+, service present, stop any
     * running scan, record the target, then start.
     */
    public void reconnectViaScan(PocDevice pocDevice) {
        AppLogger.printInfo("reconnectViaScan");
        if (handleBluetoothOff()) {
            return;
        }

        boolean hasPermission = true;
        // In this role payload is the permission checker. When it is null the permission check is
        // skipped.
        if (Build.VERSION.SDK_INT >= 31 && this.payload != null) {
            if (((ComponentDiscoverer) this.payload).hasMissingPermission(ConstantsLibrary.BLUETOOTH_S)) {
                hasPermission = false;
            }
        }

        if (!hasPermission) {
            AppLogger.info("未获取蓝牙连接权限");
            ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_CONNECT_OFF);
            return;
        }
        RecordManager manager = RecordManagerHolder.instance;
        BluetoothAdapter mBAdapter;
        BleService service = manager.service;
        if (service == null) {
            AppLogger.printInfo("scan mService is null");
            return;
        }
        if (manager.bluetoothAdapter == null) {
            manager.bluetoothAdapter = AppUtils.getBluetoothAdapter(service);
        }

        if (manager.scanning) {
            manager.stopScan();
        }

        AppLogger.info("reConnectViaScan devices:" + pocDevice);
        manager.targetDevice = pocDevice;

        AppLogger.info("startScan");
        // Still scanning here means stopScan left the flag set. The method then returns before the
        // try, so the finally block does not run.
        if (manager.scanning) {
            return;
        }

        try {
            manager.foundDevices.clear();
            mBAdapter = manager.bluetoothAdapter;
            if (mBAdapter != null && mBAdapter.isEnabled()) {
                boolean hasMissingPermission = false;
                ComponentDiscoverer checker = manager.permissionChecker;
                if (checker != null) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (checker.hasMissingPermission(ConstantsLibrary.BLUETOOTH_S)){
                            hasMissingPermission = true;
                        }
                    } else {
                        if (checker.hasMissingPermission(ConstantsLibrary.LOCAL_PERMISSION)) {
                            hasMissingPermission = true;
                        }
                    }
                }
                if (hasMissingPermission) {
                    AppLogger.info("未获取本地权限");
                    ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_LOCAL_OFF);
                } else {
                    boolean providerEnabled;
                    Context context = manager.service;
                    // From API 31 the location provider is not required. Below it, the GPS
                    // provider must be enabled before scanning.
                    if (Build.VERSION.SDK_INT >= 31) {
                        providerEnabled = true;
                    } else if (context != null) {
                        LocationManager locationManager = (LocationManager)context.getSystemService("location");
                        providerEnabled = locationManager != null && locationManager.isProviderEnabled("gps");
                    } else {
                        providerEnabled = false;
                    }

                    if (providerEnabled) {
                        manager.scanner.start(manager.bluetoothAdapter);
                        manager.scanning = true;
                    } else {
                        AppLogger.info("未开启GPS");
                        ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_GPS_OFF);
                    }
                }
            } else {
                // Reached when the adapter is missing or disabled.
                AppLogger.printWarn("004");
                ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_BLUETOOTH_OFF);
                GlucoseSyncManager.instance.disposeSubscription();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Every path that did not start a scan, including an exception, ends in stopScan with
            // scanning first forced to true.
            if (manager.scanning) {
                if (manager.targetDevice != null) {
                    AppLogger.printInfo("042");
                    ConnectorHolder.instance.prepareReconnect();
                }
                ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_START);
                manager.onScanStarted();
            } else {
                manager.scanning = true;
                manager.stopScan();
            }
        }
    }
}
