/*
 * Watches the default network and runs the caller's Runnable on the main thread whenever a network
 * becomes available or is lost, between start and stop. start and stop are guarded by one flag, so
 * repeated calls neither register the callback twice nor unregister one that is not registered.
 * The flag is not synchronized, so start and stop are kept to one thread.
 */
package com.cylara.logic.Network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells the screen, on the main thread, each time the device's network changes while it is
 * started.
 */
public class NetworkMonitor {
    private final ConnectivityManager connectivity;
    private final Runnable onChange;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Network callbacks do not arrive on the main thread, so the Runnable is posted rather
            // than run here.
            main.post(onChange);
        }

        @Override
        public void onLost(Network network) {
            main.post(onChange);
        }
    };
    private boolean started;

    public NetworkMonitor(Activity activity, Runnable onChange) {
        this.connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.onChange = onChange;
    }

    public void start() {
        if (!started && connectivity != null) {
            connectivity.registerDefaultNetworkCallback(callback);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            connectivity.unregisterNetworkCallback(callback);
            started = false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Returns false when there is no manager, when no capabilities come back for the active
        // network, or when the transport is not Wi-Fi.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
