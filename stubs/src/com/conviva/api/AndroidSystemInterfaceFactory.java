/*
 * Stand-in for the Conviva SDK (legacy com.conviva.api), which no registry here serves: sessions and
 * player states are kept in memory, nothing is sent. Called members only.
 */
package com.conviva.api;

import android.content.Context;

import com.conviva.api.system.SystemInterface;

public final class AndroidSystemInterfaceFactory {
    private AndroidSystemInterfaceFactory() {
    }

    public static SystemInterface buildSecure(Context context) {
        return new SystemInterface(context);
    }
}
