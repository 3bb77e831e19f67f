package com.cylara.lib.android.context

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

/**
 * Amazon device checks for ad requests.
 */
object DeviceUtils2 {

    @JvmStatic
    fun isFireTv(context: Context): Boolean = DeviceUtils.isFireTV(context)

    /** An Amazon Kindle Fire tablet (Amazon's "KF" models). */
    @JvmStatic
    fun isKindleFire(): Boolean =
        Build.MANUFACTURER.equals("Amazon", ignoreCase = true) && Build.MODEL.orEmpty().startsWith("KF")

    /** Devices Nielsen does not measure through the app: Amazon's Fire TV. */
    @JvmStatic
    fun isNielsenExcluded(context: Context): Boolean = isFireTv(context)

    /** A TV device: a Fire TV or one with the leanback (TV) feature. */
    @JvmStatic
    fun isTv(context: Context): Boolean =
        isFireTv(context) || context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    /** "tv" on a TV device, else "mobile". */
    @JvmStatic
    fun getDeviceType(context: Context): String = if (isTv(context)) "tv" else "mobile"
}

/** The device's advertising id where the system settings hold one (Amazon devices), else null. */
fun Context.getAdvertisingId(): String? = Settings.Secure.getString(contentResolver, "advertising_id")

/** The Android API level. */
fun Context.getOsVersion(): Int = Build.VERSION.SDK_INT

/** "firetv" on a Fire TV, "android" elsewhere. */
fun Context.getPlatformName(): String? = if (DeviceUtils.isFireTV(this)) "firetv" else "android"
