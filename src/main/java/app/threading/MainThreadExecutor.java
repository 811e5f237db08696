/*
 * Provides one lazily created, process-wide instance that posts runnables to the Android main
 * looper. Each post goes through this instance's own TaskDispatcher, whose main-thread Handler is
 * built on first use under the dispatcher's lock.
 */
package app.threading;

import executors.IndexedExecutor;

import support.TaskExecutor;

import android.os.Looper;

public final class MainThreadExecutor extends TaskExecutor {
    public static volatile MainThreadExecutor instance;
    public static final IndexedExecutor defaultHelper = new IndexedExecutor(1);
    public final TaskDispatcher dispatcher = new TaskDispatcher();

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once it is set, and
     * the second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void post(Runnable runnable) {
        // lazily create the main-thread handler under the dispatcher's lock
        if (dispatcher.mainHandler == null) {
            synchronized (dispatcher.lock) {
                if (dispatcher.mainHandler == null) {
                    dispatcher.mainHandler = TaskDispatcher.createHandler(Looper.getMainLooper());
                }
            }
        }
        // The handler is non-null here because the block above assigns it before the first post.
        dispatcher.mainHandler.post(runnable);
    }
}
