package com.cylara.cpc.player.ads

/**
 * The playback events of one ad: Begin carries its timing and verifications.
 */
sealed class AdPlayback {
    data class Begin(
        val startTimeInSeconds: Float,
        val durationInSeconds: Float,
        val adVerifications: List<AdVerification>
    ) : AdPlayback()

    object FirstQuartile : AdPlayback()
    object Midpoint : AdPlayback()
    object ThirdQuartile : AdPlayback()
    object Complete : AdPlayback()
}
