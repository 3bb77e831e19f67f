package com.cylara.cpc.player.ads

import com.cylara.lib.kotlin.math.within

// Tolerance in seconds when matching an ad's boundary to the break's boundary
private const val ERROR_DURATION = 0.25f

data class AdBreak(
    val id: String,
    val availId: String,
    val index: Int,
    val type: Type,
    val startTimeInSeconds: Float,
    val durationInSeconds: Float,
    val adsCount: Int,
) {

    /**
     *   Position based on 1
     */
    val position: Int = index + 1

    /**
     * Last item's index is this value based on 0
     */
    val lastAdIndex: Int = adsCount - 1

    /**
     * Truncates toward zero, e.g. 1.2345 s gives 1234 ms.
     */
    val startTimeInMillis: Long = (startTimeInSeconds * 1000L).toLong()

    val stopTimeInSeconds: Float = startTimeInSeconds + durationInSeconds

    /**
     * True when the ad starts within 0.25 s of the break start, e.g. a break at 30.0 matches ads
     * starting near 29.75 to 30.25.
     */
    fun isFirstAd(adInstance: AdInstance): Boolean {
        return adInstance.startTimeInSeconds.within(
            startTimeInSeconds - ERROR_DURATION, startTimeInSeconds + ERROR_DURATION
        )
    }

    /**
     * Same tolerance against the break's end, e.g. start 30.0 plus duration 60.0 gives 90.0.
     */
    fun isLastAd(adInstance: AdInstance): Boolean {
        return adInstance.stopTimeInSeconds.within(stopTimeInSeconds - ERROR_DURATION, stopTimeInSeconds + ERROR_DURATION)
    }

    enum class Type {
        PREROLL, MIDROLL, POSTROLL, UNKNOWN
    }
}

/**
 * The pod type as the analytics label it: "Preroll", "Midroll", "Postroll"; UNKNOWN is "None".
 */
fun AdBreak.Type.stringify(): String = when (this) {
    AdBreak.Type.PREROLL -> "Preroll"
    AdBreak.Type.MIDROLL -> "Midroll"
    AdBreak.Type.POSTROLL -> "Postroll"
    AdBreak.Type.UNKNOWN -> "None"
}
