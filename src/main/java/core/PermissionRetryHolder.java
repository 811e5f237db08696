/*
 * Holds one PermissionRetryState in a static field, so it lives as long as the process.
 */
package core;

/** The one permission retry state of the process, shared by every main screen instance. */
public final class PermissionRetryHolder {
    public static final PermissionRetryState state = new PermissionRetryState();

    private PermissionRetryHolder() {
    }
}
