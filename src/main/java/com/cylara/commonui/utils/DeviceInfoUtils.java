package com.cylara.commonui.utils;

import android.os.Build;

import com.cylara.logic.utils.AppConfig;

/**
 * The device the app runs on, as the player shows it.
 */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceType() {
        return AppConfig.getInstance().isTablet() ? "Tablet" : "Phone";
    }
}
