/*
 * Holds a lazily set main-thread Handler, the lock that guards its creation, and a fixed pool of
 * four worker threads. createHandler asks for an asynchronous Handler on the given looper. On API
 * 28 and up it uses HandlerApi28. Below that it tries Handler's hidden three-argument constructor
 * through reflection, and it falls back to a plain Handler if any reflective step throws.
 */
package app.threading;

import compat.HandlerApi28;

import support.TaskExecutor;

import threads.WorkerThreadFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskDispatcher extends TaskExecutor {
    /**
     * Volatile so that a handler assigned under the lock is seen by threads that read it without
     * taking the lock.
     */
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    public final ExecutorService workers = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public static Handler createHandler(Looper looper) {

        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        try {
            Class<Handler> handlerClass = Handler.class;
            Class<?>[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
            Constructor<Handler> constructor = handlerClass.getDeclaredConstructor(parameterTypes);
            // The arguments are the looper, no callback, and true for the async flag.
            return constructor.newInstance(looper, null, true);
        } catch (IllegalAccessException ignored) {
        } catch (InstantiationException ignored) {

        } catch (NoSuchMethodException ignored) {

        } catch (InvocationTargetException ignored) {

        }
        // Hidden async constructor not usable. Fall back to {@link android.os.Handler#Handler(Looper)}.
        return new Handler(looper);
    }
}
