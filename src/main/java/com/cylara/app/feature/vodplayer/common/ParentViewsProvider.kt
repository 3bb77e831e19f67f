package com.cylara.app.feature.vodplayer.common

import android.view.View

/**
 * Hands the player the views laid over the video (its ads' friendly obstructions).
 */
interface ParentViewsProvider {
    fun collectViews(): List<View?>
}
