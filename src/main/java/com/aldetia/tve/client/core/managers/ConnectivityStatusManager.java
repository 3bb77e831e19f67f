package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aldetia.tve.client.core.utils.PreferencesUtils;

/**
 * Answers what the device's network allows: any connection, Wi-Fi, mobile data, and whether the
 * user let playback use mobile data (preference CELLULAR_DATA, set in Settings > Playback).
 */
public class ConnectivityStatusManager {
    private static final String CELLULAR_DATA = "CELLULAR_DATA";

    private static ConnectivityStatusManager sInstance;

    public static synchronized ConnectivityStatusManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectivityStatusManager();
        }
        return sInstance;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public boolean isWiFiAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the device has a mobile data network (connected or not). */
    public boolean isMobileDataAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null;
    }

    public boolean isMobileDataAllowed(Context context) {
        return PreferencesUtils.getBoolean(context, CELLULAR_DATA, false);
    }
}
