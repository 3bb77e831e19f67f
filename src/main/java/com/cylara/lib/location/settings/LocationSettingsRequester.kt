package com.cylara.lib.location.settings

/**
 * Asks the user to turn the device's location services on.
 */
interface LocationSettingsRequester {
    fun requestEnableLocation()
}
