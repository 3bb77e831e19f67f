/*
 * Date range that closes an ad break, holding the parsed start and end times; toString leaves out
 * the SCTE-35 value.
 */
package com.cylara.cpc.player.bionic.manifest

import java.util.Date

internal class DateRangeAdBreakEnd(
    override val id: String,
    override val tmsId: String?,
    override val startDate: Date?,
    val endDate: Date?,
    override val scte35: Scte35?,
) : DateRange() {
    override fun toString(): String {
        return "DateRangeAdBreakEnd(id='$id', tmsId=$tmsId, startDate=$startDate, endDate=$endDate)"
    }
}
