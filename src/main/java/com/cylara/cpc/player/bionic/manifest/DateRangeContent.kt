/*
 * Holds a content-identification date range's id, TMS id, start date and SCTE-35 data; toString
 * prints all but the SCTE-35 data.
 */
package com.cylara.cpc.player.bionic.manifest

import java.util.Date

/**
 * Content identification (SCTE-35 segmentation type 0x01).
 */
class DateRangeContent(
    override val id: String,
    override val tmsId: String?,
    override val startDate: Date?,
    override val scte35: Scte35?,
) : DateRange() {
    override fun toString(): String {
        return "DateRangeContent(id='$id', tmsId=$tmsId, startDate=$startDate)"
    }
}
