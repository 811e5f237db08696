package app.ble;

import ble.GlucoseSyncManager;
import app.core.AppLogger;

import ist.com.sdk.ProtocolTools;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * {@code GlucoseQueue} 负责管理血糖原始数据的处理队列，并与 {@link GlucoseSyncManager} 协同完成数据分发。
 *
 * <p>其核心职责包括：</p>
 * <ul>
 *     <li>按顺序缓存从设备拉取到的血糖原始数据</li>
 *     <li>当前一条处理完成后，取出下一条交给 {@link GlucoseSyncManager} 处理</li>
 *     <li>当队列为空时，通知 {@link GlucoseSyncManager} 同步已结束</li>
 *     <li>提供 clear() 方法清空缓存</li>
 * </ul>
 */
public final class GlucoseQueue {
    /**
     * 血糖原始数据队列
     */
    public LinkedList queue;
    /**
     * 同步任务监听器
     */
    public GlucoseSyncManager listener;

    /**
     * 清空所有待处理的血糖数据，并通知同步结束状态。
     *
     * @param success 传给监听器的同步结束状态
     */
    public final void clear(boolean success) {
        // Removing through the iterator empties the shared list in place. The listener is told
        // even if the list was empty or null.
        LinkedList linkedList = queue;
        if (linkedList != null && linkedList.size() > 0) {
            Iterator iterator = linkedList.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }
        if (this.listener != null) {
            this.listener.onSyncCompleted(success);
        }
    }

    /**
     * 从队列移除已处理完的血糖数据，并把下一条交由 {@link GlucoseSyncManager} 处理。
     *
     * <p>流程说明：</p>
     * <ul>
     *     <li>按 id 找到当前结束的血糖数据并移除</li>
     *     <li>如有下一条数据，则调用 GlucoseSyncManager.handlePullGlucose 处理</li>
     *     <li>如队列为空，则通知 GlucoseSyncManager 同步结束</li>
     * </ul>
     */
    public final void onGlucoseDone(ProtocolTools.Glucose currentGlucose) {
        AppLogger.printInfo("当前结束,下一个更好");
        LinkedList linkedList = queue;
        int i;
        if (linkedList != null) {
            i = 0;
            while (i < linkedList.size()) {
                // Entries are matched by id, and only the first match is removed. If nothing
                // matches, nothing is removed and the current head is still dispatched.
                ProtocolTools.Glucose rawGlucose = (ProtocolTools.Glucose) linkedList.get(i);
                //遍历所有找到当前结束的血糖位置
                if (currentGlucose.getId() == rawGlucose.getId()) {
                    queue.remove(rawGlucose);
                    break;
                } else {
                    i++;
                }
            }
        }
        if (queue != null) {
            if (queue.size() > 0) {
                //如果队列中还存在
                if (listener != null) {
                    // The next entry is only read, not removed. It stays in the queue until its
                    // own onGlucoseDone call removes it.
                    listener.handlePullGlucose((ProtocolTools.Glucose) this.queue.getFirst());
                }
            } else if (listener != null) {
                //如果队列为空，则代表同步结束
                listener.onSyncCompleted(false);
            }
        }
    }
}
