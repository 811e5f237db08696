/*
 * Holds the wake lock and its PowerManager as plain objects, cast only at release. release is
 * synchronized and checks isHeld first, so a second call after the lock was freed does nothing
 * instead of throwing.
 */
package app.net.auth;

import android.os.PowerManager;

/**
 * The BLE service's partial wake lock and the PowerManager it came from; the service acquires the
 * lock when it starts and releases it here when it stops or times out.
 */
public final class WakeLockHolder {
    public Object powerManager;
    public Object wakeLock;

    /** Releases the lock if it is still held; the holder keeps it for the next start. */
    public synchronized void release() {
        PowerManager.WakeLock lock = (PowerManager.WakeLock) wakeLock;
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
