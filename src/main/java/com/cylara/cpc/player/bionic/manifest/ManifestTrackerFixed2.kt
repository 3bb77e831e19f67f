/*
 * Follows an HLS media playlist against the playhead and turns its date ranges and discontinuities
 * into ManifestEventsListener calls. Each timeline change groups the playlist tags into one
 * SegmentContentTag per EXTINF, dedupes it by program date time or URL and appends new ones to an
 * ordered list. Each playhead tick, and the first rendered frame, runs checkSegments over that
 * list with a window of playheadTickInMs either side of the playhead. It fires what starts inside
 * the window and drops what has passed. Player callbacks post their work to the scheduler, so
 * state changes in arrival order, and ticks do nothing until playing is reported.
 */
package com.cylara.cpc.player.bionic.manifest

import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.manifest.Manifest
import com.cylara.cpc.player.manifest.MediaPlaylist
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.lib.logger.Logger
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.execute
import com.google.android.exoplayer2.Timeline
import io.reactivex.Scheduler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicLong


private const val TAG = "ManifestTrackerFixed2"

/**
 * Calculates a segment's position in Epoch time (absolute) by adding [MediaPlaylist.startDate]
 * with the segment's relativeStartTimeMs. Returns -1L when that relative time is unknown.
 */
internal fun MediaPlaylist.getSegmentStartTime(segmentIndex: Int): Long {
    val time = startDate.time
    // getOrNull makes an index past the end behave like an unknown time. Example: startDate
    // 1_000_000 ms and relativeStartTimeMs 6_000 give 1_006_000.
    val relativeStartTimeMs = segments.getOrNull(segmentIndex)?.relativeStartTimeMs
    if (relativeStartTimeMs == null) {
        Logger2.warn(TAG, "[getSegmentStartTime] rejected (relativeStartTimeMs is null); segmentIndex: %s", segmentIndex)
        return -1L
    }
    if (relativeStartTimeMs == -1L) {
        Logger2.warn(TAG, "[getSegmentStartTime] rejected (relativeStartTimeMs is -1L); segmentIndex: %s", segmentIndex)
        return -1L
    }
    return time + relativeStartTimeMs
}

/**
 * playheadTickInMs is the half-width of the matching window used by checkSegments; the scheduler
 * defaults to PlayerSchedulers.manifest.
 */
internal class ManifestTrackerFixed2(
    private val playheadTickInMs: Long,
    private val scheduler: Scheduler = PlayerSchedulers.manifest,
    private val manifestEventsListener: ManifestEventsListener
) : ManifestTracker, LinearPlayerListener {

    /**
     * Gates playhead ticks only; onPlayerRenderedFirstFrame and onPlayerTimelineChanged do their
     * work whatever its value.
     */
    private var isRunning: Boolean = false
    /**
     * Millisecond UTC pattern for EXT-X-PROGRAM-DATE-TIME values. The trailing Z is a literal, so
     * a value with an offset such as +01:00 fails to parse and the caller stores -1.
     */
    internal val programDateTimeFormat = SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Last playhead stored by a tick or the first frame; it is passed to addDateRange for each
     * range parsed on a timeline change.
     */
    internal val currentPlayheadTimeInMs = AtomicLong()
    internal val dateRangeParser: DateRangeParser = DateRangeParserImpl()

    /**
     * Key is the segment's program date time as text, or its URL when that time is -1; it is used
     * to recognise a segment repeated by a refreshed playlist. Entries are never removed from this
     * map in this class.
     */
    private val existingSegments = HashMap<String, SegmentContentTag>()
    /**
     * Segments in playlist order, scanned on each check; an entry leaves when it expires or when
     * its discontinuity fires.
     */
    private val segments = LinkedList<SegmentContentTag>()
    /**
     * Keys of date ranges that have already been handled, so updateWith does not restore them on a
     * playlist refresh.
     */
    private val firedDateRangeKeys = HashSet<String>()

    /**
     * Empty: playlist tags are handled in onPlayerTimelineChanged.
     */
    override fun onTimelineChanged(manifest: Manifest, currentWindow: () -> Timeline.Window) {}

    override fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) = scheduler.execute {
        // While not running, the stored playhead is also left unchanged.
        if (!isRunning) {
            Logger.warn(TAG, "[onPlayerPlayheadTick] rejected (not running)")
            return@execute
        }
        this.currentPlayheadTimeInMs.set(currentPlayheadTimeInMs)
        checkSegments(currentPlayheadTimeInMs)
    }

    /**
     * Window example with playheadTickInMs 1_000 and playhead 10_000: 9_000..11_000. A range
     * starting at 8_500 is dropped as expired without firing. One at 10_400 fires once and is
     * removed, and one at 12_000 waits for a later check.
     */
    internal fun checkSegments(currentPlayheadTimeInMs: Long) {
        val actionStartTimeInMs: Long = currentPlayheadTimeInMs - playheadTickInMs
        val actionEndTimeInMs: Long = currentPlayheadTimeInMs + playheadTickInMs
        val currentPlayheadTime = Date(currentPlayheadTimeInMs)

        val segmentIterator = segments.iterator()
        while (segmentIterator.hasNext()) {
            val segment = segmentIterator.next()

            val dateRangeIterator = segment.dateRanges.entries.iterator()
            while (dateRangeIterator.hasNext()) {
                val dateRangeEntry = dateRangeIterator.next()
                val dateRange = dateRangeEntry.value
                val dateRangeStartTimeInMs = dateRange.startDate?.time

                // A range without a start can never match, so it is dropped.
                if (dateRangeStartTimeInMs == null) {
                    Logger.warn(
                        TAG,
                        "[checkSegments] rejected (dateRangeStartTime is null); segmentId: %s, currentPlayheadTime: %s, dateRange: %s",
                        segment.id,
                        currentPlayheadTime,
                        dateRange
                    )
                    dateRangeIterator.remove()
                    continue
                }

                // Strict comparison: a start exactly at the window's lower edge is not expired, so
                // it fires in the next test.
                if (actionStartTimeInMs > dateRangeStartTimeInMs) {
                    Logger.warn(
                        TAG,
                        "[checkSegments] rejected (dateRange is expired); segmentId: %s, currentPlayheadTime: %s, dateRange: %s",
                        segment.id,
                        currentPlayheadTime,
                        dateRange
                    )
                    dateRangeIterator.remove()
                    continue
                }

                if (
                    dateRangeStartTimeInMs in actionStartTimeInMs..actionEndTimeInMs
                ) {
                    Logger.info(
                        TAG,
                        "[checkSegments] dateRange hits currentPlayheadTime; segmentId: %s, currentPlayheadTime: %s; dateRange: %s",
                        segment.id,
                        currentPlayheadTime,
                        dateRange
                    )
                    notifyEvent(dateRange, segment, currentPlayheadTimeInMs)
                    // The key is recorded even when notifyEvent returns early for an empty tms id,
                    // so such a range is also never restored.
                    firedDateRangeKeys.add(dateRangeEntry.key)
                    dateRangeIterator.remove()
                }
            }

            // Date ranges are handled before the expiry test, so a segment's ranges get a last
            // pass before the segment is dropped.
            val segmentStartTimeInMs = segment.programDateTime
            // Example: programDateTime 20_000 and durationMs 6_006 give a stop of 26_006. With a
            // 1_000 ms tick, the segment is dropped once the playhead passes 27_006.
            val segmentStopTimeInMs = segmentStartTimeInMs + segment.durationMs
            val segmentStartTime = Date(segmentStartTimeInMs)
            val segmentStopTime = Date(segmentStopTimeInMs)

            if (actionStartTimeInMs > segmentStopTimeInMs) {
                Logger.warn(
                    TAG,
                    "[checkSegments] rejected (segment is expired); segmentId: %s, currentPlayheadTime: %s, segmentStopTime: %s, segment: %s",
                    segment.id,
                    currentPlayheadTime,
                    segmentStopTime,
                    segment
                )
                segmentIterator.remove()
                continue
            }

            // A discontinuity fires once, when the segment's start lies inside the window, and the
            // segment is then removed; segments without one stay until they expire.
            if (segment.isDiscontinuity &&
                actionStartTimeInMs <= segmentStartTimeInMs &&
                segmentStartTimeInMs <= actionEndTimeInMs
            ) {
                Logger.info(
                    TAG,
                    "[checkSegments] segment with Discontinuity hits currentPlayheadTime; segmentId: %s, currentPlayheadTime: %s; segmentStartTime: %s, segment: %s",
                    segment.id,
                    currentPlayheadTime,
                    segmentStartTime,
                    segment
                )
                notifyEvent(segment, currentPlayheadTimeInMs)
                segmentIterator.remove()
                continue
            }
        }
    }

    /**
     * Called for a discontinuity segment; the end-then-start order lets the listener close one ad
     * instance before opening the next.
     */
    private fun notifyEvent(
        segment: SegmentContentTag,
        currentPlayheadTimeInMs: Long
    ) {
        val currentPlayheadTime = Date(currentPlayheadTimeInMs)
        Logger.info(
            TAG,
            "[notifyEvent] #ads; AdInstanceEnd/AdInstanceStart; segmentId: %s, currentPlayheadTime: %s, segment: %s",
            segment.id,
            currentPlayheadTime,
            segment
        )

        // for #ads hitting Discontinuity:
        manifestEventsListener.onManifestAdInstanceEnd()
        manifestEventsListener.onManifestAdInstanceStart()
    }

    private fun notifyEvent(
        dateRange: DateRange,
        segment: SegmentContentTag,
        currentPlayheadTimeInMs: Long
    ) {
        val currentPlayheadTime = Date(currentPlayheadTimeInMs)
        Logger.debug(
            TAG,
            "[notifyEvent] currentPlayheadTime: %s, dateRange: %s, segment: %s",
            currentPlayheadTime, dateRange, segment
        )

        // Every event below needs a tms id; a range without one is logged and nothing is sent.
        val tmsId = dateRange.tmsId.orEmpty()
        if (tmsId.isEmpty()) {
            Logger.warn(TAG, "[notifyEvent] rejected (tmsId is empty): %s", dateRange)
            return
        }

        // Break start opens the break before its first ad instance, and break end closes the
        // instance before the break, so the calls nest. Content ranges are only logged.
        when (dateRange) {
            is DateRangeAdBreakStart -> {
                Logger.info(
                    TAG,
                    "[notifyEvent] #ads; AdBreakStart; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dateRange: %s",
                    tmsId, segment.id, currentPlayheadTime, dateRange
                )
                manifestEventsListener.onManifestAdBreakStart(tmsId)
                manifestEventsListener.onManifestAdInstanceStart()
            }

            is DateRangeAdBreakEnd -> {
                Logger.info(
                    TAG,
                    "[notifyEvent] #ads; AdBreakEnd; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dateRange: %s",
                    tmsId, segment.id, currentPlayheadTime, dateRange
                )
                manifestEventsListener.onManifestAdInstanceEnd()
                manifestEventsListener.onManifestAdBreakEnd(tmsId)
            }

            is DateRangeProgramStart -> {
                Logger.info(
                    TAG,
                    "[notifyEvent] #newProgram; ProgramStart; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dateRange: %s",
                    tmsId, segment.id, currentPlayheadTime, dateRange
                )
                manifestEventsListener.onManifestProgramStart(tmsId)
            }

            is DateRangeProgramEnd -> {
                Logger.info(
                    TAG,
                    "[notifyEvent] #newProgram; ProgramEnd; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dateRange: %s",
                    tmsId, segment.id, currentPlayheadTime, dateRange
                )
                manifestEventsListener.onManifestProgramEnd(tmsId)
            }

            is DateRangeContent -> {
                Logger.verbose(
                    TAG,
                    "[notifyEvent] #unused; Content; tmsId: '%s', segmentId: %s, currentPlayheadTime: %s, dareRange: %s",
                    tmsId, segment.id, currentPlayheadTime, dateRange
                )
            }

            else -> {}
        }
    }

    /**
     * Unlike ticks, this checks even before playing is reported, and it also stores the playhead
     * used while parsing later playlists.
     */
    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) = scheduler.execute {
        Logger.info(TAG, "[onPlayerRenderedFirstFrame] timeInfo: %s", timeInfo)
        currentPlayheadTimeInMs.set(timeInfo.currentPlayheadTimeInMs)
        checkSegments(timeInfo.currentPlayheadTimeInMs)
    }

    /**
     * Tags are read in order, and every media-segment tag before an EXTINF belongs to the segment
     * that EXTINF closes. segmentIndex counts closed segments, so it lines up by position with
     * mediaPlaylist.segments.
     */
    override fun onPlayerTimelineChanged(manifest: Manifest) = scheduler.execute {
        Logger.info(
            TAG,
            "[onPlayerTimelineChanged] #begin; manifest.segments.size: %d, manifest.tags.size: %d",
            manifest.mediaPlaylist.segments.size, manifest.mediaPlaylist.tags.size
        )
        var segment = newContentSegment()
        var segmentIndex = 0
        for (tag in manifest.mediaPlaylist.tags) {
            // Playlist-level tags such as EXT-X-TARGETDURATION are skipped here. BYTERANGE, KEY
            // and MAP pass the filter but have no branch below, so they change nothing.
            if (!isMediaSegmentTag(tag)) {
                Logger.warn(
                    TAG,
                    "[onTimelineChanged] rejected (tag is not of MediaSegment type): %s",
                    tag
                )
                continue
            }

            when {
                tag.startsWith("#EXT-X-DATERANGE:") -> {
                    val dateRangeText = tag.replace("#EXT-X-DATERANGE:", "")
                    Logger.verbose(
                        TAG,
                        "[onTimelineChanged.body] #dateRange; id: %s, segmentIndex: %s, dateRangeText: %s",
                        segment.id, segmentIndex, dateRangeText
                    )
                    // The parser returns null for text with an unknown or missing ID; the playhead
                    // passed is the latest stored value, not this segment's time.
                    segment.addDateRange(
                        dataRange = dateRangeParser.parseDateRange(dateRangeText),
                        currentPlayheadTimeInMs = currentPlayheadTimeInMs.get()
                    )
                }

                tag.startsWith("#EXT-X-PROGRAM-DATE-TIME") -> {
                    // A tag that fails to parse gives -1, the same value that marks an unknown
                    // time.
                    val programDateTime =
                        runCatching { programDateTimeFormat.parse(tag.replace("#EXT-X-PROGRAM-DATE-TIME:", "")) }.getOrNull()?.time
                            ?: -1L
                    val programDateTimeInMs = manifest.mediaPlaylist.getSegmentStartTime(segmentIndex)
                    // The playlist-derived time is compared only for logging; the tag's own value
                    // is what gets stored.
                    if (programDateTime != programDateTimeInMs) {
                        Logger.warn(
                            TAG,
                            "[onTimelineChanged.body] #programDateTime; segmentId: %s, segmentIndex: %s, parsed: %s, manifest: %s",
                            segment.id, segmentIndex, programDateTime, programDateTimeInMs
                        )
                    } else {
                        Logger.verbose(
                            TAG,
                            "[onTimelineChanged.body] #programDateTime; segmentId: %s, segmentIndex: %s, parsed: %s, manifest: %s",
                            segment.id, segmentIndex, programDateTime, programDateTimeInMs
                        )
                    }
                    segment.programDateTime = programDateTime
                }

                // Reached only for the bare tag, because isMediaSegmentTag rejects
                // EXT-X-DISCONTINUITY-SEQUENCE.
                tag.startsWith("#EXT-X-DISCONTINUITY") -> {
                    segment.isDiscontinuity = true
                    Logger.verbose(
                        TAG,
                        "[onTimelineChanged] #discontinuity; segmentId: %s, segmentIndex: %s, parsed: true, manifest: %s",
                        segment.id, segmentIndex, manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.relativeDiscontinuitySequence
                    )
                }

                tag.startsWith("#EXTINF:") -> {
                    // the duration ends at the first comma; an optional title may follow it
                    val durationMs = (tag.replace("#EXTINF:", "").substringBefore(",").toDouble() * 1000).toLong()
                    // The playlist model's duration is only logged; the tag's duration is the one
                    // stored.
                    val durationInMs = manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.durationMs ?: 0L
                    val segmentUrl = manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.url ?: "N/A"

                    segment.durationMs = durationMs
                    segment.segmentUrl = segmentUrl

                    // Fill a missing program date time from the playlist start date plus the
                    // segment offset; it stays -1 if that offset is unknown too.
                    if (segment.programDateTime == -1L) {
                        Logger.warn(
                            TAG,
                            "[onTimelineChanged] #duration; segment has no programDateTime; segmentId: %s, segmentIndex: %s, segment: %s",
                            segment.id, segmentIndex, segment
                        )
                        segment.programDateTime = manifest.mediaPlaylist.getSegmentStartTime(segmentIndex)
                    }

                    Logger.verbose(
                        TAG,
                        "[onTimelineChanged] #duration; segmentId: %s, segmentIndex: %s, parsed: %s, manifest: %s, segmentUrl: %s ",
                        segment.id, segmentIndex, durationMs, durationInMs, segmentUrl
                    )

                    // Only now, with time, duration and URL set, is the deduplication key known.
                    addOrUpdate(segment)

                    Logger.info(
                        TAG,
                        "[onTimelineChanged] #duration; end of MediaSegment(segmentId: %s, segmentIndex: %s)",
                        segment.id, segmentIndex
                    )

                    // A fresh segment follows, so tags after this EXTINF belong to the next one.
                    segmentIndex++
                    segment = newContentSegment()
                }
            }
        }
        Logger.warn(TAG, "[onTimelineChanged] #end; of Manifest")
    }

    /**
     * Prefix tests; the DISCONTINUITY-SEQUENCE exclusion is needed because that playlist-level tag
     * also starts with EXT-X-DISCONTINUITY.
     */
    internal fun isMediaSegmentTag(tag: String) = (
            tag.startsWith("#EXTINF") || // MediaSegment
                    tag.startsWith("#EXT-X-BYTERANGE") || // MediaSegment
                    (tag.startsWith("#EXT-X-DISCONTINUITY") && !tag.startsWith("#EXT-X-DISCONTINUITY-SEQUENCE")) || // MediaSegment
                    tag.startsWith("#EXT-X-KEY") || // MediaSegment
                    tag.startsWith("#EXT-X-MAP") || // MediaSegment
                    tag.startsWith("#EXT-X-PROGRAM-DATE-TIME") || // MediaSegment
                    tag.startsWith("#EXT-X-DATERANGE") // MediaSegment
            )

    /**
     * Keyed by "20000" when the program date time is 20000, and by its URL otherwise. A new key
     * adds the segment to both collections. A known key with an unequal segment updates the listed
     * segment that has the same URL, and an equal one changes nothing.
     */
    internal fun addOrUpdate(mediaSegment: SegmentContentTag) {
        if (mediaSegment.programDateTime == -1L) {
            Logger.warn(
                TAG,
                "[addOrUpdate] mediaSegment: %s",
                mediaSegment
            )
        } else {
            Logger.debug(
                TAG,
                "[addOrUpdate] mediaSegment: %s",
                mediaSegment
            )
        }

        val index =
            if (mediaSegment.programDateTime == -1L) {
                mediaSegment.segmentUrl
            } else {
                mediaSegment.programDateTime.toString()
            }
        val existing = existingSegments.get(index)
        if (null == existing) {
            Logger.verbose(
                TAG,
                "[addOrUpdate] add new segment(segmentId: %s): %s",
                mediaSegment.id, index,
            )
            existingSegments.put(index, mediaSegment)
            segments.add(mediaSegment)
        } else if (existing != mediaSegment) {
            // Since "existingSegments" is key unique and actual segment is in "segments", find it
            val found = segments.firstOrNull { it.segmentUrl == mediaSegment.segmentUrl }
            Logger.verbose(TAG, "[addOrUpdate] update found segment: %s", found)
            found?.updateWith(mediaSegment)
        }
    }

    /**
     * durationMs and segmentUrl are kept. Replacing the map brings back ranges dropped as expired,
     * but not ones that already fired, if the refreshed playlist still lists them.
     */
    private fun SegmentContentTag.updateWith(contentSegment: SegmentContentTag) {
        this.isDiscontinuity = contentSegment.isDiscontinuity
        this.dateRanges.clear()
        this.dateRanges.putAll(contentSegment.dateRanges.filterKeys { it !in firedDateRangeKeys })
        // programDateTime is replaced too, which can move the segment's window in checkSegments
        // but leaves its existingSegments key as it was.
        this.programDateTime = contentSegment.programDateTime
    }

    /**
     * -1 is the unknown-time marker tested in onPlayerTimelineChanged and addOrUpdate; each call
     * creates a new map, so segments never share ranges.
     */
    internal fun newContentSegment() = SegmentContentTag(
        isDiscontinuity = false,
        programDateTime = -1,
        durationMs = 0,
        dateRanges = LinkedHashMap<String, DateRange>(),
        segmentUrl = "N/A"
    )

    private fun newHeaderSegment() = SegmentHeaderTag(
        version = -1,
        targetDuration = 0,
        discontinuitySequence = 0,
        programDateTime = -1,
        durationMs = 0
    )

    /**
     * isRunning follows the playing state and is set on the scheduler, so the change is ordered
     * with queued ticks.
     */
    override fun onPlayerPlayingChanged(isPlaying: Boolean) = scheduler.execute {
        this@ManifestTrackerFixed2.isRunning = isPlaying
    }

    /**
     * Stopping only clears the flag; collected segments and fired keys are kept.
     */
    override fun onPlayerStop() {
        scheduler.execute {
            this@ManifestTrackerFixed2.isRunning = false
        }
    }

    internal companion object {
        private const val TAG = "ManifestTrackerFixed2"

        private const val DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}
