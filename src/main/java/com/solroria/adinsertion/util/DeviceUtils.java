package com.solroria.adinsertion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

/** Device helpers of the ad insertion code. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The player's private preferences (ad tracking id, opt-out). */
    public static SharedPreferences getSecureSharedPreferences(Context context) {
        return context.getSharedPreferences("com.solroria.androidadinsertion.secure", Context.MODE_PRIVATE);
    }

    /** The kind of device for the ad request's platform: "tv", "tablet" (smallest width 600dp or more) or "mobile". */
    public static String deviceKind(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if ((config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) return "tv";
        return config.smallestScreenWidthDp >= 600 ? "tablet" : "mobile";
    }
}
