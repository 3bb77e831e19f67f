/*
 * Wipes all of the app's stored user data whenever this receiver gets a broadcast, whatever the
 * intent holds, but only in release builds of the three listed brands.
 */
package com.aldetia.tve.client.core.tracking;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldetia.tve.client.core.BuildConfigHelper;

/**
 * Clears the app's user data on upgrade for the USA, Telemundo and Sprout brands
 * in non-debug builds.
 */
public class AppUpgradeReceiver extends BroadcastReceiver {

    private static final String USA_BRAND = "usa";
    private static final String TELEMUNDO_BRAND = "telemundo";
    private static final String SPROUT = "sprout";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The brand match ignores case. clearApplicationUserData deletes the app's files,
        // databases and preferences, and also ends its process.
        if(!BuildConfigHelper.DEBUG && (BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(USA_BRAND) ||
                BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(TELEMUNDO_BRAND) ||
                BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(SPROUT))){
            ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        }
    }
}
