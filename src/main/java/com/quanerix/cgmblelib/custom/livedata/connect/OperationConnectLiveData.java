/*
 * Exposes connection events as LiveData: a listener built in the constructor turns each state and
 * glucose id pair from ManagementLiveData into a new OperationConnectBean. The listener sits in
 * ManagementLiveData's single connect slot while this LiveData has active observers and is cleared
 * when it has none, so events in between are not delivered. The initial value is a CONNECT_NONE
 * bean.
 */
package com.quanerix.cgmblelib.custom.livedata.connect;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.core.AppUtils;

import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;

public class OperationConnectLiveData extends LiveData<OperationConnectBean> {

    private OperationConnectBean mBean = new OperationConnectBean(EnumConnect.CONNECT_NONE);
    private static volatile OperationConnectLiveData sInstance;
    private OperationConnectListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the instance on the first call and returns that same instance afterward.
     */
    public static OperationConnectLiveData get() {
        if (sInstance == null) {
            sInstance = new OperationConnectLiveData();
        }
        return sInstance;
    }

    public OperationConnectLiveData() {
        // Every event publishes its own bean, so observers receive one object per event.
        mListener = (enumConnect, glucoseId) -> {
            OperationConnectBean bean = new OperationConnectBean(enumConnect);
            bean.setGlucoseId(glucoseId);
            // setValue is used only on the main thread; other threads queue it on the main looper.
            if (AppUtils.isMainThread()) {
                setValue(bean);
            } else {
                // Queueing each value from a worker thread
                mMainHandler.post(() -> setValue(bean));
            }
        };

        // When constructed off the main thread, postValue delivers the starting value later on the
        // main thread.
        if (AppUtils.isMainThread()) {
            setValue(mBean);
        } else {
            postValue(mBean);
        }
    }

    @Override
    public void onActive() {
        ManagementLiveData.getInstance().requestOperationConnect(mListener);
    }

    @Override
    public void onInactive() {
        ManagementLiveData.getInstance().removeOperationConnect();
    }

    /**
     * onActive reads mListener when it runs, so a listener set while already active reaches
     * ManagementLiveData only on the next activation.
     */
    public void setListener(OperationConnectListener listener) {
        mListener = listener;
    }

    public interface OperationConnectListener {
        void onChanged(EnumConnect enumConnect, int glucoseId);
    }
}
