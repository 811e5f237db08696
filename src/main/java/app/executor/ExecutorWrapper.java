/*
 * Adapts an ExecutorService to the plain Executor interface by forwarding each task unchanged.
 * Once the service is shut down, execute throws RejectedExecutionException.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Hands tasks to the background executor service it wraps. */
public final class ExecutorWrapper implements Executor {
    public final ExecutorService service;

    public ExecutorWrapper(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
