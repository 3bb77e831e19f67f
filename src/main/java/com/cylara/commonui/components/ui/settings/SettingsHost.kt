package com.cylara.commonui.components.ui.settings

/**
 * Implemented by hosts of the settings screen.
 */
interface SettingsHost {
    /**
     * Called when the user dismissed the settings screen.
     */
    fun onSettingsDismissed()
}
