/*
 * Singleton that listens for the system connectivity broadcast for one listener context and calls
 * it back when the network drops. It also calls back when the device is connected without Wi-Fi
 * and mobile data is not allowed. setOnConnectivityStateChangeListener stores the listener and
 * registers the receiver, so it must run before broadcasts are expected. unregisterEvent should
 * get the same context to stop them.
 */
package com.aldetia.tve.client.core.views.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.utils.Timber;

/**
 * Network change receiver class
 */
public final class NetworkChangeReceiver{
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static NetworkChangeReceiver sInstance;
    private NetworkChangeInterface mNetworkChangeInterface;
    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.tag("TESTING_BEACONS").d("mNetworkChangeReceiver onReceived");
            final ConnectivityStatusManager connectivityMgr = ConnectivityStatusManager.getInstance();

            // Connected over Wi-Fi, or over mobile data when it is allowed, sends no callback;
            // only the case without Wi-Fi and without permission for mobile data does.
            if (connectivityMgr.isConnected(context)) {
                Timber.tag("TESTING_BEACONS").d("mNetworkChangeReceiver isConnected -> true");
                if (!connectivityMgr.isWiFiAvailable(context) && !connectivityMgr.isMobileDataAllowed(context)) {
                    Timber.tag("TESTING_BEACONS").d("mNetworkChangeReceiver isMobileDataAllowed -> false");
                    mNetworkChangeInterface.onConnectivityStateChange();
                }
            } else {
                Timber.tag("TESTING_BEACONS").d("mNetworkChangeReceiver isConnected -> false");
                mNetworkChangeInterface.onConnectivityStateChange();
            }
        }
    };

    /**
     * Synchronized so concurrent first calls create just one instance.
     */
    public static synchronized NetworkChangeReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkChangeReceiver();
        }

        return sInstance;
    }

    public void setOnConnectivityStateChangeListener(Context context) {
        // The context itself must implement NetworkChangeInterface or the cast throws; a later
        // call replaces the stored listener.
        mNetworkChangeInterface = (NetworkChangeInterface) context;
        context.registerReceiver(mNetworkChangeReceiver,new IntentFilter(CONNECTIVITY_ACTION));
    }

    public void unregisterEvent(Context context) {
        context.unregisterReceiver(mNetworkChangeReceiver);
        // Clears the listener only if it belongs to the context being unregistered, so a listener
        // set by another context is kept.
        if (mNetworkChangeInterface == context) {
            mNetworkChangeInterface = null;
        }
    }
}
