package com.cylara.app.feature.vodplayer.common

import android.view.View

/**
 * The activity hosting the VOD player: its own views over the video are the overlay views it hands
 * the player's fragments.
 */
interface VodPlayerCallbacks : ParentViewsProvider {
    val overlayViews: List<View>

    /** Tells the player the video view's size as it changes. */
    fun trackVideoViewSize()

    override fun collectViews(): List<View?> = overlayViews
}
