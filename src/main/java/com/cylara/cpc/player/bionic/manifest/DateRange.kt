/*
 * Base for parsed playlist date ranges; two ranges are equal, and hash alike, exactly when their
 * ids match, whatever their subtype or dates.
 */
package com.cylara.cpc.player.bionic.manifest

import java.util.Date

sealed class DateRange {
    abstract val id: String
    abstract val tmsId: String?
    abstract val startDate: Date?
    abstract val scte35: Scte35?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateRange) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
