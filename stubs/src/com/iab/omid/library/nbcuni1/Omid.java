package com.iab.omid.library.nbcuni1;

import android.content.Context;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): activation only marks the SDK active.
 */
public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static boolean activate(Context context) {
        active = context != null;
        return active;
    }
}
