package com.cylara.lib.android.context;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

/**
 * The running app's package facts.
 */
public final class AppContextUtils {

    private AppContextUtils() {
    }

    /** Sets the rect to the screen's bounds (0, 0, width, height) in pixels. */
    public static void getScreenRect(Context context, android.graphics.Rect rect) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        rect.set(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /** Whether the device's location services are on. */
    public static boolean areLocationServicesEnabled(Context context) {
        android.location.LocationManager manager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? manager.isLocationEnabled()
                : manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                        || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    /** The app's versionName, or "" when the package is unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The app's version code, or 0 when the package is unknown. */
    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null
                ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode)
                : 0L;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's version as reported to analytics: its versionName. */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** The music stream's volume index, 0 when muted; -1 when there is no audio service. */
    public static int getMediaVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    /** The device's Android API level, as text. */
    public static String getSdkVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The authority of the app's file provider (the shared logs' address). */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
