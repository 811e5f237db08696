/*
 * Static holder of the shared kind-0 callback. Its helper is null, so it never posts to LiveData.
 */
package app.net.auth;

/** Holds the one network callback the application registers for all networks. */
public abstract class NetworkCallbacks {
    public static final ConnectivityCallback callback = new ConnectivityCallback(0, null);
}
