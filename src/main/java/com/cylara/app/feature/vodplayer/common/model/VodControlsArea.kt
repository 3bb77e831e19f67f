package com.cylara.app.feature.vodplayer.common.model

/**
 * Where the player's bottom controls lie on screen (px): top to bottom. The empty area (top = bottom
 * = 0) is not valid.
 */
data class VodControlsArea(private val top: Int = 0, private val bottom: Int = 0) {
    fun isValid(): Boolean = bottom > top

    fun top(): Int = top

    fun bottom(): Int = bottom
}
