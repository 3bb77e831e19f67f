package com.cylara.lib.kotlin.shape

/**
 * A width and height in pixels.
 */
data class Size(val width: Int, val height: Int)
