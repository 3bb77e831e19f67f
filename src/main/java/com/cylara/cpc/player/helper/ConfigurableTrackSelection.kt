/*
 * Limits ExoPlayer's adaptive track choice to a fixed bitrate cap while leaving the rest of
 * AdaptiveTrackSelection's switching logic in place. The nested Factory holds the tuning values
 * together with the cap, and the base factory calls its createAdaptiveTrackSelection to build a
 * ConfigurableTrackSelection carrying them. When the base class decides which track fits, it asks
 * canSelectFormat with the bandwidth it estimates. The override lowers that bandwidth to the cap
 * first, so a faster network never leads to a track above it.
 */
package com.cylara.cpc.player.helper

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.google.common.collect.ImmutableList
import kotlin.math.min

/**
 * Applies an absolute limit to the quality selection criteria
 */
class ConfigurableTrackSelection : AdaptiveTrackSelection {
    /**
     * Ceiling applied to effectiveBitrate in canSelectFormat; Long.MAX_VALUE leaves the base
     * decision unchanged.
     */
    private val maxBitrate: Long

    /**
     * Because maxBitrate comes last and has no default, every generated Java overload still
     * requires it, and Kotlin callers that rely on the defaults must pass it by name; the type is
     * fixed to TYPE_UNSET and adaptationCheckpoints to an empty list.
     */
    @JvmOverloads
    constructor(
        group: TrackGroup,
        tracks: IntArray,
        bandwidthMeter: BandwidthMeter,
        minDurationForQualityIncreaseMs: Long = 10_000L,
        maxDurationForQualityDecreaseMs: Long = 25_000L,
        minDurationToRetainAfterDiscardMs: Long = 25_000L,
        bandwidthFraction: Float = 0.75f,
        bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.75f,
        minTimeBetweenBufferReevaluationMs: Long = 2_000L,
        clock: Clock = Clock.DEFAULT,
        maxBitrate: Long
    ) : super(
        /* group = */ group,
        /* tracks = */ tracks,
        /* type = */ TrackSelection.TYPE_UNSET,
        /* bandwidthMeter = */ bandwidthMeter,
        /* minDurationForQualityIncreaseMs = */ minDurationForQualityIncreaseMs,
        /* maxDurationForQualityDecreaseMs = */ maxDurationForQualityDecreaseMs,
        /* minDurationToRetainAfterDiscardMs = */ minDurationToRetainAfterDiscardMs,
        /* bandwidthFraction = */ bandwidthFraction,
        /* bufferedFractionToLiveEdgeForQualityIncrease = */ bufferedFractionToLiveEdgeForQualityIncrease,
        /* adaptationCheckpoints = */ ImmutableList.of(),
        /* clock = */ clock
    ) {
        this.maxBitrate = maxBitrate
    }

    /**
     * The base rule accepts a track when trackBitrate is at most effectiveBitrate, so clamping the
     * bandwidth adds the cap to that rule. Example: with maxBitrate 1_296_000 and effectiveBitrate
     * 4_000_000, the comparison uses 1_296_000, so a 2_000_000 track is rejected and a 1_000_000
     * track is accepted.
     */
    override fun canSelectFormat(
        format: Format,
        trackBitrate: Int,
        effectiveBitrate: Long
    ): Boolean {
        return super.canSelectFormat(
            /* format = */ format,
            /* trackBitrate = */ trackBitrate,
            /* effectiveBitrate = */ min(maxBitrate, effectiveBitrate)
        )
    }

    /**
     * Stores the cap next to the base tuning values so each selection it creates receives the same
     * settings.
     */
    class Factory : AdaptiveTrackSelection.Factory {
        private val maxBitrate: Long
        /**
         * The duration settings are Int to match the base factory constructor and are widened with
         * toLong for each selection.
         */
        private val minDurationForQualityIncreaseMs: Int
        private val maxDurationForQualityDecreaseMs: Int
        private val minDurationToRetainAfterDiscardMs: Int
        private val bandwidthFraction: Float
        private val bufferedFractionToLiveEdgeForQualityIncrease: Float
        private val minTimeBetweenBufferReevaluationMs: Long
        private val clock: Clock

        @JvmOverloads
        constructor(
            bandwidthMeter: BandwidthMeter,
            minDurationForQualityIncreaseMs: Int = 10_000,
            maxDurationForQualityDecreaseMs: Int = 25_000,
            minDurationToRetainAfterDiscardMs: Int = 25_000,
            bandwidthFraction: Float = 0.75f,
            bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.75f,
            minTimeBetweenBufferReevaluationMs: Long = 2_000L,
            clock: Clock = Clock.DEFAULT,
            maxBitrate: Long
        ) : super(
            /* minDurationForQualityIncreaseMs = */ minDurationForQualityIncreaseMs,
            /* maxDurationForQualityDecreaseMs = */ maxDurationForQualityDecreaseMs,
            /* minDurationToRetainAfterDiscardMs = */ minDurationToRetainAfterDiscardMs,
            /* bandwidthFraction = */ bandwidthFraction,
            /* bufferedFractionToLiveEdgeForQualityIncrease = */ bufferedFractionToLiveEdgeForQualityIncrease,
            /* clock = */ clock
        ) {
            // Values already given to super are kept again here because
            // createAdaptiveTrackSelection forwards them from these fields.
            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs
            this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs
            this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs
            this.bandwidthFraction = bandwidthFraction
            this.bufferedFractionToLiveEdgeForQualityIncrease =
                bufferedFractionToLiveEdgeForQualityIncrease
            this.minTimeBetweenBufferReevaluationMs = minTimeBetweenBufferReevaluationMs
            this.clock = clock
            this.maxBitrate = maxBitrate
        }

        /**
         * Only group, tracks and bandwidthMeter come from the caller; all other settings,
         * including the cap, come from this factory's fields.
         */
        override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>
        ): AdaptiveTrackSelection {
            return ConfigurableTrackSelection(
                /* group = */ group,
                /* tracks = */ tracks,
                /* bandwidthMeter = */ bandwidthMeter,
                /* minDurationForQualityIncreaseMs = */ minDurationForQualityIncreaseMs.toLong(),
                /* maxDurationForQualityDecreaseMs = */ maxDurationForQualityDecreaseMs.toLong(),
                /* minDurationToRetainAfterDiscardMs = */ minDurationToRetainAfterDiscardMs.toLong(),
                /* bandwidthFraction = */ bandwidthFraction,
                /* bufferedFractionToLiveEdgeForQualityIncrease = */ bufferedFractionToLiveEdgeForQualityIncrease,
                /* minTimeBetweenBufferReevaluationMs = */ minTimeBetweenBufferReevaluationMs,
                /* clock = */ clock,
                /* maxBitrate = */ maxBitrate
            )
        }
    }
}
