/*
 * Turns the attribute text of one EXT-X-DATERANGE tag into a typed DateRange. parseDateRange
 * splits the text into a key-to-value map and picks the subtype from the prefix of the ID value.
 * It then reads the dates and duration that subtype needs and attaches the first SCTE-35 attribute
 * found. Finally it asks the SCTE-35 parser for a tms id from that payload. Dates are read as
 * whole-second UTC text through one shared formatter, and text whose ID is missing or has no known
 * prefix yields null.
 */
package com.cylara.cpc.player.bionic.manifest

import com.cylara.cpc.player.manifest.scte35.Scte35Parser
import com.cylara.cpc.player.manifest.scte35.Scte35ParserSolroria
import com.cylara.lib.logger.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToLong

private const val TAG = "DateRangeParser"

internal class DateRangeParserImpl : DateRangeParser {

    /**
     * Seconds-precision pattern with a literal Z; the zone is set to UTC because the literal is
     * not read as an offset.
     */
    private val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val scte35Parser: Scte35Parser = Scte35ParserSolroria()

    override fun parseDateRange(input: String?): DateRange? {
        input ?: return null

        // Example: ID="0x22-7",PLANNED-DURATION=30 becomes {ID=0x22-7, PLANNED-DURATION=30}. A
        // piece that lacks a key or a value becomes null to null, and toMap collapses all of those
        // into one null key.
        val map = input
            .split(",")
            .map { entry ->
                val parts = entry.split("=")
                val key = parts.getOrNull(0)
                val value = parts.getOrNull(1)?.replace("\"", "") // remove quotes
                if (key.isNullOrEmpty() || value.isNullOrEmpty()) {
                    null to null
                } else {
                    key to value
                }
            }
            .toMap()
        Logger2.debug(TAG, "[parseDateRange] map: %s", map)

        when {
            // Only the prefix of the ID picks the subtype; prefixes are tested in this order and
            // the first match returns.
            map.idStartsWith("0x01") -> {
                val id = map["ID"] ?: return null
                val startDate = map["START-DATE"]?.toLocalDate()

                val scte35 = extractScte35(map)

                // With no SCTE-35 attribute the parser is handed an empty payload.
                val tmsId = scte35Parser.parseTmsId(scte35?.payload ?: "")
                Logger2.info(TAG, "[parseDateRange] #DateRangeContent; id: %s, tmsId: '%s'", id, tmsId)
                return DateRangeContent(id, tmsId, startDate, scte35)
            }

            map.idStartsWith("0x10") -> {
                val id = map["ID"] ?: return null
                val startDate = map["START-DATE"]?.toLocalDate()
                val plannedDuration = map["PLANNED-DURATION"]?.toDouble()

                val scte35 = extractScte35(map)

                val tmsId = scte35Parser.parseTmsId(scte35?.payload ?: "")
                Logger2.info(TAG, "[parseDateRange] #DateRangeProgramStart; id: %s, tmsId: '%s'", id, tmsId)

                return DateRangeProgramStart(id, tmsId, startDate, plannedDuration, scte35)
            }

            map.idStartsWith("0x11") -> {
                val id = map["ID"] ?: return null
                val startDate = map["START-DATE"]?.toLocalDate()
                val endDate = map["END-DATE"]?.toLocalDate()

                val scte35 = extractScte35(map)

                val tmsId = scte35Parser.parseTmsId(scte35?.payload ?: "")
                Logger2.info(TAG, "[parseDateRange] #DateRangeProgramEnd; id: %s, tmsId: '%s'", id, tmsId)
                return DateRangeProgramEnd(id, tmsId, startDate, endDate, scte35)
            }

            map.idStartsWith("0x22") -> {
                val id = map["ID"] ?: return null
                val startDate = map["START-DATE"]?.toLocalDate()
                val plannedDuration = map["PLANNED-DURATION"]?.toDouble()
                // End is start plus the planned duration in seconds, rounded to whole ms: start
                // 1_000_000 and 30.5 give 1_030_500. If either value is missing, endDate is null.
                val endDate = startDate?.let { start ->
                    plannedDuration?.let { duration ->
                        val millis = start.time + (duration * 1_000).roundToLong()
                        Date(millis)
                    }
                }

                val scte35 = extractScte35(map)

                val tmsId = scte35Parser.parseTmsId(scte35?.payload ?: "")
                Logger2.info(TAG, "[parseDateRange] #DateRangeAdBreakStart; id: %s, tmsId: '%s'", id, tmsId)
                return DateRangeAdBreakStart(id, tmsId, startDate, plannedDuration, endDate, scte35)
            }

            map.idStartsWith("0x23") -> {
                val id = map["ID"] ?: return null
                val startDate = map["START-DATE"]?.toLocalDate()
                val endDate = map["END-DATE"]?.toLocalDate()

                val scte35 = extractScte35(map)

                val tmsId = scte35Parser.parseTmsId(scte35?.payload ?: "")
                Logger2.info(TAG, "[parseDateRange] #DateRangeAdBreakEnd; id: %s, tmsId: '%s'", id, tmsId)
                return DateRangeAdBreakEnd(id, tmsId, startDate, endDate, scte35)
            }

            else -> {
                Logger2.warn(TAG, "[parseDateRange] unexpected DateRange: %s", map)
                return null
            }
        }
    }

    /**
     * Only one SCTE-35 value is kept: SCTE35-CMD wins over SCTE35-OUT, which wins over SCTE35-IN.
     */
    private fun extractScte35(map: Map<String?, String?>): Scte35? {
        return map["SCTE35-CMD"]?.let {
            Scte35Cmd(it)
        } ?: map["SCTE35-OUT"]?.let {
            Scte35Out(it)
        } ?: map["SCTE35-IN"]?.let {
            Scte35In(it)
        }
    }

    private fun Map<String?, String?>.idStartsWith(prefix: String): Boolean {
        // A missing ID counts as no match, so such text falls through to the null result.
        return this["ID"]?.startsWith(prefix) ?: false
    }

    private fun String.toLocalDate(): Date? {
        // Text that doesn't fit the pattern makes parse throw ParseException, which is caught
        // neither here nor in parseDateRange.
        return utcFormat.parse(this)
    }
}
