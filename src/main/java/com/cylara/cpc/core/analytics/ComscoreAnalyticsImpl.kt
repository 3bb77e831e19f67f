/*
 * Forwards player and ad lifecycle callbacks to a CPComscoreController that initialize creates
 * together with the current media item. Until initialize runs, every controller call is skipped
 * through safe calls. Content metadata carries the item's asset length in milliseconds, or "*null"
 * when it is missing or zero. Each ad instance start replaces it with ad metadata built from the
 * ad's duration and extensions, and ad break end restores the content metadata before content
 * playback starts again.
 */
package com.cylara.cpc.core.analytics

import com.cylara.cpc.core.config.Comscore
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.player.Media
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.extension.AdExtensionComscore
import com.cylara.cpc.player.ads.extension.AdExtensionConviva
import com.cylara.cpc.player.ads.extension.AdExtensionHulu
import com.cylara.cpc.player.linear.NextProgramStart
import com.cylara.lib.logger.Logger2

class ComscoreAnalyticsImpl : ComscoreAnalytics {

    /**
     * Null until initialize runs, so each callback below does nothing before then.
     */
    private var comscore: CPComscoreController? = null
    /**
     * Holds the item last passed to initialize or updateMetadata. onAdInstanceStart and
     * onAdBreakEnd reuse it to send metadata again.
     */
    private var mediaItem: CPMediaItem? = null

    init {
        Logger2.d(TAG, "<init> #comscore; comscore: %s, mediaItem: %s", comscore, mediaItem)
        comscore?.comscoreMetadata("Live", mediaItem, "*null", false, null)
    }

    override fun initialize(config: Comscore?, mediaItem: CPMediaItem?) {
        Logger2.d(TAG, "[init] #comscore; mediaItem: %s, config: %s", mediaItem, config)

        // Each call builds a new controller, and the previous one is replaced without any further
        // calls on it.
        val comscore = CPComscoreController(config)
        val assetLength = mediaItem?.playerAnalytics?.comscore?.assetLengthInMs ?: 0L
        // A missing or zero length becomes "*null". For example, 0 gives "*null" and 1800000 gives
        // "1800000".
        val assetLengthString = if (assetLength == 0L) "*null" else assetLength.toString()

        comscore.comscoreMetadata("Live", mediaItem, assetLengthString, false, null)

        // Both fields are stored only after metadata has been sent on the new controller.
        this.comscore = comscore
        this.mediaItem = mediaItem
    }

    override fun updateMetadata(mediaItem: CPMediaItem) {
        Logger2.d(TAG, "[updateMetadata] #comscore; mediaItem: %s", mediaItem)

        this.mediaItem = mediaItem
        val assetLength = mediaItem.playerAnalytics?.comscore?.assetLengthInMs ?: 0L
        val assetLengthString = if (assetLength == 0L) "*null" else assetLength.toString()
        // If initialize has not run, the item is still stored, but nothing is sent.
        comscore?.comscoreMetadata("Live", mediaItem, assetLengthString, false, null)
    }

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        Logger2.d(TAG, "[onPlayerRenderedFirstFrame] #comscore; no args")
        // The same call with 113 also restarts content after an ad break and after the next
        // program is authorized.
        comscore?.playVideoContentPart(113)
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        Logger2.d(TAG, "[onPlayerBufferingChanged] #aep; #ads; isBuffering: %s", isBuffering)
        if (isBuffering) {
            comscore?.notifyBufferStart()
        } else {
            comscore?.notifyBufferStop()
        }
    }

    override fun onPlayerStop() {
        Logger2.d(TAG, "[onPlayerStop] #comscore; no args")
        // Ends measurement and then clears asset data, the same steps that onPlayerError takes.
        comscore?.notifyEnd()
        comscore?.clearComscoreAssetData()
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        Logger2.d(TAG, "[onPlayerResume] #comscore; fromBackground: %s", fromBackground)
        comscore?.notifyPlay()
    }

    override fun onPlayerPause(isBackground: Boolean) {
        Logger2.d(TAG, "[onPlayerPause] #comscore; isBackground: %s", isBackground)
        comscore?.notifyPause()
    }

    override fun onPlayerError(error: PlayerError) {
        Logger2.d(TAG, "[onPlayerError] #comscore; error: %s", error)
        comscore?.notifyEnd()
        comscore?.clearComscoreAssetData()
    }

    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        // Only logs, because metadata is switched per ad instance rather than per break.
        Logger2.d(TAG, "[onAdBreakStart] #comscore; #ads; adBreakId: %s, secondsElapsed: %s", event.adBreak.id, secondsElapsed)
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        val isAdPlaying = event.isAdPlaying
        Logger2.d(TAG, "[onAdInstanceStart] #comscore; #ads; adInstanceId: %s, secondsElapsed: %s", event.adInstance.id, secondsElapsed)

        // Converts seconds to milliseconds, truncating the fraction. For example, 15.5f gives
        // 15500, giving "15500", and exactly 0f gives "*null".
        val assetLength = if (event.adInstance.durationInSeconds == 0f) "*null" else
            (event.adInstance.durationInSeconds * 1000).toLong().toString()
        // Each extension is looked up by its class, and a missing entry or one of another type
        // yields null.
        val adComscore = event.adInstance.extensions[AdExtensionComscore::class] as? AdExtensionComscore
        val adConviva = event.adInstance.extensions[AdExtensionConviva::class] as? AdExtensionConviva
        val adHulu = event.adInstance.extensions[AdExtensionHulu::class] as? AdExtensionHulu

        // Uses the stored content item but takes the ad length and the event's isAdPlaying flag.
        comscore?.comscoreMetadata("Live", mediaItem, assetLength, isAdPlaying, null)
        // A null or empty identifier is sent as "*null", and the next three setters follow the
        // same rule.
        comscore?.set_ns_st_ami(adConviva?.creativeId.orEmpty().ifEmpty { "*null" })
        comscore?.set_ns_st_amg(adHulu?.campaignId.orEmpty().ifEmpty { "*null" })
        comscore?.set_ns_st_amp(adHulu?.placementId.orEmpty().ifEmpty { "*null" })
        comscore?.set_cs_ad_tu(adComscore?.ccrMeasurement.orEmpty().ifEmpty { "*null" })
        comscore?.playVideoAdvertisement(221)
    }

    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.d(TAG, "[onAdInstanceEnd] #comscore; #ads; adInstanceId: %s, secondsElapsed: %s", event.adInstance.id, secondsElapsed)
        // Ends only the ad part, and content resumes in onAdBreakEnd.
        comscore?.notifyEnd()
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.d(TAG, "[onAdBreakEnd] #comscore; #ads; adBreakId: %s, secondsElapsed: %s", event.adBreak.id, secondsElapsed)

        // Rebuilds the content length from the stored item, so that content metadata replaces the
        // ad metadata set in onAdInstanceStart.
        val assetLength = mediaItem?.playerAnalytics?.comscore?.assetLengthInMs ?: 0L
        val assetLengthString = if (assetLength == 0L) "*null" else
            assetLength.toString()

        comscore?.comscoreMetadata("Live", mediaItem, assetLengthString, false, null)
        comscore?.playVideoContentPart(113)
    }

    override fun onNextProgramStart(nextProgramStart: NextProgramStart, timeInfo: TimeInfo) {
        Logger2.d(TAG, "[onNextProgramStart] #comscore; #ads; newProgramStart: %s, timeInfo: %s", nextProgramStart, timeInfo)
        // Ends the current program, and the next one starts in onNextProgramAuthorized.
        comscore?.notifyEnd()
    }

    override fun onNextProgramAuthorized(media: Media.Linear) {
        Logger2.d(TAG, "[onNextProgramAuthorized] #comscore; #ads; media: %s", media)
        comscore?.playVideoContentPart(113)
    }

    private companion object {
        private const val TAG = "Comscore-Analytics"
    }
}
