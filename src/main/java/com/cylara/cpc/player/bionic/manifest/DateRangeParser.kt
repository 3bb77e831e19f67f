package com.cylara.cpc.player.bionic.manifest

/**
 * Reads the attributes of an EXT-X-DATERANGE tag; null when the tag is not one of the known kinds.
 */
interface DateRangeParser {
    fun parseDateRange(input: String?): DateRange?
}
