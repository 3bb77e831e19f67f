/*
 * Holds app-wide configuration as a singleton built from a context and its default
 * SharedPreferences. It answers device questions from the device profile and Build fields, and
 * carries a deep-linking flag and a sort order relay.
 */
package com.aldetia.tve.client.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.jakewharton.rxrelay.PublishRelay;
import com.aldetia.tve.client.core.managers.BaseManager;

public class AppConfigUtils extends BaseManager {

    private static final String LOG_TAG = AppConfigUtils.class.getSimpleName();

    private static AppConfigUtils sInstance = null;

    private boolean mIsDeepLinking = false;

    /**
     * A PublishRelay passes each sort order string only to the subscribers present when it is
     * emitted.
     */
    public PublishRelay<String> sortOrder = PublishRelay.create();

    protected AppConfigUtils(Context context, SharedPreferences prefs) {
        super(context, prefs);
    }

    public static AppConfigUtils getInstance() {
        // initialize must run before any call here, or this throws.
        if (sInstance == null) {
            throw new IllegalStateException("You must initialize in App.onCreate");
        }
        return sInstance;
    }

    public static void initialize(Context context) {
        synchronized (AppConfigUtils.class) {
            // Calling initialize again replaces the instance, so the deep-linking flag starts over
            // as false.
            sInstance = new AppConfigUtils(
                    context,
                    PreferenceManager.getDefaultSharedPreferences(context)
            );
        }
    }

    public boolean isTablet() {
        // Both device checks compare the string from DeviceProfileUtils, so any other device type
        // makes isTablet and isPhone both return false.
        return "tablet".equals(getDeviceType());
    }

    public boolean isPhone() {
        return "mobile".equals(getDeviceType());
    }

    public boolean isAmazon() {
        return Build.MANUFACTURER.equals("Amazon");
    }

    public boolean isKindleDx() {
        return Build.MODEL.equals("KFAPWI")
            || Build.MODEL.equals("KFAPWA");
    }

    /***** Deep Linking *****/
    public boolean isDeepLinking() {
      return mIsDeepLinking;
    }

    public void setIsDeepLinking(boolean isDeepLinking) {
        mIsDeepLinking = isDeepLinking;
    }

    public String getDeviceType() {
        return DeviceProfileUtils.deviceType(mContext);
    }

    public String getPlatform() {
        return "android";
    }

}
