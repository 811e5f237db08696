/*
 * Fans connection and scan events out to two kinds of listener: one single slot per event type,
 * set and cleared whole, and id-keyed maps that callers add to and remove from. Connect events go
 * to every map listener and then to the slot. Scan results are first filtered by Bluetooth address
 * against mDeviceList, so a device is reported once per scan. The instance is a lazily created
 * singleton reached through getInstance, and SCAN_START resets the device list.
 */
package com.quanerix.cgmblelib.custom.livedata;

import app.core.AppLogger;

import functions.DeviceMatchConsumer;

import android.bluetooth.BluetoothDevice;

import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.custom.livedata.connect.OperationConnectLiveData;
import com.quanerix.cgmblelib.custom.livedata.scan.EnumScan;
import com.quanerix.cgmblelib.custom.livedata.scan.OperationScanLiveData;
import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ManagementLiveData {

    /**
     * Devices already reported in the current scan; null until the first SCAN_START or the first
     * device, and replaced on each SCAN_START.
     */
    private List<BluetoothDevice> mDeviceList;

    /**
     * Hashtable locks each call and rejects null keys and values, so registering a null listener
     * throws NullPointerException instead of returning 0.
     */
    private Map<Integer, OperationScanLiveData.OperationScanListener> mScanListenerMap = new Hashtable<>();
    private Map<Integer, OperationConnectLiveData.OperationConnectListener> mConnectListenerMap = new Hashtable<>();
    private OperationScanLiveData.OperationScanListener mScanListener = null;
    private OperationConnectLiveData.OperationConnectListener mConnectListener = null;

    private ManagementLiveData() {
        
    }

    public static ManagementLiveData getInstance() {
        return ManagementLiveData.SingletonInstance.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is built when getInstance first touches this class, so creation is
     * lazy and guarded by class initialization.
     */
    public static class SingletonInstance {
        private static final ManagementLiveData INSTANCE = new ManagementLiveData();

        private SingletonInstance() {}
    }

    // Called by the consumer that looks for an already listed device
    public static void checkSameAddress(BluetoothDevice device, AtomicBoolean sameAddress, BluetoothDevice listedDevice) {
        // Only ever sets the flag to true, so one match anywhere in the list sticks for the whole
        // pass.
        if (listedDevice.getAddress().equals(device.getAddress())) {
            sameAddress.set(true);
        }
    }

    // Called by ListenerDispatcher for each registered scan listener
    public static void notifyScanListener(EnumScan enumScan, Integer id, OperationScanLiveData.OperationScanListener listener) {
        listener.onChanged(enumScan, null);
    }

    // Called by ListenerDispatcher for each registered connect listener
    public static void notifyConnectListener(EnumConnect enumConnect, Integer id,
            OperationConnectLiveData.OperationConnectListener listener) {
        listener.onChanged(enumConnect, 0);
    }

    public void removeOperationConnect() {
        mConnectListener = null;
    }

    public boolean removeOperationConnectUpdate(int id, OperationConnectLiveData.OperationConnectListener listener) {
        if (mConnectListenerMap.containsKey(id)) {
            // Map.remove(key, value) removes the entry only when the id maps to this listener, so
            // an id now held by another listener returns false and leaves the map unchanged.
            return mConnectListenerMap.remove(id, listener);
        }
        return false;
    }

    public void removeOperationScan() {
        mScanListener = null;
    }

    public boolean removeOperationScanUpdate(int id, OperationScanLiveData.OperationScanListener listener) {
        if (mScanListenerMap.containsKey(id)) {
            return mScanListenerMap.remove(id, listener);
        }
        return false;
    }

    public void requestOperationConnect(OperationConnectLiveData.OperationConnectListener listener) {
        mConnectListener = listener;
    }

    public int requestOperationConnectUpdate(OperationConnectLiveData.OperationConnectListener listener) {
        // Starts at size+1 and steps past taken ids. For example, with ids 1 and 3 left after
        // removing 2, size is 2 and 3 is taken, so 4 is returned. Ids start at 1, so 0 can mark
        // failure.
        int id = mConnectListenerMap.size() + 1;
        while (mConnectListenerMap.containsKey(id)) {
            id++;
        }
        mConnectListenerMap.put(id, listener);
        if (mConnectListenerMap.containsKey(id)) {
            return id;
        }
        return 0;
    }

    public void requestOperationScan(OperationScanLiveData.OperationScanListener listener) {
        mScanListener = listener;
    }

    public int requestOperationScanUpdate(OperationScanLiveData.OperationScanListener listener) {
        // Same id scheme as requestOperationConnectUpdate, but the scan map has its own ids, so a
        // scan id and a connect id can be equal.
        int id = mScanListenerMap.size() + 1;
        while (mScanListenerMap.containsKey(id)) {
            id++;
        }
        mScanListenerMap.put(id, listener);
        if (mScanListenerMap.containsKey(id)) {
            return id;
        }
        return 0;
    }

    public void updateOperationConnect(EnumConnect enumConnect) {
        if (enumConnect == null) {
            return;
        }

        if (mConnectListenerMap != null && !mConnectListenerMap.isEmpty()) {
            // Kind 0 routes each entry to notifyConnectListener, which passes glucoseId 0.
            mConnectListenerMap.forEach(new ListenerDispatcher(enumConnect, 0));
        }

        // Reading the field once means the null check and the call use the same listener even if
        // removeOperationConnect runs in between.
        OperationConnectLiveData.OperationConnectListener connectListener = mConnectListener;
        if (connectListener != null) {
            connectListener.onChanged(enumConnect, 0);
        }
    }

    public void updateOperationConnect(int glucoseId) {
        if (mConnectListenerMap != null && !mConnectListenerMap.isEmpty()) {
            // Pull-in events carry the glucose id to every map listener and then to the slot, with
            // CONNECT_PULL_IN as the fixed state.
            mConnectListenerMap.forEach((integer, listener) ->
                    listener.onChanged(EnumConnect.CONNECT_PULL_IN, glucoseId));
        }

        OperationConnectLiveData.OperationConnectListener connectListener = mConnectListener;
        if (connectListener != null) {
            connectListener.onChanged(EnumConnect.CONNECT_PULL_IN, glucoseId);
        }
    }

    public synchronized void updateOperationScan(EnumScan enumScan) {
        try {
            if (enumScan == null) {
                return;
            }

            // A new list on SCAN_START forgets earlier devices, so devices seen in a previous scan
            // are reported again.
            if (enumScan == EnumScan.SCAN_START) {
                mDeviceList = new ArrayList<>();
            }

            if (mScanListenerMap != null && !mScanListenerMap.isEmpty()) {
                mScanListenerMap.forEach(new ListenerDispatcher(enumScan, 1));
            }

            if (mScanListener != null) {
                AppLogger.debug("updateOperationScan " + enumScan);
                mScanListener.onChanged(enumScan, null);
            } else {
                AppLogger.debug("mScanListener is NUll " + enumScan);
            }
        } catch (Exception exception) {
            // A throwing listener ends the pass here: forEach stops, so later map listeners and
            // the slot are not notified. The exception is printed rather than thrown to the
            // caller.
            exception.printStackTrace();
        }
    }

    public synchronized void updateOperationScan(BluetoothDevice device, int rssi) {

        if (device == null) {
            return;
        }

        // Covers results that arrive before any SCAN_START.
        if (mDeviceList == null) {
            mDeviceList = new ArrayList<>();
        }

        // Records that the map branch added this device, so the slot branch below still notifies
        // without adding it twice.
        boolean listedByMap = false;
        if (mScanListenerMap != null && !mScanListenerMap.isEmpty()) {
            AtomicBoolean sameAddress = new AtomicBoolean(false);

            // The consumer is built with the device and sameAddress and walks every listed device;
            // sameAddress true afterwards means the address was already reported.
            mDeviceList.forEach(new DeviceMatchConsumer(device, sameAddress, 2));

            if (!sameAddress.get()) {
                mDeviceList.add(device);
                listedByMap = true;

                mScanListenerMap.forEach((integer, listener) ->
                        listener.onChanged(EnumScan.SCAN_IN, new PocDeviceAndRssi(device, rssi)));
            }
        }

        if (mScanListener != null) {
            AtomicBoolean sameAddress = new AtomicBoolean(false);

            // When the map branch has just added the device, this loop finds it, so sameAddress is
            // true and only listedByMap lets the slot be notified.
            for (BluetoothDevice _device : mDeviceList) {
                if (_device.getAddress().equals(device.getAddress())) {
                    sameAddress.set(true);
                }
            }

            // Trace for address AA with both listener kinds: on the first result the map branch
            // adds AA and sets listedByMap, so this test passes and the slot is notified without a
            // second add. On the next AA result both checks find it and listedByMap is false, so
            // only the error is logged. With an empty map the slot branch adds the device itself.
            if (!sameAddress.get() || listedByMap) {
                if (!listedByMap) {
                    mDeviceList.add(device);
                }
                mScanListener.onChanged(EnumScan.SCAN_IN, new PocDeviceAndRssi(device, rssi));
            } else {
                AppLogger.error("sameAddress = " + sameAddress.get());
            }
        } else {
            AppLogger.error("mScanListener is null");
        }
    }
}
