package com.cylara.commonui.widgets

/**
 * The colours of AlphaGradientLayout's edge masks (drawn DST_IN, so only their alpha counts): a
 * fade in runs from transparent to opaque along the gradient, a fade out the other way.
 */
object GradientColors {
    private const val TRANSPARENT = 0x00000000
    private const val OPAQUE = 0xFF000000.toInt()

    fun fadeIn(): IntArray = intArrayOf(TRANSPARENT, OPAQUE)

    fun fadeOut(): IntArray = intArrayOf(OPAQUE, TRANSPARENT)
}
