/*
 * Holds an externalAdId, a tmsId, start and end times, and a nextTmsId that may be null.
 */
package com.cylara.cpc.player.bionic

internal data class ExtractedMediaData(
    val externalAdId: String,
    val tmsId: String,
    val startTime: Long,
    val endTime: Long,

    val nextTmsId: String?
)
