/*
 * Turns player and ad callbacks into calls on a NielsenTracking instance. The three setters store
 * the tracker, global config and media item in mutable fields, and every callback reads those
 * fields when it runs. A callback that arrives while the tracker is null is logged and then
 * dropped. Tracking metadata is built with mapMetadata from the current media item and the Nielsen
 * DCR config when playback or the next program starts, so setGlobalConfig and setMediaItem must be
 * called first for their values to take effect.
 */
package com.cylara.cpc.player.analytics.nielsen

import com.cylara.cpc.core.config.GlobalConfig
import com.cylara.cpc.core.config.Nielsen
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.nielsen.NielsenContentType
import com.cylara.cpc.core.nielsen.NielsenTracking
import com.cylara.cpc.core.nielsen.mapMetadata
import com.cylara.cpc.player.ads.stringify
import com.cylara.cpc.player.AccessFailed
import com.cylara.cpc.player.Media
import com.cylara.cpc.player.MediaLoadError
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.PlayerMetadata
import com.cylara.cpc.player.PlayerTracksChanged
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.lib.logger.Logger2
import java.util.concurrent.atomic.AtomicLong

internal class NielsenManagerImpl : LinearPlayerListener, AdsPlaybackListener, NielsenManager {

    private var nielsenTracking: NielsenTracking? = null
    private var globalConfig: GlobalConfig? = null
    private var mediaItem: CPMediaItem? = null

    private val programStartTimeInMs = AtomicLong()

    override fun setNielsenTracking(nielsenTracking: NielsenTracking?) {
        Logger2.debug(TAG, "[setNielsenTracking] #nielsen; nielsenTracking: %s", nielsenTracking)
        this.nielsenTracking = nielsenTracking
    }

    override fun setGlobalConfig(globalConfig: GlobalConfig?) {
        Logger2.debug(TAG, "[setGlobalConfig] #nielsen; globalConfig: %s", globalConfig)
        this.globalConfig = globalConfig
    }

    override fun setMediaItem(mediaItem: CPMediaItem?) {
        Logger2.debug(TAG, "[setMediaItem] #nielsen; mediaItem: %s", mediaItem)
        this.mediaItem = mediaItem
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.debug(
            TAG,
            "[onAdInstanceStart] #nielsen; secondsElapsed: %s, adBreakType: %s",
            secondsElapsed,
            event.adBreak.type
        )
        // An ad start is reported as an Ad content type, labelled with the stringified break type
        // and keyed by the ad instance id.
        nielsenTracking?.onAdInstanceStart(
            NielsenContentType.Ad(event.adBreak.type.stringify()),
            event.adInstance.id
        )
    }

    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.debug(TAG, "[onAdInstanceEnd] #nielsen; secondsElapsed: %s", secondsElapsed)
        nielsenTracking?.onAdInstanceComplete()
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.debug(TAG, "[onAdInstanceEnd] #nielsen; secondsElapsed: %s", secondsElapsed)
        nielsenTracking?.onAdBreakComplete()
    }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) {
        Logger2.debug(TAG, "[onPlayerPlay] #nielsen; media: %s", media)
        // Only linear media carries a program start time; for any other media the previous value
        // stays in place.
        if (media is Media.Linear) {
            programStartTimeInMs.set(media.startTime)
        }
        // With no global config or no nielsenDCR entry, a default Nielsen() is used and a warning
        // is logged, so metadata is still mapped and tracking still starts.
        val nielsen = globalConfig?.nielsenDCR ?: Nielsen().also {
            Logger2.warn(TAG, "[onPlayerRenderedFirstFrame] #nielsen; no nielsen config found")
        }
        mapMetadata(mediaItem, nielsen)
            .also { nielsenTracking?.start(it) }
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        Logger2.debug(TAG, "[onNextProgramAuthorized] #nielsen; media: %s", media)
        programStartTimeInMs.set(media.startTime)

        val nielsen = globalConfig?.nielsenDCR ?: Nielsen().also {
            Logger2.warn(TAG, "[onNextProgramAuthorized] #nielsen; no nielsen config found")
        }
        // At a program boundary the tracker is completed for the old program before it starts with
        // new metadata; both steps reuse the stored mediaItem, since this callback changes only
        // the start time.
        mapMetadata(mediaItem, nielsen)
            .also { metadata ->

                nielsenTracking?.complete()
                nielsenTracking?.start(metadata)
            }
    }

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        Logger2.debug(TAG, "[onPlayerRenderedFirstFrame] #nielsen; timeInfo: %s", timeInfo)
    }

    override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) {
        Logger2.debug(TAG, "[onPlayerTracksChanged] #nielsen; tracksChanged: %s", tracksChanged)
        // Each ID3 tag is sent in list order; an empty list sends nothing.
        tracksChanged.id3Tags.forEach { id3Tag ->
            nielsenTracking?.sendId3tag(id3Tag)
        }
    }

    override fun onPlayerMetadata(metadata: PlayerMetadata) {
        Logger2.debug(TAG, "[onPlayerMetadata] #nielsen; metadata: %s", metadata)
        metadata.id3Tags.forEach { id3Tag ->
            nielsenTracking?.sendId3tag(id3Tag)
        }
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        Logger2.debug(TAG, "[onPlayerBufferingChanged] #nielsen; isBuffering: %s", isBuffering)
        if (isBuffering) {
            nielsenTracking?.bufferStart()
        } else {
            nielsenTracking?.bufferComplete()
        }
    }

    override fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {
        // Integer division truncates to whole seconds, e.g. 61_999 ms gives 61; the other tick
        // arguments are ignored.
        val positionInSeconds = currentPlayheadTimeInMs / 1000
        nielsenTracking?.playheadPosition(positionInSeconds)
    }

    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        Logger2.debug(TAG, "[onPlayerPlayingChanged] #nielsen; isPlaying: %s", isPlaying)
        // Only the change to playing is reported; a false value sends nothing, because pausing
        // goes through onPlayerPause instead.
        if (isPlaying) {
            nielsenTracking?.playing()
        }
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        Logger2.debug(TAG, "[onPlayerResume] #nielsen; fromBackground: %s", fromBackground)
        nielsenTracking?.resume()
    }

    override fun onPlayerPause(isBackground: Boolean) {
        Logger2.debug(TAG, "[onPlayerPause] #nielsen; isBackground: %s", isBackground)
        nielsenTracking?.pause()
    }

    override fun onPlayerStop() {
        Logger2.debug(TAG, "[onPlayerStop] #nielsen; no args")
        // Stopping clears the tracker's data rather than completing the session.
        nielsenTracking?.clearData()
    }

    override fun onPlayerAccessFailed(accessFailed: AccessFailed) {
        Logger2.error(TAG, "[onPlayerAccessFailed] #nielsen; accessFailed: %s", accessFailed)
        // Access failures, media load errors and player errors all map to the same error() call,
        // so the tracker cannot tell them apart.
        nielsenTracking?.error()
    }

    override fun onMediaSourceLoadError(error: MediaLoadError) {
        Logger2.error(TAG, "[onMediaSourceLoadError] #nielsen; error: %s", error)
        nielsenTracking?.error()
    }

    override fun onPlayerError(error: PlayerError) {
        Logger2.error(TAG, "[onPlayerError] #nielsen; error: %s", error)
        nielsenTracking?.error()
    }
}

private const val TAG = "Nielsen-Manager"
