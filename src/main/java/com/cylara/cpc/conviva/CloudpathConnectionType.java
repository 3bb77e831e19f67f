/*
 * Both public methods read the active NetworkInfo through activeNetwork and treat a missing or
 * disconnected network as no network. getNetworkClass maps the network type to a fixed label; for
 * mobile networks it maps the radio subtype through mobileClass.
 */
package com.cylara.cpc.conviva;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's active network: its ConnectivityManager type, and a class name for reports and
 * bitrate caps ("WIFI", "2G", "3G", "4G", "LTE", "ETHERNET", or "UNKNOWN" when offline or unknown).
 */
public final class CloudpathConnectionType {

    private CloudpathConnectionType() {
    }

    /** The active network's ConnectivityManager type (1 is Wi-Fi), or -1 when there is none. */
    public static int getType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static String getNetworkClass(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "UNKNOWN";
        }
        // Types other than Wi-Fi, Ethernet and mobile, such as Bluetooth or VPN, give "UNKNOWN".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                return mobileClass(info.getSubtype());
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Only the listed subtypes are named, and every other value falls to "3G", for example HSPA or
     * UMTS. NR (5G) is reported as "4G".
     */
    private static String mobileClass(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "UNKNOWN";
            default:
                return "3G";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both come back as null, which the callers read as
        // offline.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}
