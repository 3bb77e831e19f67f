package com.cylara.cpc.player

/**
 * Where the playhead stands at one moment: the server's clock, the distance to the live edge, the
 * start of the live window, the playhead and its offset inside the window, all in milliseconds.
 */
data class TimeInfo(
    val currentUnixTimeInMs: Long,
    val liveOffsetInMs: Long,
    val currentWindowStartTimeInMs: Long,
    val currentPlayheadTimeInMs: Long,
    val currentWindowOffsetInMs: Long
)
