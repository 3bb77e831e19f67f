package com.cylara.lib.android.system;

import android.os.Build;

/**
 * What the system the app runs on allows.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /**
     * Requests go through Volley on systems older than Lollipop, whose TLS the app's OkHttp client
     * does not support; on every other system they go through OkHttp.
     */
    public static boolean shouldUseVolley() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
