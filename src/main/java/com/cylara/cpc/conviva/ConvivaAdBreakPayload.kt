package com.cylara.cpc.conviva

/**
 * One ad break as Conviva's pod events report it: its length (seconds), position (pre/mid/post)
 * and index, as text.
 */
data class ConvivaAdBreakPayload(
    val podDuration: String,
    val podPosition: String,
    val podIndex: String
)
