/*
 * Collects build and version details about the installed app and the device. getVersionCode and
 * getDate read the installed package through the PackageManager. getBuildInfo puts Build fields,
 * fixed strings, the current formatted time and the versions reported by the two tracker
 * singletons into one string map.
 */
package com.aldetia.tve.client.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.tracking.KorchavaTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class BuildUtils {

    private static final String LOG_TAG = BuildUtils.class.getSimpleName();

    public static int getVersionCode(Context context) {
        // Stays -1 when the package name is not found.
        int version = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.deprecatedE(LOG_TAG, "PackageName not found", e);
        }
        return version;
    }

    public static Map<String, String> getBuildInfo(Context context) {
        // A new HashMap is made on each call, so callers may change the returned map.
        Map<String, String> buildInfo = new HashMap<>();
        buildInfo.put("device", Build.DEVICE);
        buildInfo.put("manufacturer", Build.MANUFACTURER);
        buildInfo.put("model", Build.MODEL);
        buildInfo.put("product", Build.PRODUCT);
        buildInfo.put("brand", Build.BRAND);
        buildInfo.put("hardware", Build.HARDWARE);
        buildInfo.put("versionName", String.valueOf("1.0"));
        buildInfo.put("versionCode", String.valueOf(1));
        buildInfo.put("fingerprint", Build.FINGERPRINT);
        buildInfo.put("user", Build.USER);
        buildInfo.put("host", Build.HOST);
        buildInfo.put("date", getDateFromBuildConfig());
        buildInfo.put("adobepass_version", "1.9.1");
        buildInfo.put("omniture_version", AdobeMobileAnalytics.getInstance(context).getVersion());
        buildInfo.put("kochava_version", KorchavaTracker.getInstance(context).getVersion());

        return buildInfo;
    }

    public static String getDate(Context context) {
        String dateTime = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),0);
            // The installed APK at sourceDir is opened as a zip, and the time stored for its
            // classes.dex entry is formatted as the result.
            ZipFile zf = new ZipFile(ai.sourceDir);
            try {
                // A missing entry leaves ze null, and the exception that follows is caught below,
                // so the method returns null. The finally block closes the zip either way.
                ZipEntry ze = zf.getEntry("classes.dex");
                long time = ze.getTime();
                dateTime = SimpleDateFormat.getInstance().format(new java.util.Date(time));
            } finally {
                zf.close();
            }
        } catch (Exception e) {
            Timber.deprecatedE(LOG_TAG, e.toString());
        }
        return dateTime;
    }

    public static String getDateFromBuildConfig() {
        // Formats the current time in the default locale's short date and time style, not a value
        // stored at build time.
        Date d = new Date();
        return SimpleDateFormat.getInstance().format(d);
    }
}
