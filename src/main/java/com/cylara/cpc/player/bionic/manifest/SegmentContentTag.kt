/*
 * Holds one media segment's timing, URL and discontinuity flag together with its date ranges,
 * which are kept in a map keyed by range id. addDateRange fills that map, turning away nulls and
 * ids already present, so the first range stored under an id wins. The is* queries then scan the
 * map's values by type. Equality and hashing ignore id, notified, discontinuitySeq and what the
 * ranges contain.
 */
package com.cylara.cpc.player.bionic.manifest

import java.util.concurrent.atomic.AtomicInteger
import com.cylara.lib.logger.Logger
import java.util.Date

private const val TAG = "SegmentTag"


/**
 * Shared by all SegmentContentTag instances; incrementAndGet makes the first default id 1 and
 * keeps default ids distinct across threads.
 */
internal val contentIdGenerator = AtomicInteger()

/**
 * Content segment together with its date ranges.
 */
data class SegmentContentTag(
    val id: Int = contentIdGenerator.incrementAndGet(),
    var notified: Boolean = false,
    var isDiscontinuity: Boolean,
    var discontinuitySeq: Int = -1,
    override var programDateTime: Long,
    override var durationMs: Long,
    val dateRanges: LinkedHashMap<String, DateRange>,
    var segmentUrl: String
) : SegmentTag() {

    // The playhead time only formats the log lines, so its default of 0 shows as the epoch.
    fun addDateRange(dataRange: DateRange?, currentPlayheadTimeInMs: Long = 0L) {
        val date = Date(currentPlayheadTimeInMs)
        if (dataRange == null) {
            Logger.warn(TAG, "[addDateRange] rejected (dateRange is null) segmentId: %s, currentPlayheadTime: %s", id, date)
            return
        }
        // A duplicate id is logged and dropped, so a stored range is never replaced.
        dateRanges[dataRange.id]?.also {
            Logger.warn(TAG, "[addDateRange] rejected (dateRange exists) segmentId: %s, currentPlayheadTime: %s, existing: %s, new: %s", id, date, it, dataRange)
            return
        }
        // Content ranges log at verbose level and every other kind at debug level.
        if (dataRange is DateRangeContent) {
            Logger.verbose(TAG, "[addDateRange] segmentId: %s, currentPlayheadTime: %s, dataRange: %s", id, date, dataRange)
        } else {
            Logger.debug(TAG, "[addDateRange] segmentId: %s, currentPlayheadTime: %s, dataRange: %s", id, date, dataRange)
        }
        dateRanges[dataRange.id] = dataRange
    }

    fun isProgramStart(): Boolean {
        return dateRanges.values.any { it is DateRangeProgramStart }
    }

    fun isProgramEnd(): Boolean {
        return dateRanges.values.any { it is DateRangeProgramEnd }
    }

    fun isAdBreakStart(): Boolean {
        return dateRanges.values.any { it is DateRangeAdBreakStart }
    }

    fun isAdBreakEnd(): Boolean {
        return dateRanges.values.any { it is DateRangeAdBreakEnd }
    }

    fun isAdInstanceEnd(): Boolean {
        // True only for a discontinuity segment with no ad break start or end range; for example,
        // a discontinuity whose sole range is a program start returns true.
        return isDiscontinuity && !isAdBreakStart() && !isAdBreakEnd()
    }

    // custom equality wherein only the number of date ranges is compared, not the ranges themselves
    override fun equals(other: Any?): Boolean {
        return other is SegmentContentTag
            && isDiscontinuity == other.isDiscontinuity
            && segmentUrl == other.segmentUrl
            && durationMs == other.durationMs
            && programDateTime == other.programDateTime
            && dateRanges.size == other.dateRanges.size
    }

    override fun hashCode(): Int {
        // Built from the same five properties that equals compares, so tags that are equal also
        // hash alike.
        var result = dateRanges.size
        result = 31 * result + isDiscontinuity.hashCode()
        result = 31 * result + programDateTime.hashCode()
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + segmentUrl.hashCode()
        return result
    }

    override fun toString(): String {
        // 0 and -1 print as raw numbers, -1 meaning an undefined date; any other value prints as a
        // Date.
        val pdt = if (programDateTime == 0L || programDateTime == -1L) programDateTime else Date(programDateTime)
        return "SegmentContentTag(segmentId: $id, notified: $notified, isDiscontinuity: $isDiscontinuity, durationMs: $durationMs, programDateTime: $pdt, dateRanges: $dateRanges, segmentUrl=: '$segmentUrl')"
    }
}
