package com.quanerix.cgmblelib.custom.livedata.connect;

import androidx.lifecycle.LiveData;

import app.core.AppUtils;

import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;

public class OperationConnectLiveData extends LiveData<OperationConnectBean> {

    private OperationConnectBean mBean = new OperationConnectBean(EnumConnect.CONNECT_NONE);
    private static volatile OperationConnectLiveData sInstance;
    private OperationConnectListener mListener;

    public static OperationConnectLiveData get() {
        if (sInstance == null) {
            sInstance = new OperationConnectLiveData();
        }
        return sInstance;
    }

    public OperationConnectLiveData() {
        // Every event overwrites and republishes the same mBean, so observers always receive one
        // shared object.
        mListener = (enumConnect, glucoseId) -> {
            mBean.setConnect(enumConnect);
            mBean.setGlucoseId(glucoseId);
            // setValue is used only on the main thread; other threads go through postValue.
            if (AppUtils.isMainThread()) {
                setValue(mBean);
            } else {
                // Calling 'postValue' from a worker thread
                postValue(mBean);
            }
        };

        // Publishes the initial CONNECT_NONE state.
        if (AppUtils.isMainThread()) {
            setValue(mBean);
        } else {
            postValue(mBean);
        }
    }

    @Override
    public void onActive() {
        // ManagementLiveData holds one direct connect listener, so this registration replaces any
        // previous one.
        ManagementLiveData.getInstance().requestOperationConnect(mListener);
    }

    @Override
    public void onInactive() {
        ManagementLiveData.getInstance().removeOperationConnect();
    }

    /**
     * The new listener reaches ManagementLiveData only on the next onActive.
     */
    public void setListener(OperationConnectListener listener) {
        mListener = listener;
    }

    public interface OperationConnectListener {
        void onChanged(EnumConnect enumConnect, int glucoseId);
    }
}
