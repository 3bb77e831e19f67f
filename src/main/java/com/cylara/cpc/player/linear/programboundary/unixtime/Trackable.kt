/*
 * Trackable record for the unixtime tracker, whose nextTmsId may be null; its ids come from the
 * same idGenerator counter as the playheadtime Trackable.
 */
package com.cylara.cpc.player.linear.programboundary.unixtime

import com.cylara.cpc.player.linear.programboundary.playheadtime.idGenerator

internal data class Trackable(
    val id: Int = idGenerator.incrementAndGet(),
    val currentTmsId: String,
    val currentEndTime: Long,
    val nextTmsId: String?,
    var fired: Boolean,
)
