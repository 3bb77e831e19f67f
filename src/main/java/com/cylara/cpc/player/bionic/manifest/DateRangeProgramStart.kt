/*
 * Holds a program-start date range's id, TMS id, start date, planned duration and SCTE-35 data.
 * Only plannedDuration is its own nullable field, and toString leaves out the SCTE-35 data.
 */
package com.cylara.cpc.player.bionic.manifest

import java.util.Date

/**
 * A program starts (SCTE-35 segmentation type 0x10).
 */
class DateRangeProgramStart(
    override val id: String,
    override val tmsId: String?,
    override val startDate: Date?,
    val plannedDuration: Double?,
    override val scte35: Scte35?,
) : DateRange() {
    override fun toString(): String {
        return "DateRangeProgramStart(id='$id', tmsId=$tmsId, startDate=$startDate, plannedDuration=$plannedDuration)"
    }
}
