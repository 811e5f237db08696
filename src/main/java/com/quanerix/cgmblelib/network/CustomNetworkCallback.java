/*
 * Keeps one callback that starts UploadTool whenever the connectivity service reports an available
 * network. registerNetworkCallback must run first: it stores the Context that onAvailable uses and
 * lazily creates the manager and request. Unregistering drops only the manager, so the next
 * registration fetches it again while the Context and request are kept.
 */
package com.quanerix.cgmblelib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

/**
 * Custom Network CallBack
 */
public class CustomNetworkCallback extends ConnectivityManager.NetworkCallback {

    private CustomNetworkCallback() {
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonInstance {
        private static final CustomNetworkCallback INSTANCE = new CustomNetworkCallback();
    }

    public static CustomNetworkCallback getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private ConnectivityManager mConnectivityManager;
    private NetworkRequest mNetworkRequest;
    private Context mContext;


    /**
     * Register Network CallBack
     */
    public void registerNetworkCallback(final Context context) {
        this.mContext = context;
        // Get the connection manager object
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // The default request, matching any network
        if (mNetworkRequest == null) {
            mNetworkRequest = new NetworkRequest.Builder().build();
        }
        // Register Network CallBack
        mConnectivityManager.registerNetworkCallback(mNetworkRequest,
                this);
    }

    /**
     * UnRegister Network CallBack
     */
    public void unregisterNetworkCallback() {
        if (mConnectivityManager != null) {
            mConnectivityManager.unregisterNetworkCallback(this);
        }
        mConnectivityManager = null;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // No Context is stored before the first registration, so nothing is started then.
        if (mContext != null) {
            UploadTool.getInstance().start(mContext);
        }
    }


    @Override
    public void onLost(Network network) {
        // Losing a network only delegates to the superclass; an upload already started is not
        // stopped here.
        super.onLost(network);
    }
}
