/*
 * Holds a program-end date range's id, TMS id, start and end dates and SCTE-35 data. Only endDate
 * is its own field rather than an override, and toString leaves out the SCTE-35 data.
 */
package com.cylara.cpc.player.bionic.manifest

import java.util.Date

/**
 * A program ends (SCTE-35 segmentation type 0x11).
 */
class DateRangeProgramEnd(
    override val id: String,
    override val tmsId: String?,
    override val startDate: Date?,
    val endDate: Date?,
    override val scte35: Scte35?,
) : DateRange() {
    override fun toString(): String {
        return "DateRangeProgramEnd(id='$id', tmsId=$tmsId, startDate=$startDate, endDate=$endDate)"
    }
}
