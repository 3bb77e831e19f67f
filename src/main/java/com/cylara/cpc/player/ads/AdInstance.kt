/*
 * Holds one ad's timing in seconds, with millisecond values derived from it, and looks up its
 * extensions by their class.
 */
package com.cylara.cpc.player.ads

import kotlin.reflect.KClass

data class AdInstance(
    val id: String,
    val index: Int,
    val title: String,
    val startTimeInSeconds: Float,
    val durationInSeconds: Float,
    val extensions: Map<KClass<*>, AdExtension>,
) {
    /**
     * Truncates toward zero, e.g. 12.3456 s gives 12345 ms.
     */
    val startTimeInMillis: Long = (startTimeInSeconds * 1000L).toLong()

    val stopTimeInSeconds: Float = startTimeInSeconds + durationInSeconds

    val stopTimeInMillis: Long = (stopTimeInSeconds * 1000L).toLong()

    @Suppress("UNCHECKED_CAST")
    fun <T : AdExtension> extension(type: KClass<*>): T? {
        // Returns null when the map has no entry for type.
        return extensions[type] as? T
    }

    inline fun <reified T : AdExtension> extension(): T? {
        return extensions[T::class] as? T
    }
}
