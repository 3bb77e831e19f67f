/*
 * Program identity for duplicate checks, a tmsId plus an end time in epoch milliseconds, with
 * equality comparing both fields.
 */
package com.cylara.cpc.player.linear.programboundary.playheadtime

internal data class Program(
    val tmsId: String,
    val endTime: Long,
)
