/*
 * Stand-in for the Conviva SDK (legacy com.conviva.api), which no registry here serves: sessions and
 * player states are kept in memory, nothing is sent. Called members only.
 */
package com.conviva.platforms.android;

public final class AndroidNetworkUtils {
    private AndroidNetworkUtils() {
    }

    /** Signal strength of the connection; the stand-in has none to measure. */
    public static double getSignalStrength() {
        return -1;
    }
}
