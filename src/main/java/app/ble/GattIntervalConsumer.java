/*
 * Receives the resend timer started by GattCallback.startIntervalRange: mode 0 handles each tick
 * by writing the owner's pending characteristic again, and any other mode handles the stream error
 * by dropping the pending write.
 */
package app.ble;

import app.ble.support.StringUtils;

import app.core.AppLogger;


import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;

import ist.com.sdk.HexadecimalTools;
import io.reactivex.functions.Consumer;

public final class GattIntervalConsumer implements Consumer {
    public final int mode;
    public final GattCallback owner;

    public GattIntervalConsumer(GattCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * The argument is cast by mode, so mode 0 must receive only Long ticks and other modes only
     * Throwables.
     */
    @Override
    public final void accept(Object arg) {
        switch (mode) {
            case 0:
                handleTick((Long) arg);
                return;
            default:
                handleIntervalError((Throwable) arg);
        }
    }

    private void handleTick(Long seq) {
        byte[] out = owner.pendingCharacteristic != null ? owner.pendingCharacteristic.getValue() : null;
        boolean isImportant = out != null && out.length > 0 && out[0] == 23;
        // The limit is computed again from the pending value, 10 when its first byte is 23 and
        // otherwise 5, regardless of the count the timer was started with.
        int closeAt = isImportant ? 10 : 5;

        if (owner.gatt != null && owner.pendingCharacteristic != null) {
            AppLogger.debug("intervalRange循环 发送数据 次数 " + seq + "数据 " + HexadecimalTools.ByteArrayToStrs16(out));
            owner.gatt.writeCharacteristic(owner.pendingCharacteristic);
            // This tick's write goes out before the check, so with limit 5 the fifth send is
            // followed by closing; a timer with fewer ticks than the limit ends without closing.
            if (seq >= closeAt) {
                AppLogger.error(StringUtils.concat(closeAt, "超出命令发送的最大限制 关闭连接 (closeAt=", ")"));
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
                owner.closeGatt();
            }
        } else {
            // Connection or pending command gone, as after a matching reply or closeGatt: the
            // timer is disposed and the pending write cleared.
            AppLogger.warn("intervalRange mBluetoothGatt != null " + (owner.gatt != null) + " mCharacteristic != null " + (owner.pendingCharacteristic != null));
            owner.clearPendingWrite();
        }
    }

    private void handleIntervalError(Throwable throwable) {
        AppLogger.warn("intervalRange 异常 " + throwable.getMessage());
        owner.clearPendingWrite();
    }
}
