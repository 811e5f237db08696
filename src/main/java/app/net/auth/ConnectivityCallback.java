/*
 * Folds Android's available, lost and capability events into one static connected flag that every
 * instance shares. Each event goes through update, which records the new state and, for kind 1,
 * posts it to the helper's LiveData. update starts the shared upload manager only on a change from
 * disconnected to connected.
 */
package app.net.auth;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.MutableLiveData;

import app.alert.PocAlertHelper;
import app.core.AppLogger;

/**
 * Keeps the process-wide network state in {@link #connected}. Kind 0 is the shared callback of
 * NetworkCallbacks, registered once for all networks; kind 1 follows the default network and also
 * posts the state to the helper's LiveData. When the network comes back, waiting uploads start.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public static volatile boolean registered;
    public static volatile boolean connected;

    public final int kind;
    public final PocAlertHelper helper;
    /**
     * Set from outside. Only kind 0 uses it, and only when it holds a ConnectivityManager.
     */
    public Object connectivityManager;

    public ConnectivityCallback(int kind, PocAlertHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public void onAvailable(Network network) {
        update(true);
    }

    @Override
    public void onLost(Network network) {
        // Losing one network does not always mean offline: for kind 0, if a different network is
        // still active, the state stays connected. Kind 1, or kind 0 without a manager, always
        // reports disconnected here.
        Network active = kind == 0 && connectivityManager instanceof ConnectivityManager
                ? ((ConnectivityManager) connectivityManager).getActiveNetwork() : null;
        update(active != null && !active.equals(network));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // A network that is up but lacks internet capability sets the state to disconnected.
        update(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
    }

    private void update(boolean available) {
        boolean wasConnected = connected;
        connected = available;
        if (kind == 1 && helper != null && helper.secondary instanceof MutableLiveData) {
            ((MutableLiveData) helper.secondary).postValue(available);
        }
        // Compares against the state before this event, so repeated available events start only
        // one upload; e.g. onAvailable twice in a row gives a single upload call.
        if (available && !wasConnected) {
            AppLogger.info("network available, upload pending data");
            UploadManagerHolder.manager.upload();
        }
    }
}
