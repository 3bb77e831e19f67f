/*
 * Turns SCTE-35 cues from the player store into outbound player events. One subscription keeps the
 * store's list of splices and, when the list has a program start, builds a program start event
 * that records whether the playhead sits inside a paired ad break. The other reacts once per new
 * HLS segment: it first sends that pending program start, at most once, and then decodes each
 * SCTE-35 tag in the segment into typed events. The two paths share programStartMessage,
 * programStartEvent and programStartSent, so a program start is only sent after a splice update
 * with one has been seen, or when a segment tag carries one first.
 */
package com.solroria.adinsertion.components.scte35

import com.solroria.adinsertion.events.PlayerWarningEvent
import com.solroria.adinsertion.events.SCTEMessageStartedEvent
import com.solroria.adinsertion.events.ScteBreakEndEvent
import com.solroria.adinsertion.events.ScteBreakStartEvent
import com.solroria.adinsertion.events.ScteChapterEndEvent
import com.solroria.adinsertion.events.ScteChapterStartEvent
import com.solroria.adinsertion.events.ScteProgramEndEvent
import com.solroria.adinsertion.events.ScteProgramStartEvent
import com.solroria.adinsertion.exoplayer.model.ScteEvent
import com.solroria.adinsertion.exoplayer.util.TimeUtils
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.adinsertion.store.actions.SCTEMessageStartedAction
import com.solroria.adinsertion.store.models.ExoPlayerHlsSegmentData
import com.solroria.adinsertion.store.models.ExoPlayerTimeInfo
import com.solroria.androidadinsertion.model.FragmentTag
import com.solroria.androidadinsertion.util.ScteIdParser
import com.solroria.androidadinsertion.util.ScteTagInfo
import com.solroria.scte35.Decoder
import com.solroria.scte35.SCTE35
import com.solroria.scte35.SegmentationType
import com.solroria.scte35.SpliceDescriptor
import com.solroria.scte35.SpliceInfoSection

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Predicate
import timber.log.Timber

/**
 * Both store subscriptions start in the constructor, so the tracker is live as soon as it is built
 * and stays so until dispose() clears them.
 */
class SCTETracker(private val store: PlayerStateStore) : Disposable {
    private val tracker: CompositeDisposable = CompositeDisposable()
    /**
     * Only read where programStartEvent exists or a program start was just found, and both happen
     * after this is assigned.
     */
    private lateinit var programStartMessage: ScteTagInfo
    /**
     * Only ever set to true, so a program start event goes out at most once per tracker.
     */
    private var programStartSent: Boolean = false
    /**
     * Rebuilt on every splice update that holds a program start, so the latest list decides the
     * ad-break flag before it is sent.
     */
    private var programStartEvent: ScteProgramStartEvent? = null
    private var pendingMessages = emptyList<ScteTagInfo>()

    init {
        // distinctUntilChanged skips re-scanning when an update carries an equal splice list.
        val pendingMessageObservable = store
                .updatesTo { it.splices }
                .distinctUntilChanged()
                .subscribe(this::updatePendingMessages)

        tracker.add(pendingMessageObservable)

        // Only consecutive updates are compared by segment URL, so returning to an earlier segment
        // later processes its tags again.
        val spliceObservable = store.updatesTo { it.segmentData }
                .filter(Predicate<ExoPlayerHlsSegmentData> { it.currentSegment != null })
                // Only react once per segment
                .distinctUntilChanged(BiPredicate<ExoPlayerHlsSegmentData, ExoPlayerHlsSegmentData> { prev, cur ->
                    prev.currentSegment.segment.url == cur.currentSegment.segment.url
                })
                .map { it.currentSegment.segment.tags }
                .subscribe(this::process)

        tracker.add(spliceObservable)
    }


    // B: region Overrides
    override fun dispose() = tracker.dispose()
    override fun isDisposed(): Boolean = tracker.isDisposed
    // E: region Overrides

    // B: region Private
    private fun updatePendingMessages(splices: List<ScteTagInfo>) {
        pendingMessages = splices
        checkProgramStart()
    }

    private fun checkProgramStart() {
        // Without a playhead time nothing is rebuilt and any earlier programStartEvent is kept.
        val currentTime = getCurrentTime() ?: return
        // Puts the playhead in milliseconds to compare with splice start times, e.g. 12.5 s
        // becomes 12500.
        val millisTime = currentTime * 1000

            val starts = mutableListOf<ScteTagInfo>()
        val ends = mutableListOf<ScteTagInfo>()
        var hasProgramStart = false

        pendingMessages.forEach {
            // The tag's type property picks which descriptor of the splice is used;
            // non-segmentation descriptors are ignored here.
            val descriptor = ScteIdParser.getCorrectDescriptor(it.splice, ScteIdParser.findTagProperty(it.tag, ScteIdParser.TYPE_REGEX))
            if (!(descriptor is SpliceDescriptor.Segmentation)) {
                return@forEach
            }

            // A segmentation with no type is skipped rather than treated as unknown.
            when (descriptor.segmentationType ?: return@forEach) {
                SegmentationType.BreakStart -> starts.add(it)
                SegmentationType.BreakEnd -> ends.add(it)
                SegmentationType.ProgramStart -> {
                    hasProgramStart = true
                    // With several program starts in the list, the last one wins.
                    programStartMessage = it
                }
                else -> {}
            }
        }

        // Starts and ends pair by position, and extras are dropped: three starts and two ends give
        // two breaks.
        val breaks = starts.zip(ends)

        // Breaks are only checked when a program start exists, because the result is stored only
        // on that start's event.
        if (!hasProgramStart) { return }

        findPlayheadInAdBreak(breaks, millisTime)
    }

    /**
     * A break counts if the playhead lies in the inclusive range between its start and end start
     * times, e.g. 10000..40000 contains 12500; a null playhead never counts.
     */
    private fun findPlayheadInAdBreak(breakStartEndPairs: List<Pair<ScteTagInfo, ScteTagInfo>>, playhead: Float?) {
        val isInAdBreak = breakStartEndPairs.any { (first, second) ->
            (first.startTime.toFloat()..second.startTime.toFloat()).let { playhead != null && it.contains(playhead) }
        }

        programStartEvent = ScteProgramStartEvent.create(createEventData(programStartMessage.splice, programStartMessage.tag, isInAdBreak))
    }

    private fun process(tags: List<String>) {
        // The pending program start goes out before this segment's own tags, so it precedes any
        // break or chapter event they produce.
        if (!programStartSent) {
            programStartEvent?.let { event ->
                store.dispatchOutboundEvent(event)
                dispatchSpliceEvents(programStartMessage.splice)

                this.programStartSent = true
            }
        }

        tags
            .filter { it.contains(FragmentTag.SCTE35.tag) }
            .forEach {
                // Tags whose cue does not decode to a splice section are skipped silently.
                val section = spliceFrom(it) ?: return@forEach
                val descriptor = ScteIdParser.getCorrectDescriptor(section, ScteIdParser.findTagProperty(it, ScteIdParser.TYPE_REGEX)) ?: run {
                    return@forEach
                }

                when (descriptor) {
                    is SpliceDescriptor.Segmentation -> when (descriptor.segmentationType) {
                        // These types only update the store and send the generic message event,
                        // with no typed event.
                        SegmentationType.OpeningCreditStart, SegmentationType.OpeningCreditEnd,
                        SegmentationType.ClosingCreditStart, SegmentationType.ClosingCreditEnd,
                        SegmentationType.ProviderAdvertisementStart, SegmentationType.ProviderAdvertisementEnd,
                        SegmentationType.DistributorAdvertisementStart, SegmentationType.DistributorAdvertisementEnd,
                        SegmentationType.ProviderPlacementOpportunityStart, SegmentationType.ProviderPlacementOpportunityEnd,
                        SegmentationType.DistributorPlacementOpportunityStart, SegmentationType.DistributorPlacementOpportunityEnd,
                        SegmentationType.NetworkStart, SegmentationType.NetworkEnd, SegmentationType.ProgramBreakaway -> dispatchSpliceEvents(section)
                        SegmentationType.ProgramStart -> {
                            // Sends a program start found in segment tags only while the pending
                            // one has not been sent. This also sets programStartSent.
                            if (!programStartSent) {
                                store.dispatchOutboundEvent(ScteProgramStartEvent.create(createEventData(section, it)))
                                dispatchSpliceEvents(section)
                                this.programStartSent = true
                            }
                        }
                        // Each typed event is sent first and the generic splice action and event
                        // follow it.
                        SegmentationType.ChapterStart -> store.dispatchOutboundEvent(ScteChapterStartEvent.create(createEventData(section, it))).also { dispatchSpliceEvents(section) }
                        SegmentationType.ChapterEnd -> store.dispatchOutboundEvent(ScteChapterEndEvent.create(createEventData(section, it))).also { dispatchSpliceEvents(section) }
                        SegmentationType.BreakStart -> store.dispatchOutboundEvent(ScteBreakStartEvent.create(createEventData(section, it))).also { dispatchSpliceEvents(section) }
                        SegmentationType.BreakEnd -> store.dispatchOutboundEvent(ScteBreakEndEvent.create(createEventData(section, it))).also { dispatchSpliceEvents(section) }
                        SegmentationType.ProgramEnd -> store.dispatchOutboundEvent(ScteProgramEndEvent.create(createEventData(section, it))).also { dispatchSpliceEvents(section) }
                        SegmentationType.ContentIdentification -> dispatchSpliceEvents(section)

                        else -> {
                            val msg = "Received out-of-spec segmentation: ${descriptor.segmentationType?.name}."
                            Timber.w(msg)
                            store.dispatchOutboundEvent(PlayerWarningEvent(msg))
                        }
                    }
                    else -> {
                        val msg = "Received out-of-spec splice descriptor: ${descriptor::class.java.name}."
                        Timber.w(msg)
                        store.dispatchOutboundEvent(PlayerWarningEvent(msg))
                    }
                }
            }
    }

    // Decodes the base64 value of the tag's CUE="..." attribute
    private fun spliceFrom(tag: String): SpliceInfoSection? {
        // The cue runs from just after the opening quote of CUE=" up to the next quote.
        val base64Cue = tag.substring(tag.indexOf("CUE=\"") + 5, tag.indexOf('"', tag.indexOf("CUE=\"") + 5))
        val decoded = Decoder.base64Decoder(base64Cue)
        return decoded.spliceInfoSection
    }

    /**
     * isInAdBreak stays false for events built from segment tags; only the pending program start
     * computes it.
     */
    private fun createEventData(splice: SpliceInfoSection, tag: String, isInAdBreak: Boolean = false): ScteEvent {
        // Requires the descriptor chosen by the tag's type to be a segmentation descriptor, or the cast throws.
        val segmentationDescriptor = ScteIdParser.getCorrectDescriptor(splice, ScteIdParser.findTagProperty(tag, ScteIdParser.TYPE_REGEX)) as SpliceDescriptor.Segmentation

        val upidAssetId = ScteIdParser.extractUpidData(segmentationDescriptor)
        val assetId = upidAssetId?.assetId
        // The CAID comes from the UPID first, and only otherwise from the tag's own property,
        // decoded.
        val caid = upidAssetId?.caid ?: ScteIdParser.extractCaid(tag)?.let { ScteIdParser.decodeCaid(it) }
        val segmentationEventID = segmentationDescriptor.segmentationType?.id
        // Duration is in clock ticks, so dividing by the clock frequency gives seconds; at 90 kHz,
        // 2,700,000 ticks give 30 s.
        val duration = segmentationDescriptor.duration?.let { it.toFloat() / SCTE35.ClockFrequency }
        val segmentId = ScteIdParser.findTagProperty(tag, ScteIdParser.ID_REGEX)

        // The event time is the playhead in seconds when the event is built, and is null if the
        // player has no time yet.
        return ScteEvent(getCurrentTime(), isInAdBreak, assetId, caid, duration, segmentId, splice, segmentationEventID)
    }

    private fun getCurrentTime(): Float? {
        // The content player info is cast to ExoPlayerTimeInfo, and a null time gives null.
        val time = (store.getOnce { it.contentPlayerInfo } as ExoPlayerTimeInfo).time ?: return null
        return TimeUtils.millisToSecondsAsFloat(time)
    }

    /**
     * The action updates store state and the event goes to outside listeners; both carry the same
     * section.
     */
    private fun dispatchSpliceEvents(splice: SpliceInfoSection) {
        store.dispatch(SCTEMessageStartedAction(splice))
        store.dispatchOutboundEvent(SCTEMessageStartedEvent(splice))
    }
}
