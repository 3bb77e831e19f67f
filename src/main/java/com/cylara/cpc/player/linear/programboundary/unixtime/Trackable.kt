package com.cylara.cpc.player.linear.programboundary.unixtime

/**
 * nextTmsId may be null; fired is mutable and still part of equals and hashCode.
 */
private data class Trackable(
    val id: Int = idGenerator.incrementAndGet(),
    val currentTmsId: String,
    val currentEndTime: Long,
    val nextTmsId: String?,
    var fired: Boolean,
)
