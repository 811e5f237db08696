package app.ble;

import java.util.LinkedList;

/**
 * 持有全局唯一的 {@link GlucoseQueue} 队列实例，用于管理血糖原始数据的队列操作。
 * <p>
 * 该类在静态初始化时创建队列对象，并以静态常量持有。
 * </p>
 */
public abstract class GlucoseQueueHolder {
    public static final GlucoseQueue queue;
    static {
        // Created once at class load, with an empty list already in place.
        GlucoseQueue instance = new GlucoseQueue();
        instance.queue = new LinkedList();
        queue = instance;
    }
}
