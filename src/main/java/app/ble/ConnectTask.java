/*
 * Wraps a GlucoseSyncManager as an RxJava Function and Consumer. As a Function it starts an
 * asynchronous state update and always yields TRUE. As a Consumer it either resets the connection
 * or, for kind 2, forwards an incoming device.
 */
package app.ble;

import ble.GlucoseSyncManager;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;


/**
 * 供连接流程使用的回调，{@code kind} 选择 accept 中执行的动作。
 */
public final class ConnectTask implements Function, Consumer {
    public final int kind;
    public final GlucoseSyncManager controller;
    public ConnectTask(GlucoseSyncManager controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void accept(Object obj) {
        // Only kind 2 looks at the incoming value; kind 1 and every other kind reset the
        // connection.
        switch (kind) {
            case 1:
                controller.resetConnection();
                break;
            case 2:
                // The cast expects kind 2 to receive PocDevice values. A null device, or one not
                // both bound and connected, is ignored without any reset.
                PocDevice freshDevice = (PocDevice) obj;
                GlucoseSyncManager parent = controller;
                if (freshDevice != null && freshDevice.isBoundAndConnect()) {
                    parent.notifyDeviceUpdate(freshDevice);
                    break;
                }
                break;
            default:
                controller.resetConnection();
        }
    }

    @Override
    public Object apply(Object obj) {
        controller.updateStateAsync();
        return Boolean.TRUE;
    }
}
