package com.solroria.adinsertion.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Device helpers of the ad insertion code. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The player's private preferences (ad tracking id, opt-out). */
    public static SharedPreferences getSecureSharedPreferences(Context context) {
        return context.getSharedPreferences("com.solroria.androidadinsertion.secure", Context.MODE_PRIVATE);
    }
}
