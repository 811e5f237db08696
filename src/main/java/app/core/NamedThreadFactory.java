/*
 * Thread factory whose mode picks the thread: mode 0 gives a daemon thread named
 * notification-executor, and any other mode gives a thread named ExoPlayer:AudioTrackReleaseThread
 * whose daemon status is left unset.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;

    public NamedThreadFactory(int i10) {
        this.mode = i10;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int i10 = this.mode;
        if (i10 != 0) {
            return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
        }
        Thread thread = new Thread(runnable, "notification-executor");
        // As a daemon, this worker does not keep the JVM alive on exit.
        thread.setDaemon(true);
        return thread;
    }
}
