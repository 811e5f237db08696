/*
 * A single shared first-in, first-out queue of Glucose requests that hands them one at a time to
 * an OnTaskListener. addTask and addTasks append requests, and they dispatch the head only when
 * nothing was queued before. The caller then reports the end of each request through finishTask,
 * which removes it and either dispatches the new head or reports completedTask(false).
 * completedInitiative drops all queued requests and reports completion with its flag. The listener
 * is one field, so setOnTaskListener replaces any earlier one for every user of the singleton.
 */
package com.quanerix.cgmblelib.ble.gattcallback;

import com.quanerix.cgmblelib.utils.MyLog;

import ist.com.sdk.ProtocolTools.Glucose;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 数据请求队列单例
 */
public class LineUpTaskGlucoseProcess {

    private OnTaskListener onTaskListener;
    /**
     * Pending requests in arrival order. The head is the request already handed to the listener,
     * and it stays here until finishTask removes it, so a non-empty queue means one request is
     * running.
     */
    private LinkedList<Glucose> lineUpBeans = new LinkedList<>();

    /**
     * 任务请求监听器
     */
    public interface OnTaskListener {
        //可执行请求
        void nextTask(Glucose currentGlucose);

        //队列为空
        void completedTask(boolean isInitiative);
    }

    public LineUpTaskGlucoseProcess setOnTaskListener(OnTaskListener onTaskListener) {
        this.onTaskListener = onTaskListener;
        return this;
    }

    public static LineUpTaskGlucoseProcess getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final LineUpTaskGlucoseProcess INSTANCE = new LineUpTaskGlucoseProcess();
    }

    /**
     * 在队列末尾添加请求对象，若队列原本为空，直接执行该请求
     */
    public void addTask(Glucose glucose) {
        //加入队列
        if (lineUpBeans != null) {
            // When the queue was empty, the listener gets this request at once, before it is
            // appended. Appending it afterwards makes it the head, which finishTask later removes.
            if (!checkTask()) {
                //无任务，直接执行
                if (null != onTaskListener) {
                    onTaskListener.nextTask(glucose);
                }
            }
            MyLog.i("addTask " + glucose.toString());
            lineUpBeans.addLast(glucose);
        }
    }

    public void addTasks(List<Glucose> glucose_list) {
        //加入队列
        if (lineUpBeans != null) {
            // The head is dispatched only if no task was already running and the queue is not
            // empty afterwards.
            boolean wasIdle = !checkTask();
            for (Glucose glucose : glucose_list) {
                lineUpBeans.addLast(glucose);
            }
            if (wasIdle && checkTask() && null != onTaskListener) {
                onTaskListener.nextTask(getFirst());
            }
        }
    }

    //检查队列
    public boolean checkTask() {
        return lineUpBeans != null && lineUpBeans.size() > 0;
    }

    public Glucose getFirst() {
        if (null == lineUpBeans) {
            return null;
        }
        // LinkedList.getFirst throws NoSuchElementException on an empty queue, so callers check
        // checkTask first.
        return lineUpBeans.getFirst();
    }

    //当前完成，或超时
    private void deleteTask(Glucose glucoseCur) {
        if (lineUpBeans != null) {
            // Removes only the first element whose id matches, then stops. If nothing matches, the
            // queue is left as it is.
            for (int i = 0; i < lineUpBeans.size(); i++) {
                Glucose glucose = lineUpBeans.get(i);
                if (glucoseCur.getId() == glucose.getId()) {
                    lineUpBeans.remove(glucose);
                    break;
                }
            }
        }
    }

    //清空队列并通知完成
    public void completedInitiative() {
        completedInitiative(true);
    }

    /**
     * Empties the queue without dispatching anything, then reports completion with the given flag.
     * finishTask instead reports false when the queue runs dry.
     */
    public void completedInitiative(boolean isPollGatt) {
        if (null != lineUpBeans && lineUpBeans.size() > 0) {
            Iterator<Glucose> den=lineUpBeans.iterator();
            while (den.hasNext()){
                den.next();
                den.remove();
            }
        }
        if (null != onTaskListener) {
            onTaskListener.completedTask(isPollGatt);
        }
    }

    public void finishTask(Glucose glucoseCur) {
        MyLog.iLog("当前结束,下一个更好");
        //步骤一：从队列移除数据请求
        deleteTask(glucoseCur);
        if (lineUpBeans != null) {
            //步骤二：队列数据请求是否存在，不存在结束
            if (checkTask()) {
                //步骤三取出头一个请求
                if (null != onTaskListener) {
                    Glucose glucoseNext = lineUpBeans.getFirst();
                    onTaskListener.nextTask(glucoseNext);
                }
            } else {
                if (null != onTaskListener) {
                    onTaskListener.completedTask(false);
                }
            }
        }
    }
}
