/*
 * Reacts to a transmitter connection callback by switching BtManageActivity to its connected
 * state. It records the device and its name on the activity, shows the QR layout, changes the
 * title, hides the transmitter view and closes any popup from PopupWindowManagement. All state is
 * kept on the activity, and the listener holds none of its own.
 */
package com.norvefen.oversea.activity.login;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.widget.TransmitterState;

/**
 * 蓝牙连接状态监听器
 * 监听设备连接事件，更新连接状态界面
 */
public final class BtManageConnectionListener implements TransmitterState.OnDeviceConnectionListener {

    private final BtManageActivity activity;

    public BtManageConnectionListener(BtManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeviceConnect(final BluetoothDevice device, final int rssi) {
        activity.device2 = device;
        // A null device leaves deviceName null here instead of failing.
        activity.deviceName = (device != null) ? device.getName() : null;

        activity.transmitterState.isConnecting = true;
        activity.qrLayout.setVisibility(View.VISIBLE);
        activity.titleView.setText(activity.getString(R.string.bind_4g_state));
        activity.transmitterState.hind(true);
        PopupWindowManagement.getInstance().dismiss();
    }
}
