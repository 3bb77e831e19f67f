/*
 * Turns refreshes of an HLS media playlist into timed ad and program events. onTimelineChanged
 * walks the playlist tags on the scheduler and builds one SegmentContentTag per #EXTINF, carrying
 * its program date time and #EXT-X-DATERANGE entries. Each one is merged into the segments queue,
 * with existingSegments used to drop repeats. onFirstFrame records the stream start once and drops
 * queued segments older than the newest twelve seconds or so. While the player plays, a 500 ms
 * ticker turns the playhead into wall-clock time, passes each due segment to notifyEvent, which
 * calls ManifestEventsListener by segment kind, and then removes it from the queue.
 */
package com.cylara.cpc.player.bionic.manifest

import com.google.android.exoplayer2.Timeline
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.manifest.Manifest
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.execute

import io.reactivex.Scheduler
import io.reactivex.Single

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

/**
 * now and currentPlayheadPositionMs are handed to the ticker, and now is also read once in
 * onFirstFrame. All four listener overrides below run their work through scheduler.execute, so the
 * playlist walk, the trimming and the ticker start and stop are posted to that scheduler.
 */
class ManifestTrackerFixed(
    private val scheduler: Scheduler = PlayerSchedulers.manifest,
    private val manifestEventsListener: ManifestEventsListener,
    private val now: () -> Long,
    private val currentPlayheadPositionMs: () -> Single<Long>
) : ManifestTracker, LinearPlayerListener {

    /**
     * Shared by both program-date-time branches through parseProgramDateTime. The zone is set to
     * UTC because the pattern treats Z as literal text rather than as a zone designator.
     */
    internal val programDateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val dateRangeParser: DateRangeParser = DateRangeParserImpl()
    /**
     * Keyed by program date time in milliseconds as a string, or by segment URL when no time was
     * parsed. Entries are never removed, so a segment that onTick has already fired and dropped is
     * still recognised on later refreshes and is not queued again.
     */
    private val existingSegments = HashMap<String, SegmentContentTag>()

    /**
     * Pending segments in playlist order. addOrUpdate appends to it, onFirstFrame trims it from
     * the oldest end, and onTick removes segments once they have fired.
     */
    internal val segments = LinkedList<SegmentContentTag>()
    /**
     * -1 means no first frame yet. onFirstFrame uses this to record the start time and trim the
     * queue only once.
     */
    var streamStartedAt = -1L

    private var lastHeader: SegmentHeaderTag? = null
    /**
     * Replaced on every timeline change. Its windowStartTimeMs is the wall-clock origin that
     * onTick adds the playhead position to.
     */
    private var lastWindow: Timeline.Window? = null
    /**
     * Fallback origin for onTick before any timeline change has stored lastWindow.
     */
    private var initialWindowStartTimeMs: Long = 0L

    // ticks every 500 ms
    private val timeTicker = object :
        TimerTickerManifest(scheduler, now, currentPlayheadPositionMs, 500L) {
        // The queue is walked on every tick, and every segment whose start second has been reached
        // is fired and removed in the same pass, so several segments can fire in one tick.
        override fun onTick(currentPlayheadPositionMs: Long, timeElapsedMs: Long) {
            if (segments.isEmpty()) {
                return
            }

            // Example: window start 100_000 ms and playhead 2_500 ms give 102_500, which is second
            // 102, so a date range starting at 102_900 ms (also second 102) fires on this tick.
            val currentSegment_time =
                (lastWindow?.windowStartTimeMs ?: initialWindowStartTimeMs) + currentPlayheadPositionMs
            segments.iterator().let { iterator ->
                while (iterator.hasNext()) {
                    val segment = iterator.next()

                    // the start time of the last date range wins
                    var programDateTime = 0L
                    // A segment with no date ranges, or whose last range has a null startDate,
                    // keeps 0 here, so its start second is 0 and it fires on the first tick that
                    // sees it.
                    segment.dateRanges.entries.forEach { dateRange ->
                        programDateTime = dateRange.value.startDate?.time ?: 0L
                        Logger2.debug("ManifestTrackerFixed", "[onTick] startTime: %s, dateRange: %s", Date(programDateTime), dateRange)
                    }

                    if (programDateTime > 0) {
                        Logger2.verbose(
                            "ManifestTrackerFixed",
                            "[onTick] currentSegment_time: %s, programDateTime: %s, segment: %s",
                            Date(currentSegment_time),
                            Date(programDateTime),
                            segment
                        )
                    }

                    val startSegment = programDateTime / 1000
                    val currentSegment = currentSegment_time / 1000

                    // Compares whole seconds, so 12_999 ms and 12_001 ms both count as second 12.
                    // In integer terms this matches when startSegment equals currentSegment or is
                    // earlier. Segments whose start second is later stay queued.
                    if (startSegment == currentSegment ||
                        startSegment < currentSegment
                    ) {
                        // Removal follows whether or not notifyEvent acted, so a segment it
                        // rejected as already notified is still dropped here.
                        notifyEvent(segment)

                        Logger2.info(
                            "ManifestTrackerFixed", "[onTick] currentSegment_time: %s, removed segment: %s",
                            Date(currentSegment_time),
                            segment
                        )

                        // Removing through the iterator keeps the walk valid. Calling
                        // segments.remove inside this loop would make the LinkedList iterator
                        // throw ConcurrentModificationException.
                        iterator.remove()

                    }
                }
            }
        }
    }

    /**
     * Fires at most once per segment because of the notified flag. Only the first matching kind is
     * handled, in this order: ad break start, ad break end, ad instance end, program start,
     * program end, plain content.
     */
    internal fun notifyEvent(segment: SegmentContentTag) {
        if (segment.notified) {
            Logger2.warn("ManifestTrackerFixed", "[notifyEvent] rejected (already notified): %s", segment)
            return
        }

        Logger2.debug("ManifestTrackerFixed", "[notifyEvent] segment: %s", segment)

        // A segment matching several predicates only reaches its first matching branch, so this
        // order decides which event fires.
        if (segment.isAdBreakStart()) {
            val adBreakStart = segment.dateRanges.values.firstOrNull { it is DateRangeAdBreakStart }
            // Takes the first DateRangeAdBreakStart in map order. If none is found, the listener
            // gets an empty tmsId.
            val tmsId = adBreakStart?.tmsId ?: ""
            Logger2.warn(
                "ManifestTrackerFixed",
                "[notifyEvent] #ads; tmsId: '%s', segment.id: %s, AdBreakStart: %s",
                tmsId,
                segment.id,
                adBreakStart
            )
            // The break start is announced before the first ad instance starts, so the listener
            // sees the break open before any instance.
            manifestEventsListener.onManifestAdBreakStart(tmsId)
            manifestEventsListener.onManifestAdInstanceStart()

            segment.notified = true
        } else if (segment.isAdBreakEnd()) {
            val adBreakEnd = segment.dateRanges.values.firstOrNull { it is DateRangeAdBreakEnd }
            val tmsId = adBreakEnd?.tmsId ?: ""
            Logger2.warn(
                "ManifestTrackerFixed",
                "[notifyEvent] #ads; tmsId: '%s', segment.id: %s, AdBreakEnd: %s",
                tmsId,
                segment.id,
                adBreakEnd
            )
            // Reversed from the start case: the current instance closes before the break end is
            // reported.
            manifestEventsListener.onManifestAdInstanceEnd()
            manifestEventsListener.onManifestAdBreakEnd(tmsId)

            segment.notified = true
        } else if (segment.isAdInstanceEnd()) {
            Logger2.warn(
                "ManifestTrackerFixed",
                "[notifyEvent] #ads; segment.id: %s, AdInstanceEnd/AdInstanceStart: %s",
                segment.id,
                segment.dateRanges
            )
            // An instance boundary inside a break is reported as the end of one ad immediately
            // followed by the start of the next.
            manifestEventsListener.onManifestAdInstanceEnd()
            manifestEventsListener.onManifestAdInstanceStart()

            segment.notified = true
        } else if (segment.isProgramStart()) {
            val programStart = segment.dateRanges.values.firstOrNull { it is DateRangeProgramStart }
            val tmsId = programStart?.tmsId ?: ""
            Logger2.warn(
                "ManifestTrackerFixed",
                "[notifyEvent] tmsId: '%s', segment.id: %s, ProgramStart: %s",
                tmsId,
                segment.id,
                programStart
            )

            manifestEventsListener.onManifestProgramStart(tmsId)

            segment.notified = true
        } else if (segment.isProgramEnd()) {
            val programStart = segment.dateRanges.values.firstOrNull { it is DateRangeProgramEnd }
            val tmsId = programStart?.tmsId ?: ""
            Logger2.warn("ManifestTrackerFixed", "[notifyEvent] tmsId: '%s', segment.id: %s, ProgramEnd: %s", tmsId, segment.id, programStart)
            segment.notified = true
        } else {
            // The flag is set inside the loop, so a content segment with no date ranges stays
            // unnotified. onTick still removes it afterwards.
            segment.dateRanges.forEach { dateRange ->
                Logger2.verbose("ManifestTrackerFixed", "[notifyEvent] tmsId: '%s', segment.id: %s, Content: %s", dateRange.value.tmsId, segment.id, dateRange)
                segment.notified = true
            }
        }
    }

    /**
     * Trims the backlog that the first playlist may have queued before playback, so the ticker
     * does not fire a burst of stale events once the first frame appears.
     */
    override fun onFirstFrame(currentWindowStartTimeMs: Long) {
        scheduler.execute {
            // Set on every call, before the once-only guard, so a later first frame still moves
            // the onTick fallback origin.
            initialWindowStartTimeMs = currentWindowStartTimeMs
            if (streamStartedAt == -1L) {
                val now = now()
                Logger2.info("ManifestTrackerFixed", "[onFirstFrame] now: %s", now)
                streamStartedAt = now

                Logger2.verbose(
                    "ManifestTrackerFixed", "[onFirstFrame] currentSegments: %s",
                    segments.joinToString(transform = { (streamStartedAt - it.programDateTime).toString() })
                )

                // Walks from the newest segment backwards, subtracting durations from a 12000 ms
                // budget. With 4000 ms segments the budget goes 8000, 4000, 0, then -4000. That
                // fourth segment is kept and sets removed, and everything older is dropped.
                var windowSize = 12000L
                val iterator = segments.descendingIterator()
                var removed = false
                while (iterator.hasNext()) {

                    val segment = iterator.next()

                    if (removed) {
                        Logger2.verbose(
                            "ManifestTrackerFixed", "[onFirstFrame] removing segment; id: %s, time: %s, url: %s",
                            segment.id, segment.programDateTime, segment.segmentUrl
                        )
                        iterator.remove()
                    } else {

                        windowSize -= segment.durationMs

                        // The check is strict, so a budget landing exactly on 0 keeps going and
                        // keeps one more segment.
                        if (windowSize < 0L) {
                            removed = true
                        }
                    }
                }
            }

            Logger2.debug(
                "ManifestTrackerFixed", "[onFirstFrame] finalSegments: %s",
                segments.joinToString(separator = "  |  ") { "time: ${it.programDateTime} durationMs: ${it.durationMs}" }
            )
        }
    }

    /**
     * Rebuilds segments from the full tag list on every playlist refresh. addOrUpdate merges
     * segments already seen instead of queuing them again.
     */
    override fun onTimelineChanged(manifest: Manifest, currentWindow: () -> Timeline.Window) {
        scheduler.execute {
            Logger2.info("ManifestTrackerFixed", "[onTimelineChanged] #begin; manifest.segments.size: %d, manifest.tags.size: %d", manifest.mediaPlaylist.segments.size, manifest.mediaPlaylist.tags.size)
            var segment = newHeaderSegment()
            var mediaSegment = newContentSegment()

            // The window is read once per refresh, when this block runs on the scheduler, not when
            // the callback was invoked.
            lastWindow = currentWindow()

            var trackHeader = true
            // counts media segments, advanced after each #EXTINF
            var segmentIndex = 0
            // Header mode lasts until the first #EXT-X-PROGRAM-DATE-TIME or #EXTINF. In header
            // mode, tags not listed, #EXT-X-DATERANGE included, are skipped. After that the walk
            // is in body mode for the rest of the list.
            manifest.mediaPlaylist.tags.forEach { tag ->
                if (trackHeader) {
                    when {
                        // #EXT-X-VERSION
                        tag.startsWith("#EXT-X-VERSION:") -> {
                            // toInt throws on a malformed value, which stops the walk for this
                            // refresh and leaves the segments added so far in the queue.
                            val parsed = tag.replace("#EXT-X-VERSION:", "").toInt()
                            Logger2.verbose(
                                "ManifestTrackerFixed",
                                "[onTimelineChanged.header] #version; id: %s, segmentIndex: %s, parsed: %s, manifest: %s",
                                segment.id,
                                segmentIndex,
                                parsed,
                                manifest.mediaPlaylist.version
                            )
                            segment.version = parsed
                        }
                        // #EXT-X-TARGETDURATION
                        tag.startsWith("#EXT-X-TARGETDURATION:") -> {
                            val parsed = tag.replace("#EXT-X-TARGETDURATION:", "").toInt()
                            // The manifest's own values are only logged next to the parsed ones,
                            // and only the parsed tag value is stored.
                            val manifestTargetDuration = manifest.mediaPlaylist.targetDurationMs / 1000
                            Logger2.verbose(
                                "ManifestTrackerFixed",
                                "[onTimelineChanged.header] #targetDuration; id: %s, segmentIndex: %s, parsed: %s, manifest: %s",
                                segment.id,
                                segmentIndex,
                                parsed,
                                manifestTargetDuration
                            )
                            segment.targetDuration = parsed
                        }
                        // #EXT-X-DISCONTINUITY-SEQUENCE
                        tag.startsWith("#EXT-X-DISCONTINUITY-SEQUENCE:") -> {
                            val parsed = tag.replace("#EXT-X-DISCONTINUITY-SEQUENCE:", "").toInt()
                            val manifestDiscontinuitySequence = manifest.mediaPlaylist.discontinuitySequence
                            Logger2.verbose(
                                "ManifestTrackerFixed",
                                "[onTimelineChanged.header] #discontinuitySequence; id: %s, segmentIndex: %s, parsed: %s, manifest: %s",
                                segment.id,
                                segmentIndex,
                                parsed,
                                manifestDiscontinuitySequence
                            )
                            segment.discontinuitySequence = parsed
                        }
                        // #EXT-X-PROGRAM-DATE-TIME
                        tag.startsWith("#EXT-X-PROGRAM-DATE-TIME:") -> {
                            Logger2.info("ManifestTrackerFixed", "[onTimelineChanged.header] end of MediaPlaylist")
                            // The start time derived from the manifest is computed only for the
                            // log line that follows.
                            val mediaPlaylistStartDate = manifest.mediaPlaylist.startDate.time
                            val segmentRelativeStartTimeMs = manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.relativeStartTimeMs ?: 0L
                            val manifestProgramDateTime = mediaPlaylistStartDate + segmentRelativeStartTimeMs

                            // The pattern needs exactly three fraction digits and a literal Z.
                            // Other forms are stored as -1. The value is stored on
                            // the first media segment, not on the header.
                            val programDateTime = parseProgramDateTime(tag)
                            Logger2.verbose(
                                "ManifestTrackerFixed",
                                "[onTimelineChanged.header] #programDateTime; id: %s, segmentIndex: %s, parsed: %s, manifest: %s(%s)",
                                segment.id,
                                segmentIndex,
                                programDateTime,
                                manifestProgramDateTime,
                                mediaPlaylistStartDate
                            )
                            mediaSegment.programDateTime = programDateTime

                            // Leaving header mode here makes any following #EXT-X-DATERANGE tags
                            // attach to the first media segment.
                            trackHeader = false
                        }
                        // #EXTINF
                        tag.startsWith("#EXTINF:") -> {
                            val parsed = (tag.replace("#EXTINF:", "").replace(",", "").toDouble() * 1000).toLong()
                            val manifestDuration = manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.durationMs ?: 0L
                            // "N/A" when segmentIndex runs past the manifest's parsed segment
                            // list. All such segments then share that URL.
                            val segmentUrl = manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.url ?: "N/A"

                            mediaSegment.durationMs = parsed
                            mediaSegment.segmentUrl = segmentUrl
                            Logger2.verbose(
                                "ManifestTrackerFixed",
                                "[onTimelineChanged.header] #duration; id: %s, segmentIndex: %s, parsed: %s, manifest: %s, segmentUrl: %s ",
                                mediaSegment.id,
                                segmentIndex,
                                parsed,
                                manifestDuration,
                                segmentUrl
                            )

                            // addOrUpdate may store this exact object, so the object must not be
                            // reused for later tags.
                            addOrUpdate(mediaSegment)

                            Logger2.info("ManifestTrackerFixed", "[onTimelineChanged.header] end of MediaSegment(id: %s, segmentIndex: %s)", mediaSegment.id, segmentIndex)
                            // A fresh object keeps tags for the next segment from changing the one
                            // that was just stored.
                            mediaSegment = newContentSegment()

                            trackHeader = false
                            // Kept as a copy so later changes to the header object are not
                            // reflected in it.
                            lastHeader = segment.copy()
                            segmentIndex++
                        }
                    }
                } else {
                    when {
                        // #EXT-X-DATERANGE
                        tag.startsWith("#EXT-X-DATERANGE:") -> {
                            // Date ranges come before their segment's #EXTINF, so they collect on
                            // mediaSegment until that tag closes it.
                            val tagParsed = tag.replace("#EXT-X-DATERANGE:", "")
                            Logger2.verbose(
                                "ManifestTrackerFixed", "[onTimelineChanged.body] #dateRange; id: %s, segmentIndex: %s, dateRangeText: %s",
                                mediaSegment.id, segmentIndex, tagParsed
                            )
                            val dateRange = dateRangeParser.parseDateRange(tagParsed)
                            mediaSegment.addDateRange(dateRange)
                        }
                        // #EXT-X-PROGRAM-DATE-TIME
                        tag.startsWith("#EXT-X-PROGRAM-DATE-TIME") -> {
                            // Here the tag is matched without the colon, unlike in header mode.
                            // parseProgramDateTime strips only the colon form, so a tag without it
                            // does not parse and yields -1.
                            val programDateTime = parseProgramDateTime(tag)

                            val mediaPlaylistStartDate = manifest.mediaPlaylist.startDate.time
                            val segmentRelativeStartTimeMs = manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.relativeStartTimeMs ?: 0L
                            val manifestProgramDateTime = mediaPlaylistStartDate + segmentRelativeStartTimeMs

                            Logger2.verbose(
                                "ManifestTrackerFixed",
                                "[onTimelineChanged.body] #programDateTime; id: %s, segmentIndex: %s, parsed: %s, manifest: %s",
                                mediaSegment.id,
                                segmentIndex,
                                programDateTime,
                                manifestProgramDateTime
                            )

                            // A later #EXT-X-PROGRAM-DATE-TIME before the same #EXTINF overwrites
                            // this value.
                            mediaSegment.programDateTime = programDateTime
                        }
                        // #EXT-X-DISCONTINUITY
                        tag.startsWith("#EXT-X-DISCONTINUITY") && !tag.startsWith("#EXT-X-DISCONTINUITY-SEQUENCE") -> {
                            // This branch comes after #EXT-X-PROGRAM-DATE-TIME.
                            mediaSegment.isDiscontinuity = true
                            Logger2.verbose(
                                "ManifestTrackerFixed",
                                "[onTimelineChanged.body] #discontinuity; id: %s, segmentIndex: %s, parsed: true, manifest: %s",
                                mediaSegment.id,
                                segmentIndex,
                                manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.relativeDiscontinuitySequence
                            )
                        }
                        // #EXTINF
                        tag.startsWith("#EXTINF:") -> {
                            val parsed = (tag.replace("#EXTINF:", "").replace(",", "").toDouble() * 1000).toLong()
                            val manifestDuration = manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.durationMs ?: 0L
                            val segmentUrl = manifest.mediaPlaylist.segments.getOrNull(segmentIndex)?.url ?: "N/A"
                            mediaSegment.durationMs = parsed
                            mediaSegment.segmentUrl = segmentUrl
                            Logger2.verbose(
                                "ManifestTrackerFixed",
                                "[onTimelineChanged.body] #duration; id: %s, segmentIndex: %s, parsed: %s, manifest: %s, segmentUrl: %s ",
                                mediaSegment.id,
                                segmentIndex,
                                parsed,
                                manifestDuration,
                                segmentUrl
                            )

                            // segmentIndex moves forward only after the manifest lookups above, so
                            // they read the entry for this same segment.
                            addOrUpdate(mediaSegment)
                            Logger2.info("ManifestTrackerFixed", "[onTimelineChanged.body] end of MediaSegment(id: %s, segmentIndex: %s)", mediaSegment.id, segmentIndex)
                            segmentIndex++
                            mediaSegment = newContentSegment()
                        }
                    }
                }
            }
            Logger2.warn("ManifestTrackerFixed", "[onTimelineChanged] #end; of Manifest")
        }
    }

    /**
     * Returns epoch milliseconds, or -1 when the text after the prefix does not match the pattern.
     * -1 is also the value that addOrUpdate treats as no time.
     */
    private fun parseProgramDateTime(tag: String): Long = try {
        programDateTimeFormat.parse(tag.replace("#EXT-X-PROGRAM-DATE-TIME:", ""))?.time ?: -1L
    } catch (e: ParseException) {
        -1L
    }

    /**
     * Adds a segment the first time its key is seen. For a key already present, if the stored
     * object differs, it copies the newer discontinuity flag, date ranges and time onto the queued
     * segment that has the same URL.
     */
    internal fun addOrUpdate(mediaSegment: SegmentContentTag) {
        Logger2.debug("ManifestTrackerFixed", "[addOrUpdate] mediaSegment: %s", mediaSegment)

        // Segments without a parsed time fall back to their URL, so two timeless segments that
        // both have "N/A" collapse into one entry.
        val indexKey =
            if (mediaSegment.programDateTime == -1L)
                mediaSegment.segmentUrl
            else
                mediaSegment.programDateTime.toString()

        val localSegment = existingSegments[indexKey]
        if (localSegment == null) {
            Logger2.verbose("ManifestTrackerFixed", "[onTimelineChanged.body] add new segment(id: %s): %s", mediaSegment.id, indexKey)
            existingSegments[indexKey] = mediaSegment
            segments += mediaSegment
        } else {
            // Comparison uses SegmentContentTag equality, so an unchanged repeat from a later
            // refresh does nothing.
            if (localSegment != mediaSegment) {
                // update any fields
                val found = segments.find { it.segmentUrl == mediaSegment.segmentUrl }
                Logger2.verbose("ManifestTrackerFixed", "[onTimelineChanged] update found segment: %s", found)
                if (found != null) {
                    this.updateWith(found, mediaSegment)
                }
            }
        }
    }

    /**
     * Updates in place so the queued object and its map stay the same instances. Duration, URL and
     * the notified flag are left as they were, so a segment already fired is not fired again.
     */
    private fun updateWith(segment: SegmentContentTag, contentSegment: SegmentContentTag) {
        segment.isDiscontinuity = contentSegment.isDiscontinuity
        segment.dateRanges.run {
            clear()
            // clear then putAll replaces the ranges entirely, so a date range dropped from the
            // playlist also disappears from the queued segment.
            putAll(contentSegment.dateRanges)
        }
        segment.programDateTime = contentSegment.programDateTime
    }

    /**
     * -1 marks a program date time not seen yet and "N/A" marks an unknown URL. addOrUpdate and
     * onTick rely on both.
     */
    internal fun newContentSegment() = SegmentContentTag(
        notified = false,
        isDiscontinuity = false,
        programDateTime = -1L,
        durationMs = 0,
        dateRanges = LinkedHashMap(),
        segmentUrl = "N/A"
    )

    /**
     * version -1 marks a playlist with no #EXT-X-VERSION tag. A new header is built on each
     * refresh.
     */
    internal fun newHeaderSegment() = SegmentHeaderTag(
        version = -1,
        targetDuration = 0,
        discontinuitySequence = 0,
        programDateTime = -1L,
        durationMs = 0
    )

    /**
     * The ticker runs only while playing, so pausing freezes event delivery and resuming continues
     * from the current playhead.
     */
    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        scheduler.execute {
            if (isPlaying) timeTicker.start() else timeTicker.stop()
        }
    }

    /**
     * Only stops the ticker. The queue, existingSegments and streamStartedAt keep their values.
     */
    override fun onPlayerStop() {
        scheduler.execute {
            timeTicker.stop()
        }
    }
}
