/*
 * Tracks manifest segments for a linear player and turns their date-range tags into ad-break and
 * program events for a ManifestEventsListener. Each player callback is sent through
 * ReactiveUtils.runOn onto one scheduler, where the shared segment list, lookup map and last
 * window and header are read and changed. Timeline changes hand the tracker to a
 * TimelineChangedTask. The first frame trims the segment list to about the last 12 seconds, and
 * play state starts or stops a TimeTicker that also holds this tracker.
 */
package com.cylara.cpc.player.bionic.manifest

import com.google.android.exoplayer2.Timeline
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.cpc.player.manifest.Manifest
import com.cylara.cpc.player.reactive.PlayerSchedulers
import com.cylara.lib.logger.Logger2
import com.cylara.lib.reactive.ReactiveUtils
import io.reactivex.Scheduler
import io.reactivex.x
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

private const val TAG = "ManifestTracker"

class ManifestTrackerImpl(
    private val scheduler: Scheduler = PlayerSchedulers.manifest,
    private val manifestEventsListener: ManifestEventsListener,
    val now: () -> Long,
    private val currentPlayheadPositionMs: () -> x<Long>,
) : ManifestTracker, LinearPlayerListener {

    var lastWindow: Timeline.Window? = null
    var lastHeader: SegmentHeaderTag? = null
    /**
     * Window start time from the latest onFirstFrame call; every call overwrites it, unlike
     * streamStartedAt.
     */
    var initialWindowStartTimeMs = 0L

    /**
     * Parses program date-time strings with millisecond precision, fixed to UTC so results do not
     * depend on the device time zone.
     */
    internal val programDateTimeFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    internal val dateRangeParser: DateRangeParser = DateRangeParserImpl()
    internal val existingSegments = hashMapOf<String, SegmentContentTag>()
    /**
     * Ordered segment list; onFirstFrame treats the last element as the newest and trims from the
     * front.
     */
    internal val segments = LinkedList<SegmentContentTag>()

    /**
     * -1 means no first frame has been seen yet; onFirstFrame sets it once from now() and then
     * leaves it alone.
     */
    var streamStartedAt = -1L

    /**
     * Built with this tracker, the same scheduler and the same clock and playhead suppliers; only
     * the play-state callbacks start and stop it.
     */
    private val timeTicker = TimeTicker(this, scheduler, now, currentPlayheadPositionMs)

    override fun onFirstFrame(currentWindowStartTimeMs: Long) = ReactiveUtils.runOn(scheduler) {
        initialWindowStartTimeMs = currentWindowStartTimeMs
        if (streamStartedAt == -1L) {
            val now = now()
            Logger2.debug(TAG, "[onFirstFrame] now: %s", now)
            streamStartedAt = now

            Logger2.verbose(
                TAG,
                "[onFirstFrame] currentSegments: %s",
                segments.joinToString(" ") { " ${streamStartedAt - it.programDateTime}" }
            )

            // The plan is: find the track where the piling of the segment durations reaches 12 seconds
            var piledDuration = 12000L
            var track = -1
            // Walks back from the newest segment, subtracting durations from a 12000 ms budget.
            // The first index where the budget drops below zero becomes track, and later
            // iterations change nothing. For example, five 6000 ms segments give 6000, 0, then
            // -6000, so track is 2.
            for (i in segments.size - 1 downTo 0) {
                if (track == -1) {
                    // still looking for the track
                    piledDuration -= segments[i].durationMs

                    if (piledDuration < 0) {
                        Logger2.verbose(
                            TAG,
                            "[onFirstFrame] starting track: %s url: %s",
                            segments[i].programDateTime,
                            segments[i].segmentUrl,
                        )
                        track = i
                    }
                }
            }
            // remove the tracks before the start
            for (i in 0 until track - 1) {
                // Removes track - 1 segments from the front, so track 2 drops one segment and
                // keeps the rest. If the budget never goes negative, track stays -1, the range is
                // empty and nothing is removed.
                segments.removeFirst()
                Logger2.verbose(
                    TAG,
                    "[onFirstFrame] removing track: %s, url: %s",
                    segments.first().programDateTime,
                    segments.first().segmentUrl,
                )
            }
        }

        val stringBuilder = StringBuilder()
        segments.forEach {
            stringBuilder.append("time: ${it.programDateTime} extInf: ${it.durationMs}  |  ")
        }
        Logger2.verbose(TAG, "[onFirstFrame] final tags: %s", stringBuilder)
    }

    override fun onTimelineChanged(
        manifest: Manifest,
        currentWindow: () -> Timeline.Window
    ) {
        // The task gets the tracker itself and a window supplier, so the window is only read when
        // the task runs on the scheduler.
        ReactiveUtils.runOn(scheduler, TimelineChangedTask(manifest, this, currentWindow))
    }

    /**
     * Refreshes a stored segment from a newer parse. Discontinuity, date ranges and program time
     * are replaced, but URL, duration and the notified flag are kept, so a segment that was
     * already notified is not reported again.
     */
    internal fun SegmentContentTag.updateWith(
        contentSegment: SegmentContentTag
    ) {
        isDiscontinuity = contentSegment.isDiscontinuity
        dateRanges.clear()
        dateRanges.putAll(contentSegment.dateRanges)
        programDateTime = contentSegment.programDateTime
    }

    /**
     * Placeholder with URL "N/A" and duration -1.
     */
    internal fun newContentSegment() = SegmentContentTag(
        segmentUrl = "N/A",
        dateRanges = linkedMapOf(),
        durationMs = -1L
    )

    internal fun newHeaderSegment() = SegmentHeaderTag(
        discontinuitySequenceNumber = -1
    )

    /**
     * Branches are checked in order: ad break start, ad break end, ad instance end, then program
     * start. A segment with several flags fires only the first match, and one that matches none
     * stays unnotified.
     */
    internal fun notifyEvent(segment: SegmentContentTag) {
        if (segment.notified) {
            Logger2.warn(TAG, "[notifyEvent] rejected (already notified): %s", segment)
            return
        }

        Logger2.verbose(TAG, "[notifyEvent] segment: %s", segment)

        // A break start opens the break and then its first instance; the end branch closes them in
        // reverse order.
        if (segment.isAdBreakStart) {
            val adBreakStart =
                segment.dateRanges.values.firstOrNull { it is DateRangeAdBreakStart }
            // Uses an empty id when no matching date range exists.
            val tmsId = (adBreakStart as? DateRangeAdBreakStart)?.tmsId ?: ""

            Logger2.info(TAG, "[notifyEvent] #ads; tmsId: %s, AdBreakStart: %s", tmsId, segment.segmentUrl)
            manifestEventsListener.onManifestAdBreakStart(tmsId)
            manifestEventsListener.onManifestAdInstanceStart()
            segment.notified = true
        } else if (segment.isAdBreakEnd) {
            val adBreakEnd = segment.dateRanges.values.firstOrNull { it is DateRangeAdBreakEnd }
            val tmsId = (adBreakEnd as? DateRangeAdBreakEnd)?.tmsId ?: ""

            Logger2.info(TAG, "[notifyEvent] #ads; tmsId: %s, AdBreakEnd: %s", tmsId, segment.segmentUrl)
            manifestEventsListener.onManifestAdInstanceEnd()
            manifestEventsListener.onManifestAdBreakEnd(tmsId)
            segment.notified = true
        } else if (segment.isAdInstanceEnd) {
            Logger2.info(TAG, "[notifyEvent] #ads; AdInstanceEnd: %s", segment.segmentUrl)
            // Closes the current ad instance and at once opens the next one within the same break.
            manifestEventsListener.onManifestAdInstanceEnd()
            manifestEventsListener.onManifestAdInstanceStart()
            segment.notified = true
        } else if (segment.isProgramStart) {
            val programStart = segment.dateRanges.values.firstOrNull { it is DateRangeProgramStart }
            val tmsId = (programStart as? DateRangeProgramStart)?.tmsId ?: ""

            Logger2.info(TAG, "[notifyEvent] tmsId: %s, ProgramStart: %s", tmsId, segment.programDateTime)
            manifestEventsListener.onManifestProgramStart(tmsId)
            segment.notified = true
        }
    }

    /**
     * The ticker runs only while the player is playing.
     */
    override fun onPlayerPlayingChanged(isPlaying: Boolean) = ReactiveUtils.runOn(scheduler) {
        if (isPlaying) {
            timeTicker.start()
        } else {
            timeTicker.stop()
        }
    }

    override fun onPlayerStop() = ReactiveUtils.runOn(scheduler) {
        timeTicker.stop()
    }
}
