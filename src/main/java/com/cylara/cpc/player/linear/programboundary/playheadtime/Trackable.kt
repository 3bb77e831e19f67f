package com.cylara.cpc.player.linear.programboundary.playheadtime

import java.util.Date

/**
 * id takes the next counter value unless passed; fired is a constructor var, so changing it
 * changes equals and hashCode.
 */
private data class Trackable(
    val id: Int = idGenerator.incrementAndGet(),
    val current: Program,
    val nextTmsId: String,
    var fired: Boolean,
) {
    override fun toString(): String {
        return "Trackable(" +
                "id=$id, " +
                "currentTmsId='${current.tmsId}', " +
                "nextTmsId='$nextTmsId', " +
                "fired=$fired, " +
                "currentEndTime=${Date(current.endTime)}" +
                ")"
    }
}
