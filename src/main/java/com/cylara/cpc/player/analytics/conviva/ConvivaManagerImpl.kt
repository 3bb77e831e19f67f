/*
 * Translates player and ad playback callbacks into calls on a Conviva gateway, so the analytics
 * session follows content state, ad breaks, ad instances, bitrate, language and errors. Every
 * callback wraps its work in `scheduler.execute`. The callbacks share three atomics: whether an ad
 * is playing, whether the last pause was a background pause, and the last reported bitrate in kbps
 * (-1 until one is sent). Ad break start and ad instance start set the ad flag and ad break end
 * clears it; while it is set, state and bitrate updates go to the ad-player gateway calls as well
 * as, or instead of, the content ones. Ad instance start waits for lazily loaded ads metadata,
 * then merges it with the ad's extensions through `createConvivaAdMetadata`.
 */
package com.cylara.cpc.player.analytics.conviva

import com.cylara.cpc.conviva.ConvivaAdBreakPayload
import com.cylara.cpc.conviva.ConvivaAdMetadata
import com.cylara.cpc.conviva.ConvivaAdPayload
import com.cylara.cpc.player.Media
import com.cylara.cpc.player.MediaFormat
import com.cylara.cpc.player.MediaLoadCompleted
import com.cylara.cpc.player.MediaLoadError
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.PlayerTracksChanged
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.ads.extension.AdExtensionConviva
import com.cylara.cpc.player.ads.extension.AdExtensionHulu
import com.cylara.cpc.player.ads.extension.AdExtensionMoat
import com.cylara.cpc.player.ads.extension.AdExtensionTracking
import com.cylara.cpc.player.ads.metadata.AdsMetadata
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.lib.logger.Logger
import com.cylara.lib.reactive.execute
import io.reactivex.Scheduler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import kotlin.text.toIntOrNull

/**
 * Implements both the ad listener and the linear player listener, so one instance sees ad and
 * content callbacks and can share its flags between them.
 */
internal class ConvivaManagerImpl(
    internal val gateway: ConvivaGateway,
    internal val scheduler: Scheduler,
    private val uiScheduler: Scheduler
) : ConvivaManager,
    AdsPlaybackListener,
    LinearPlayerListener {

    /**
     * Written by every `onPlayerPause` from its `isBackground` argument, so a later foreground
     * pause resets it to false; only `onPlayerResume` reads it and clears it.
     */
    private val isAppInBackground = AtomicBoolean(false)
    /**
     * Holds the kbps value last sent by `sendBitrate`, or `NULL` (-1) before any; ad start, ad
     * break end and background resume replay it so the newly active player gets a bitrate without
     * waiting for the next format change.
     */
    internal val lastBitrateKbps = AtomicInteger(NULL)
    /**
     * True from ad break start or ad instance start until ad break end; it decides whether state
     * and bitrate updates also target the ad player.
     */
    internal val isAdPlaying = AtomicBoolean(false)

    override fun onNextProgramAuthorized(media: Media.Linear) {
        scheduler.execute {
            // The flag is read when the scheduled block runs, not when the callback arrives, so
            // every decision in the block uses that one value.
            val isPlayingAd = isAdPlaying.get()

            // - Start a new Conviva session (if not already started)
            // - Invalidate meta-data to tell Conviva to update
            // - Send CONVIVA_PLAYER_STATE_PLAYING
            gateway.ensureSessionStarted()
            gateway.invalidateMetadata()
            gateway.setPlayerState(ConvivaPlayerState.PLAYING)
            // Handle ads
            if (isPlayingAd) {
                // During an ad, both the content and the ad player states are set to playing.
                gateway.setAdPlayerState(ConvivaPlayerState.PLAYING)
            }
        }
    }

    override fun onPlayerInitialized() {
        scheduler.execute {
            // -> Initialize new Conviva session ID
            // -> Clear meta-data
            gateway.initializeSessionId()
            gateway.invalidateMetadata()
        }
    }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) {
        scheduler.execute {
            // The session is ensured before the stream URL is set, so the URL is always sent with
            // a session in place.
            gateway.ensureSessionStarted()
            gateway.setStreamUrl(masterManifestUri)
        }
    }

    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        scheduler.execute {
            isAdPlaying.set(true)
            // Extract ConvivaAdBreakPayload field values
            val adInstance = event.adInstance
            // Extensions are looked up by class; a missing or wrongly typed entry falls back to a
            // default-constructed `AdExtensionConviva`, so `position` then comes from its
            // defaults.
            val extensionConviva = event.adInstance.extensions[AdExtensionConviva::class] as? AdExtensionConviva
                ?: AdExtensionConviva()
            // `podIndex` is the ad instance's index as text, e.g. index 2 gives "2".
            val payload = ConvivaAdBreakPayload(
                podDuration = adInstance.durationInSeconds.toString(),
                podPosition = extensionConviva.position,
                podIndex = adInstance.index.toString()
            )
            // Keyed by the ad break id, the same id that `onAdBreakEnd` passes to close the break.
            gateway.adBreakEventStart(event.adBreak.id, payload)
        }
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        scheduler.execute {
            // Set here too, so an ad instance that arrives without a preceding break start still
            // routes state and bitrate to the ad calls.
            isAdPlaying.set(true)
            // Wait until ad metadata is available before building and sending ConvivaAdPayload to Conviva
            event.lazyAdsMetadata.get(scheduler)
                .await { getMetadataResult ->
                    // Fall back to empty ads metadata if loading it failed
                    val adsMetadata = if (getMetadataResult.isSuccess) {
                        // If `getOrNull` yields null, the `?: AdsMetadata()` passed to
                        // `createConvivaAdMetadata` below still supplies an empty metadata object.
                        getMetadataResult.getOrNull()
                    } else {
                        AdsMetadata()
                    }
                    // Extract Conviva ad_instance and corresponding ad_metadata
                    val adInstance = event.adInstance
                    // Each of the four extensions falls back to a default instance, so
                    // `createConvivaAdMetadata` always receives non-null inputs.
                    val adExtensionTracking = adInstance.extensions[AdExtensionTracking::class] as? AdExtensionTracking
                        ?: AdExtensionTracking()
                    val adExtensionConviva = adInstance.extensions[AdExtensionConviva::class] as? AdExtensionConviva
                        ?: AdExtensionConviva()
                    val adExtensionMoat = adInstance.extensions[AdExtensionMoat::class] as? AdExtensionMoat
                        ?: AdExtensionMoat()
                    val adExtensionHulu = adInstance.extensions[AdExtensionHulu::class] as? AdExtensionHulu
                        ?: AdExtensionHulu()
                    val convivaAdBreakId = adExtensionConviva.breakId
                    val convivaAdPosition = adExtensionConviva.position
                    val convivaAdId = adExtensionConviva.id
                    // A non-numeric or empty sequence parses to null, which never equals
                    // `adInstance.index`, so the index warning below is logged; "3" parses to 3.
                    val convivaAdIndex = adExtensionConviva.sequence.toIntOrNull()
                    // Sanity check; both ad instance and Conviva ad instance should have same ad ID and index
                    if (adInstance.id != convivaAdId) {
                        Logger.d(TAG, "[onAdInstanceStart] #conviva; #ads; warning: adInstance.id(%s) != convivaAdId(%s)", adInstance.id, convivaAdId)
                    }
                    if (adInstance.index != convivaAdIndex) {
                        Logger.d(TAG, "[onAdInstanceStart] #conviva; #ads; warning: adInstance.index(%s) != convivaAdIndex(%s)", adInstance.index, convivaAdIndex)
                    }
                    // Build Conviva ad_metadata
                    val adMetadata = createConvivaAdMetadata(
                        adInstance.index,
                        adExtensionTracking,
                        adExtensionConviva,
                        adExtensionHulu,
                        adExtensionMoat,
                        adsMetadata ?: AdsMetadata()
                    )

                    // Extract ad payload information from event.adInstance
                    val payload = ConvivaAdPayload(
                        adBreakId = convivaAdBreakId,
                        adBreakType = convivaAdPosition,
                        adId = convivaAdId,
                        adIndex = adInstance.index,
                        adTitle = adInstance.title,
                        adDurationInSeconds = adInstance.durationInSeconds.toInt(),
                        metadata = adMetadata
                    )
                    // The event is keyed by `adInstance.id`, which matches the key
                    // `onAdInstanceEnd` uses.
                    gateway.adInstanceEventStart(adInstance.id, payload)
                    gateway.setAdPlayerState(ConvivaPlayerState.PLAYING)
                    // Replays the last known bitrate as the ad bitrate; nothing is sent while it
                    // is still -1.
                    lastBitrateKbps.get().takeIf { it != NULL }?.apply {
                        gateway.setAdBitrate(this)
                    }
                }
        }
    }

    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        scheduler.execute {
            // The ad flag stays set here; only the end of the break clears it.
            gateway.adInstanceEventEnd(event.adInstance.id)
        }
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        scheduler.execute {
            // Order matters: the flag is cleared, the break is closed, the ad player is stopped
            // and content is set playing before the stored bitrate is re-sent as content bitrate.
            isAdPlaying.set(false)
            gateway.adBreakEventEnd(event.adBreak.id)
            gateway.setAdPlayerState(ConvivaPlayerState.STOPPED)
            gateway.setPlayerState(ConvivaPlayerState.PLAYING)
            lastBitrateKbps.get().takeIf { it != NULL }?.apply {
                // Update the bitrate of the content
                gateway.setBitrate(this)
            }
        }
    }

    override fun onPlayerPause(isBackground: Boolean) {
        scheduler.execute {
            val isPlayingAd = isAdPlaying.get()
            gateway.setPlayerState(ConvivaPlayerState.PAUSED)
            if (isPlayingAd) {
                gateway.setAdPlayerState(ConvivaPlayerState.PAUSED)
            }
            gateway.reportPlayerPause(isBackground)
            // Stored after reporting so that the next `onPlayerResume` knows whether to re-assert
            // states and bitrate.
            isAppInBackground.set(isBackground)
        }
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        scheduler.execute {
            val isPlayingAd = isAdPlaying.get()
            val wasInBackground = isAppInBackground.get()
            // Log playback resume
            gateway.reportPlayerResume()
            // Only a resume after a background pause re-sends states and bitrate; after a
            // foreground pause just the resume is reported. Metadata is invalidated only when
            // content, not an ad, is playing.
            if (wasInBackground) {
                if (!isPlayingAd) {
                    gateway.invalidateMetadata()
                }
                gateway.setPlayerState(ConvivaPlayerState.PLAYING)
                if (isPlayingAd) {
                    gateway.setAdPlayerState(ConvivaPlayerState.PLAYING)
                }
                lastBitrateKbps.get().takeIf { it != NULL }?.apply {
                    if (isPlayingAd) {
                        gateway.setAdBitrate(this)
                    } else {
                        gateway.setBitrate(this)
                    }
                }
                // Reset so a second resume without a new background pause takes the short path.
                isAppInBackground.set(false)
            }
        }
    }

    /**
     * Stop sets stopped states before ending the session; `isAdPlaying` is left as it is.
     */
    override fun onPlayerStop() {
        scheduler.execute {
            val isPlayingAd = isAdPlaying.get()
            gateway.setPlayerState(ConvivaPlayerState.STOPPED)
            if (isPlayingAd) {
                gateway.setAdPlayerState(ConvivaPlayerState.STOPPED)
            }
            // Stop Conviva session
            gateway.endSession()
        }
    }

    override fun onPlayerRelease() {
        scheduler.execute {
            // Stop Conviva session
            gateway.endSession()
        }
    }

    override fun onPlayerSeek(time: Float) {
        scheduler.execute {
            // update Conviva when user seeks
            gateway.seek(time.roundToInt())
        }
    }

    override fun onPlayerError(error: PlayerError) {
        scheduler.execute {
            Logger.e(TAG, "[onPlayerError] #conviva; error: %s", error)
            gateway.reportPlayerError(error.cause)
        }
    }

    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        scheduler.execute {
            val isPlayingAd = isAdPlaying.get()

            // Only the switch to playing acts; a switch to not playing sends nothing here. Unlike
            // other callbacks, during an ad only the ad player state is set.
            if (isPlaying) {
                gateway.ensureSessionStarted()

                if (isPlayingAd) {
                    gateway.setAdPlayerState(ConvivaPlayerState.PLAYING)
                } else {
                    gateway.setPlayerState(ConvivaPlayerState.PLAYING)
                }
            }
        }
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        scheduler.execute {
            val isPlayingAd = isAdPlaying.get()
            // Only the start of buffering is reported; the return to playing arrives through
            // `onPlayerPlayingChanged`.
            if (isBuffering) {
                gateway.setPlayerState(ConvivaPlayerState.BUFFERING)
                if (isPlayingAd) {
                    gateway.setAdPlayerState(ConvivaPlayerState.BUFFERING)
                }
            }
        }
    }

    override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) {
        scheduler.execute {
            // Destructures the first two components of `PlayerTracksChanged` as audio and video,
            // in that order.
            val (audio, video) = tracksChanged
            gateway.setLanguage(audio.name, video.name)
        }
    }

    override fun onPlayerDownstreamFormatChanged(trackFormat: MediaFormat) {
        scheduler.execute {
            // A format without a bitrate sends nothing.
            trackFormat.bitrate?.apply {
                sendBitrate(this)
            }
        }
    }

    override fun onMediaSourceLoadCompleted(completed: MediaLoadCompleted) {
        scheduler.execute {
            completed.trackFormat?.bitrate?.apply {
                sendBitrate(this)
            }
        }
    }

    override fun onMediaSourceLoadError(error: MediaLoadError) {
        scheduler.execute {
            Logger.e(TAG, "[onMediaSourceLoadError] #ads; error: %s", error)
            gateway.reportMediaLoadError(error.toString())
        }
    }

    /**
     * Any bitrate updates that occur during an ad (standalone) or ad break are sent to Conviva as an ad bitrate.
     * To remain in sync with Conviva, the player's internal representation of bitrate is converted to kbps.
     * Additionally, if the bitrate has not changed since the previous report, then the bitrate is not reported
     * to Conviva.
     */
    internal fun sendBitrate(bitrate: Int) {
        // Integer division truncates, e.g. 2,499,999 bps gives 2499 kbps. If the result equals the
        // stored value nothing is sent: with 2499 stored, 2,499,500 bps is skipped, while
        // 3,000,000 bps sends 3000.
        val bitrateKbps = bitrate / 1000
        val isAutoBitrate = lastBitrateKbps.get() == bitrateKbps
        if (isAutoBitrate) {
            return
        }
        val isPlayingAd = isAdPlaying.get()
        if (isPlayingAd) {
            // Update the bitrate of the ad
            gateway.setAdBitrate(bitrateKbps)
        } else {
            // Update the bitrate of the content
            gateway.setBitrate(bitrateKbps)
        }
        // Stored only after a send, so the value replayed elsewhere is always the last one
        // reported.
        lastBitrateKbps.set(bitrateKbps)
    }
}

private const val TAG = "ConvivaManager"
/**
 * Sentinel for `lastBitrateKbps` meaning no bitrate yet; a real bitrate under 1000 bps becomes 0
 * kbps, not -1, so it cannot be mistaken for the sentinel.
 */
private const val NULL = -1

/*
    INPUT: AdExtensionConviva, AdExtensionTracking, AdExtensionHulu, AdExtensionMoat, AdsMetadata
    OUTPUT: ConvivaAdMetadata.
    LOGIC: take different input and add to Conviva Meta Data; empty values fall back to the other inputs.
 */

private fun createConvivaAdMetadata(
    adIndex: Int,
    extTracking: AdExtensionTracking,
    extConviva: AdExtensionConviva,
    extHulu: AdExtensionHulu,
    extMoat: AdExtensionMoat,
    adsMetadata: AdsMetadata
) = with(extConviva) {
    // Arguments are positional, so their order must match the `ConvivaAdMetadata` constructor.
    // Each `ifEmpty` uses the next source only when the earlier value is an empty string, and null
    // metadata fields become "". For example, an empty `renditionID` with `moatRID` "r1" yields
    // "r1", and only if both are empty is `mrmCreativeRenditionID` used. `position` is passed
    // twice, raw and with an `adUnit` fallback, and the creative id expression fills both the
    // fifth and the last slot.
    ConvivaAdMetadata(
        id.ifEmpty { adsMetadata.mrmAdUnitID ?: "" },
        position,
        mediaFileApiFramework,
        extTracking.creativeSequence.ifEmpty { adIndex.toString() },
        extConviva.creativeId.ifEmpty { extHulu.creativeId },

        extConviva.creativeName.ifEmpty { extHulu.creativeName },
        breakId,
        advertiser.ifEmpty { adsMetadata.advertiserName ?: "" },
        advertiserCategory,
        advertiserId,

        campaignName.ifEmpty { extHulu.campaignName },
        sitesection.ifEmpty { adsMetadata.siteSectionName ?: "" },
        vcid2,
        prof,
        csid,

        renditionID.ifEmpty { extMoat.moatRID }.ifEmpty { adsMetadata.mrmCreativeRenditionID ?: "" },
        extHulu.placementId,
        extHulu.placementName,
        extHulu.campaignId.ifEmpty { adsMetadata.mrmCampaignID ?: "" },
        adsMetadata.resellerName ?: "",

        adNetworkID.ifEmpty { adsMetadata.mrmResellerID ?: "" },
        adsMetadata.thirdPartyTagProvider ?: "",
        position.ifEmpty { adsMetadata.adUnit ?: "" },
        extMoat.moatSection.ifEmpty { adsMetadata.mrmSiteSectionID ?: "" },
        extTracking.adSystem,

        extTracking.vastAdId,
        extConviva.creativeId.ifEmpty { extHulu.creativeId }
    )
}
