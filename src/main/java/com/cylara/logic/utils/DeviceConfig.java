package com.cylara.logic.utils;

import android.os.Build;

/**
 * What kind of device and mode the app runs in.
 */
public class DeviceConfig {
    private static DeviceConfig instance;

    public static synchronized DeviceConfig getInstance() {
        if (instance == null) {
            instance = new DeviceConfig();
        }
        return instance;
    }

    /** Fire devices report Amazon as their manufacturer. */
    public boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public String getPlatform() {
        return isAmazonDevice() ? "Amazon" : "Android";
    }

    /** On Amazon devices the splash starts home in a cleared task. */
    public boolean shouldClearTask() {
        return isAmazonDevice();
    }

    public boolean isGuestMode() {
        return false;
    }

    public boolean isKidsMode() {
        return false;
    }
}
