package com.cylara.lib.android.context

import android.content.Context

/**
 * What kind of device the app runs on.
 */
object DeviceUtils {
    private const val FIRE_TV_FEATURE = "amazon.hardware.fire_tv"

    /** An Amazon Fire TV (it declares the Fire TV hardware feature). */
    @JvmStatic
    fun isFireTV(context: Context): Boolean = context.packageManager.hasSystemFeature(FIRE_TV_FEATURE)
}
