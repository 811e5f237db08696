/*
 * Queues CoverData items and hands them one at a time to an OnTaskListener through an RxJava
 * emitter observed on an io thread. addTasks fills the queue only when it is empty and emits the
 * head. The listener handles that item and then calls finishTask with it, which removes the entry
 * with the same dtime and emits the next head, or completes the stream once the queue is empty.
 * completedInitiative drains the queue early and reports completion to the listener.
 */
package com.quanerix.cgmblelib.ble.gattcallback;

import com.quanerix.cgmblelib.network.entity.bgInfo.CoverData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LineUpTaskCoverGlucoseProcess {

    /**
     * Assigned when initObservable subscribes. Calling onNext on it delivers the next item to the
     * listener.
     */
    private ObservableEmitter<CoverData> mEmitter;

    /**
     * Pending items in order. The head is the item currently being processed.
     */
    private final LinkedList<CoverData> lineUpBeans = new LinkedList<>();

    private OnTaskListener onTaskListener;

    public LineUpTaskCoverGlucoseProcess setOnTaskListener(OnTaskListener onTaskListener) {
        this.onTaskListener = onTaskListener;
        return this;
    }

    public static LineUpTaskCoverGlucoseProcess getInstance() {
        return SingletonInstance.INSTANCE;
    }

    //for singleton
    private static class SingletonInstance {
        private static final LineUpTaskCoverGlucoseProcess INSTANCE = new LineUpTaskCoverGlucoseProcess();
    }

    //for observable
    private void initObservable(boolean isReplaceCover) {
        // An emitter that is still alive is reused, so the isReplaceCover captured by its
        // subscription keeps choosing which listener method is called.
        if (mEmitter != null && !mEmitter.isDisposed()) return;
        // Observable.create runs its subscribe function during subscribe, so mEmitter is set
        // before this method returns.
        Observable.<CoverData>create(mObservableOnSubscribe -> mEmitter = mObservableOnSubscribe).observeOn(Schedulers.io()).subscribe(new Observer<CoverData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CoverData coverData) {
                if (onTaskListener != null) {
                    if (isReplaceCover) {
                        onTaskListener.nextReplaceCoverTask(coverData);
                    } else {
                        onTaskListener.nextCoverTask(coverData);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // mEmitter is dropped only once it reports disposed, so the next initObservable
                // can build a fresh stream.
                if (mEmitter != null && mEmitter.isDisposed()) mEmitter = null;
            }

            @Override
            public void onComplete() {
                if (mEmitter != null && mEmitter.isDisposed()) mEmitter = null;
            }
        });
    }

    public void addTasks(List<CoverData> covers, boolean isReplaceCover) {
        try {
            // New tasks are ignored while the queue still holds items, so a batch is accepted only
            // after the previous one has finished.
            if (!checkTask()) {
                initObservable(isReplaceCover);
                for (CoverData cover : covers) {
                    lineUpBeans.addLast(cover);
                }
                if (mEmitter != null) {
                    // An empty covers list makes getFirst throw NoSuchElementException. The catch
                    // then signals an error and calls completedInitiative(true).
                    mEmitter.onNext(getFirst());
                } else {
                    completedInitiative(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mEmitter != null) mEmitter.onError(new NullPointerException());
            completedInitiative(true);
        }
    }

    public boolean checkTask() {
        return lineUpBeans != null && lineUpBeans.size() > 0;
    }

    public CoverData getFirst() {
        return lineUpBeans != null ? lineUpBeans.getFirst() : null;
    }

    private void deleteTask(CoverData coverBeans) {
        if (lineUpBeans != null) {
            for (int i = 0; i < lineUpBeans.size(); i++) {
                CoverData bean = lineUpBeans.get(i);
                // Matches by dtime rather than by object identity, and removes only the first
                // match.
                if (coverBeans.getDtime().equals(bean.getDtime())) {
                    lineUpBeans.remove(bean);
                    break;
                }
            }
        }
    }

    /**
     * Clears all pending items and completes the stream, or only forgets the emitter when nothing
     * was queued. In both cases it then notifies the listener with isNotify unchanged.
     */
    public void completedInitiative(boolean isNotify) {
        if (checkTask()) {
            Iterator<CoverData> iterator = lineUpBeans.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
            if (mEmitter != null) mEmitter.onComplete();
        } else {
            mEmitter = null;
        }
        if (onTaskListener != null) onTaskListener.completedCoverTask(isNotify);
    }

    /**
     * Removes the handled item, then emits the next head. When the queue has emptied, it completes
     * the stream and reports with isNotify false.
     */
    public void finishTask(CoverData coverBeans) {
        deleteTask(coverBeans);
        if (lineUpBeans != null) {
            if (checkTask()) {
                if (mEmitter != null) {
                    mEmitter.onNext(getFirst());
                } else {
                    completedInitiative(true);
                }
            } else {
                if (mEmitter != null) mEmitter.onComplete();
                completedInitiative(false);
            }
        }
    }

    public interface OnTaskListener {
        void nextCoverTask(CoverData coverBeans);

        void nextReplaceCoverTask(CoverData coverBeans);

        void completedCoverTask(boolean isNotify);
    }
}
