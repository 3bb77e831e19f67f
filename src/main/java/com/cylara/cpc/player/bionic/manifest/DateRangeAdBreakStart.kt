/*
 * Date range that opens an ad break; the parser computes endDate as startDate plus plannedDuration
 * seconds, and toString leaves out the SCTE-35 value.
 */
package com.cylara.cpc.player.bionic.manifest

import java.util.Date

internal class DateRangeAdBreakStart(
    override val id: String,
    override val tmsId: String?,
    override val startDate: Date?,
    val plannedDuration: Double?,
    val endDate: Date?,
    override val scte35: Scte35?,
) : DateRange() {
    override fun toString(): String {
        return "DateRangeAdBreakStart(id='$id', tmsId=$tmsId, startDate=$startDate, plannedDuration=$plannedDuration, endDate=$endDate)"
    }
}
