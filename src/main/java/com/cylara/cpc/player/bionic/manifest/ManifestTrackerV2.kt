/*
 * Tracks HLS media segments and their date-range tags against the player's playhead, and turns
 * matches into ad-break, ad-instance and program events on the listener. Timeline changes fill the
 * segments map from the media playlist. Playhead ticks and the first rendered frame then scan that
 * map: they fire date ranges whose start falls within one tick of the playhead, fire discontinuity
 * boundaries, and evict anything already behind the playhead. All work is posted onto one
 * scheduler, so the map and the running flag are only touched from its tasks. Ticks are ignored
 * until playing is reported true, and a stop clears that flag again.
 */
package com.cylara.cpc.player.bionic.manifest

import com.google.android.exoplayer2.Timeline
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.bionic.manifest.segment.extractMediaSegmentTags
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.manifest.Manifest
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.lib.logger.Logger
import com.cylara.lib.reactive.RxUtils
import io.reactivex.Scheduler
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * playheadTickInMs is the half-width of the matching window used both when scanning and when
 * deciding which playlist segments are already expired.
 */
class ManifestTrackerV2(
    private val playheadTickInMs: Long,
    private val scheduler: Scheduler = PlayerSchedulers.manifest,
    private val manifestEventsListener: ManifestEventsListener
) : ManifestTracker, LinearPlayerListener {

    /**
     * Keyed by media segment URL, so a segment seen in several playlist refreshes maps to one
     * entry; insertion order makes scans follow the order segments first appeared.
     */
    private val segments = LinkedHashMap<String, SegmentContentTag>()
    private val dateRangeParser: DateRangeParser = DateRangeParserImpl()
    private var isRunning = false
    /**
     * Last playhead time, written by ticks and first frame and read by timeline changes; until
     * first set it reads 0, so every well-formed segment counts as not expired.
     */
    private val currentPlayheadTimeInMs = AtomicLong()

    override fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        // Posting onto the scheduler keeps this check ordered with timeline updates and
        // running-flag changes, which use the same scheduler.
        RxUtils.runOn(scheduler) {
            if (!isRunning) {
                Logger.warn(TAG, "[onPlayerPlayheadTick] rejected (not running)")
                return@runOn
            }
            this.currentPlayheadTimeInMs.set(currentPlayheadTimeInMs)
            checkSegments(currentPlayheadTimeInMs)
        }
    }

    /**
     * Walks every segment, then every date range in it, firing and removing matches; with a 1_000
     * ms tick and playhead 10_000 the window is 9_000..11_000 inclusive.
     */
    private fun checkSegments(currentPlayheadTimeInMs: Long) {
        // Matching window of one tick on each side of the playhead
        val playheadStartTime = currentPlayheadTimeInMs - playheadTickInMs
        val playheadStopTime = currentPlayheadTimeInMs + playheadTickInMs

        val currentPlayheadTime = Date(currentPlayheadTimeInMs)

        val segmentsIterator = segments.entries.iterator()
        while (segmentsIterator.hasNext()) {
            val (_, segment) = segmentsIterator.next()
            val dateRangesIterator = segment.dateRanges.entries.iterator()
            while (dateRangesIterator.hasNext()) {
                val (_, dateRange) = dateRangesIterator.next()

                val dateRangeStartTime = dateRange.startDate?.time

                // A date range with no start can never match, so it is dropped rather than
                // rechecked each tick.
                if (dateRangeStartTime == null) {
                    Logger.warn(TAG, "[checkSegments] rejected (dateRangeStartTime is null); segmentId: %s, currentPlayheadTime: %s, dateRange: %s", segment.id, currentPlayheadTime, dateRange)
                    dateRangesIterator.remove()
                    continue

                } else if (playheadStartTime > dateRangeStartTime) {
                    // A start before the window, e.g. 8_500 against a window from 9_000, was
                    // missed and is dropped without any event.
                    Logger.warn(TAG, "[checkSegments] rejected (dateRange is expired); segmentId: %s, currentPlayheadTime: %s, dateRange: %s", segment.id, currentPlayheadTime, dateRange)
                    dateRangesIterator.remove()
                    continue

                } else if (dateRangeStartTime in playheadStartTime..playheadStopTime) {
                    // Ranges starting after the window stop fall through all branches and stay for
                    // a later tick; a hit is removed after notifying so it fires once.
                    Logger.info(TAG, "[checkSegments] dateRange hits currentPlayheadTime; segmentId: %s, currentPlayheadTime: %s; dateRange: %s", segment.id, currentPlayheadTime, dateRange)
                    notifyEvent(dateRange, segment, currentPlayheadTimeInMs)
                    // Marking the segment notified suppresses its discontinuity event below, so
                    // one segment yields either date-range events or the boundary event, not both.
                    segment.notified = true
                    dateRangesIterator.remove()
                }
            }

            val segmentStartTime = segment.programDateTime
            val segmentStopTime = segment.programDateTime + segment.durationMs
            val segmentStartTimeAsDate = Date(segmentStartTime)
            val segmentStopTimeAsDate = Date(segmentStopTime)

            // Whole segments go once their end passes the window start, e.g. start 5_000 plus
            // 3_000 duration ends at 8_000, before 9_000.
            if (playheadStartTime > segmentStopTime) {
                Logger.warn(TAG, "[checkSegments] rejected (segment is expired); segmentId: %s, currentPlayheadTime: %s, segmentStopTime: %s, segment: %s", segment.id, currentPlayheadTime, segmentStopTimeAsDate, segment)
                segmentsIterator.remove()

            } else if (segment.notified) {
                // Notified segments stay in the map until expired, so a later timeline change
                // finds them by URL and does not rebuild them as new segments.
                Logger.warn(TAG, "[checkSegments] rejected (segment is notified); segmentId: %s, currentPlayheadTime: %s, segmentStopTime: %s, segment: %s", segment.id, currentPlayheadTime, segmentStopTimeAsDate, segment)

            } else if (segment.isDiscontinuity && segmentStartTime in playheadStartTime..playheadStopTime) {
                // A discontinuity segment whose start falls in the window is treated as a boundary
                // between ad instances.
                Logger.info(TAG, "[checkSegments] segment with Discontinuity hits currentPlayheadTime; segmentId: %s, currentPlayheadTime: %s; segmentStartTime: %s, segment: %s", segment.id, currentPlayheadTime, segmentStartTimeAsDate, segment)
                notifyEvent(segment, currentPlayheadTimeInMs)
                segment.notified = true
            }
        }
    }

    /**
     * Emits end before start so the listener closes the current ad instance before opening the
     * next.
     */
    private fun notifyEvent(segment: SegmentContentTag, currentPlayheadTimeInMs: Long) {
        val currentPlayheadTime = Date(currentPlayheadTimeInMs)
        Logger.info(TAG, "[notifyEvent] #ads; AdInstanceEnd/AdInstanceStart; segmentId: %s, currentPlayheadTime: %s, segment: %s", segment.id, currentPlayheadTime, segment)
        manifestEventsListener.onManifestAdInstanceEnd()
        manifestEventsListener.onManifestAdInstanceStart()
    }

    /**
     * Dispatches by date-range subtype; a missing or empty tmsId sends no event, though the caller
     * still marks the segment notified and removes the range.
     */
    private fun notifyEvent(dateRange: DateRange, segment: SegmentContentTag, currentPlayheadTimeInMs: Long) {
        val currentPlayheadTime = Date(currentPlayheadTimeInMs)
        Logger.debug(TAG, "[notifyEvent] currentPlayheadTime: %s, dateRange: %s, segment: %s", currentPlayheadTime, dateRange, segment)
        val tmsId = dateRange.tmsId ?: ""
        if (tmsId.isEmpty()) {
            Logger.warn(TAG, "[notifyEvent] rejected (tmsId is empty): %s", dateRange)
            return
        }
        // A break start also opens its first ad instance, and a break end closes the last instance
        // before closing the break.
        if (dateRange is DateRangeAdBreakStart) {
            Logger.info(TAG, "[notifyEvent] #ads; AdBreakStart; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dateRange: %s", tmsId, segment.id, currentPlayheadTime, dateRange)
            manifestEventsListener.onManifestAdBreakStart(tmsId)
            manifestEventsListener.onManifestAdInstanceStart()
        } else if (dateRange is DateRangeAdBreakEnd) {
            Logger.info(TAG, "[notifyEvent] #ads; AdBreakEnd; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dateRange: %s", tmsId, segment.id, currentPlayheadTime, dateRange)
            manifestEventsListener.onManifestAdInstanceEnd()
            manifestEventsListener.onManifestAdBreakEnd(tmsId)
        } else if (dateRange is DateRangeProgramStart) {
            Logger.info(TAG, "[notifyEvent] #newProgram; ProgramStart; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dateRange: %s", tmsId, segment.id, currentPlayheadTime, dateRange)
            manifestEventsListener.onManifestProgramStart(tmsId)
        } else if (dateRange is DateRangeProgramEnd) {
            Logger.info(TAG, "[notifyEvent] #newProgram; ProgramEnd; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dateRange: %s", tmsId, segment.id, currentPlayheadTime, dateRange)
            manifestEventsListener.onManifestProgramEnd(tmsId)
        } else if (dateRange is DateRangeContent) {
            // Content ranges only produce a log entry and no listener call.
            Logger.verbose(TAG, "[notifyEvent] #unused; Content; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dareRange: %s", tmsId, segment.id, currentPlayheadTime, dateRange)
        }
    }

    /**
     * Unlike ticks, this runs without checking the running flag, so the first frame always
     * triggers a scan.
     */
    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        RxUtils.runOn(scheduler) {
            Logger.info(TAG, "[onPlayerRenderedFirstFrame] timeInfo: %s", timeInfo)
            currentPlayheadTimeInMs.set(timeInfo.currentPlayheadTimeInMs)
            checkSegments(timeInfo.currentPlayheadTimeInMs)
        }
    }

    /**
     * This timeline callback is a no-op; segment tracking relies on onPlayerTimelineChanged
     * instead.
     */
    override fun onTimelineChanged(
        manifest: Manifest,
        currentWindow: () -> Timeline.Window
    ) = Unit

    /**
     * Merges the playlist's segments into the map, skipping broken or already expired ones, and
     * attaches each segment's first date-range tag.
     */
    override fun onPlayerTimelineChanged(manifest: Manifest) {
        RxUtils.runOn(scheduler) {
            Logger.info(TAG, "[onPlayerTimelineChanged] #begin; manifest.segments.size: %d, manifest.tags.size: %d", manifest.mediaPlaylist.segments.size, manifest.mediaPlaylist.tags.size)
            val currentUnixTime = currentPlayheadTimeInMs.get()
            val playheadStartTime = currentUnixTime - playheadTickInMs
            val originalCurrentPlayheadTimeAsDate = Date(currentUnixTime)
            val playheadStopTime = currentUnixTime + playheadTickInMs

            // Starts at 0, so the first kept segment is a discontinuity whenever its absolute
            // sequence is nonzero, e.g. playlist sequence 3 plus relative 0 gives 3.
            var discontinuitySeq = 0
            manifest.mediaPlaylist.segments.forEachIndexed { segmentIndex, mediaSegment ->
                val segmentDiscoSeq =
                    manifest.mediaPlaylist.discontinuitySequence + mediaSegment.relativeDiscontinuitySequence
                // -1 marks missing timing; such segments are skipped before they can affect the
                // discontinuity tracking.
                if ((mediaSegment.relativeStartTimeMs == -1L) || (mediaSegment.durationMs == -1L)) {
                    Logger.error(TAG, "[onPlayerTimelineChanged] skip (broken segment); segmentIndex: %s, currentPlayheadTime: %s, segment: %s", segmentIndex, originalCurrentPlayheadTimeAsDate, mediaSegment)
                    return@forEachIndexed
                }

                // Absolute wall-clock start is the playlist start date plus the segment's relative
                // offset.
                val segmentStartTime = manifest.mediaPlaylist.startDate.time + mediaSegment.relativeStartTimeMs
                val segmentStopTime = segmentStartTime + mediaSegment.durationMs

                val segmentStartTimeAsDate = Date(segmentStartTime)
                // Skipped segments also return before the sequence update, so the next kept
                // segment is compared with the last kept one.
                if (playheadStartTime > segmentStopTime) {
                    Logger.verbose(TAG, "[onPlayerTimelineChanged] skip (segment is expired); segmentIndex: %s, currentPlayheadTime: %s, segmentStopTime: %s, segment: %s", segmentIndex, originalCurrentPlayheadTimeAsDate, segmentStartTimeAsDate, mediaSegment)
                    return@forEachIndexed
                }

                // An existing entry keeps its original timing and discontinuity flag; only date
                // ranges are added to it.
                var newSegment = segments[mediaSegment.url]
                if (newSegment == null) {
                    newSegment = newContentSegment()
                    newSegment.programDateTime = segmentStartTime
                    newSegment.durationMs = mediaSegment.durationMs
                    newSegment.segmentUrl = mediaSegment.url
                    newSegment.isDiscontinuity = discontinuitySeq != segmentDiscoSeq
                    newSegment.discontinuitySeq = segmentDiscoSeq
                }
                // Remembers this segment's sequence so only a change between consecutive kept
                // segments marks a discontinuity.
                if (discontinuitySeq != segmentDiscoSeq) {
                    discontinuitySeq = segmentDiscoSeq
                }

                Logger.debug(TAG, "[onPlayerTimelineChanged] segmentId: %s, segmentIndex: %s, segmentDiscSeq: %s, segment: %s", newSegment.id, segmentIndex, segmentDiscoSeq, newSegment)

                val allSegmentTags = extractMediaSegmentTags(manifest.mediaPlaylist, segmentIndex, mediaSegment)
                Logger.verbose(TAG, "[onPlayerTimelineChanged] segmentId: %s, segmentIndex: %s, segmentStartTime: %s, segmentTags: %s", newSegment.id, segmentIndex, segmentStartTimeAsDate, allSegmentTags)

                // Only the first #EXT-X-DATERANGE tag of the segment is parsed
                val extXDateRangeTag = allSegmentTags.find { tag -> tag.startsWith("#EXT-X-DATERANGE:") }
                if (extXDateRangeTag != null) {
                    Logger.verbose(TAG, "[onPlayerTimelineChanged] #dateRange; index: %s, dateRangeTag: %s", segmentIndex, extXDateRangeTag)
                    val dateRangeInfoStr = extXDateRangeTag.replace("#EXT-X-DATERANGE:", "")
                    val dateRange = dateRangeParser.parseDateRange(dateRangeInfoStr)
                    newSegment.addDateRange(dateRange, currentUnixTime)
                }

                // The map is written only for new segments; reused entries were already mutated in
                // place.
                if (segments.containsKey(mediaSegment.url)) {
                    Logger.verbose(TAG, "[onPlayerTimelineChanged] updatedSegment: %s", newSegment)
                } else {
                    segments[mediaSegment.url] = newSegment
                    Logger.verbose(TAG, "[onPlayerTimelineChanged] newSegment: %s", newSegment)
                }
            }

            Logger.verbose(TAG, "[onPlayerTimelineChanged] #end; segments: %s", segments)
        }
    }

    /**
     * These values are placeholders; the timeline handler overwrites timing, URL and discontinuity
     * right after creation.
     */
    private fun newContentSegment(): SegmentContentTag {
        return SegmentContentTag(
            isDiscontinuity = false,
            programDateTime = -1L,
            durationMs = 0L,
            dateRanges = LinkedHashMap(),
            segmentUrl = "N/A"
        )
    }

    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        RxUtils.runOn(scheduler) {
            // The running flag mirrors the player's playing state, gating tick handling.
            isRunning = isPlaying
        }
    }

    override fun onPlayerStop() {
        RxUtils.runOn(scheduler) {
            isRunning = false
        }
    }

    companion object {
        private const val TAG = "ManifestTrackerV2"
    }
}
