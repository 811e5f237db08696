/*
 * Makes daemon threads for disk work, all sharing one fixed name.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class DiskThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable,"arch_disk_io_custom");
        thread.setDaemon(true);
        return thread;
    }
}
