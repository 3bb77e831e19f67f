/*
 * Defines a source of bitrate estimates: after initialize(), callers read the current estimate or
 * register listeners that receive each bandwidth sample.
 */
package com.cylara.cpc.player.bitrate

interface BitrateMeter {

    interface Listener {
        fun onBitrateSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long)
    }

    fun initialize()

    val bitrateEstimate: Long

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)
}
