package com.cylara.lib.kotlin.shape

/**
 * A width and height in pixels; sizes compare by area.
 */
data class Size(val width: Int, val height: Int) : Comparable<Size> {
    override fun compareTo(other: Size): Int = (width.toLong() * height).compareTo(other.width.toLong() * other.height)
}
