package com.cylara.lib.location.settings

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system's location settings from the activity.
 */
class LocationSettingsHelper(private val activity: Activity) : LocationSettingsRequester {
    override fun requestEnableLocation() {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
