package com.cylara.lib.kotlin.math

/** The value limited to [min, max]. */
fun <T : Comparable<T>> T.clamp(min: T, max: T): T = if (this < min) min else if (this > max) max else this

/** True when the value lies in [min, max]. */
fun <T : Comparable<T>> T.within(min: T, max: T): Boolean = this >= min && this <= max
