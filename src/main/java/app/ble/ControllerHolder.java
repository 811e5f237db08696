/*
 * Builds the one shared GlucoseSyncManager in a static initializer. It starts with sync ended, no
 * unbind pending and 40 retries, and is registered as the listener of the shared glucose queue.
 */
package app.ble;

import ble.GlucoseSyncManager;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.ble.gattcallback.EnumSynchronous;

import ist.com.sdk.ProtocolTools;

/**
 * 血糖同步控制器的持有者类，通过静态常量 controller 持有 {@link GlucoseSyncManager} 实例。
 * <p>初始化时设置同步状态、解绑状态、重试次数及协议工具，并把控制器注册为血糖数据队列的监听器。
 */
public abstract class ControllerHolder {
    public static final GlucoseSyncManager controller;

    static {
        GlucoseSyncManager object = new GlucoseSyncManager();
        object.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
        object.unBindState = enumUnBind.NONE;
        object.retryCount = 40;
        object.protocolTools = new ProtocolTools();
        // Reading GlucoseQueueHolder here runs its static initializer first, so the queue object
        // exists before its listener is set.
        GlucoseQueueHolder.queue.listener = object;
        controller = object;
    }
}
