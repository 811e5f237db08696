/*
 * Publishes scan events as OperationScanBean values to LiveData observers. While an observer is
 * active, the listener is registered with ManagementLiveData, which calls it with each EnumScan
 * state and device. The listener wraps these in a fresh bean and sets it on the main thread. Going
 * inactive unregisters the listener.
 */
package com.quanerix.cgmblelib.custom.livedata.scan;

import app.core.AppLogger;

import app.core.AppUtils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;

public class OperationScanLiveData extends LiveData {

    public interface OperationScanListener {
        void onChanged(EnumScan scan,PocDeviceAndRssi deviceAndRssi);
    }

    private static volatile OperationScanLiveData sInstance;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static OperationScanLiveData get() {
        if (sInstance == null) {
            sInstance = new OperationScanLiveData();
        }
        return sInstance;
    }

    private OperationScanBean mBean;

    private OperationScanListener mListener;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());


    public OperationScanLiveData() {
        mBean = new OperationScanBean(EnumScan.SCAN_NONE);
        if (AppUtils.isMainThread()) {
            setValue(mBean);
        } else {
            postValue(mBean);
        }

        // Default listener: copies each event into a new bean and publishes it. Calling
        // setListener replaces it, and onActive registers whatever listener is current.
        mListener = (scan,deviceAndRssi) -> {
            OperationScanBean bean = new OperationScanBean(scan);
            bean.setDeviceAndRssi(deviceAndRssi);
            if (AppUtils.isMainThread()) {
                setValue(bean);
            } else {
                // Posting setValue to the main looper instead of calling postValue keeps every
                // event: postValue delivers only the latest of the values posted before the main
                // thread runs, so a quick SCAN_START then SCAN_IN could lose SCAN_START.
                mMainHandler.post(() -> setValue(bean));
            }
        };
    }

    @Override
    public void onActive() {
        ManagementLiveData.getInstance().requestOperationScan(mListener);
    }

    @Override
    public void onInactive() {
        AppLogger.info("onInactive");
        ManagementLiveData.getInstance().removeOperationScan();
    }

    /**
     * Takes effect at the next onActive; a listener already registered with ManagementLiveData is
     * not swapped out.
     */
    public void setListener(OperationScanListener listener) {
        mListener = listener;
    }

}
