package com.cylara.aep

import android.app.Application

/**
 * Starts Adobe Experience Platform media tracking for the app once the player configuration is
 * loaded; sessions are created per play (AepTrackingSession).
 */
object AepInitializer {
    @Volatile
    var application: Application? = null
        private set

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }
}
