package com.cylara.aep

import com.cylara.aep.model.AepAd
import com.cylara.aep.model.AepAdBreak
import com.cylara.aep.model.AepChapter
import com.cylara.aep.model.AepCustomMetadata
import com.cylara.aep.model.AepMediaMetadata
import com.cylara.lib.logger.Logger2
import java.util.Collections

/**
 * One media session as Adobe Experience Platform media tracking counts it: the metadata, the open
 * chapter, ad break and ad, the playhead, and the media events in the order they happened
 * (sessionStart, play, pause, chapterStart, adBreakStart, adStart, adComplete, ...). Events outside
 * an open session are dropped; ending the session closes what is still open.
 */
class AepTrackingSession : AepTracking {

    @Volatile var mediaMetadata: AepMediaMetadata? = null
        private set
    @Volatile var customMetadata: AepCustomMetadata? = null
        private set
    @Volatile var contentDurationInSeconds: Double = 0.0
        private set
    @Volatile var playheadInSeconds: Double = 0.0
        private set
    @Volatile var chapter: AepChapter? = null
        private set
    @Volatile var adBreak: AepAdBreak? = null
        private set
    @Volatile var ad: AepAd? = null
        private set
    @Volatile var isActive: Boolean = false
        private set

    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    override fun startSession(mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata) {
        initialize(mediaMetadata, customMetadata)
        startSession(mediaMetadata.totalVideoLength / 1000.0)
    }

    override fun initialize(mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata) {
        this.mediaMetadata = mediaMetadata
        this.customMetadata = customMetadata
    }

    override fun update(mediaMetadata: AepMediaMetadata?, customMetadata: AepCustomMetadata?) {
        mediaMetadata?.let { this.mediaMetadata = it }
        customMetadata?.let { this.customMetadata = it }
    }

    override fun startSession(contentDurationInSeconds: Double) {
        if (isActive) endSession()
        this.contentDurationInSeconds = contentDurationInSeconds
        isActive = true
        event("sessionStart")
    }

    override fun setContentDuration(contentDurationInSeconds: Double) {
        this.contentDurationInSeconds = contentDurationInSeconds
    }

    override fun updatePlayhead(playheadInSeconds: Int) = updatePlayhead(playheadInSeconds.toDouble())

    override fun updatePlayhead(playheadInSeconds: Double) {
        this.playheadInSeconds = playheadInSeconds
    }

    override fun trackPlay() = event("play")

    override fun trackPause() = event("pause")

    override fun trackComplete() {
        endAdBreak()
        event("complete")
        close()
    }

    override fun trackError(errorId: String) = event("error:$errorId")

    override fun endSession() {
        endAdBreak()
        event("sessionEnd")
        close()
    }

    override fun trackChapterStart(chapter: AepChapter) = startChapter(chapter)

    override fun trackChapterComplete() {
        if (chapter != null) {
            event("chapterComplete")
            chapter = null
        }
    }

    override fun trackAdBreakStart(adBreak: AepAdBreak) = startAdBreak(adBreak)

    override fun trackAdBreakComplete() = endAdBreak()

    override fun trackAdStart(ad: AepAd) = startAd(ad)

    override fun trackAdComplete() = endAd()

    override fun resume() = trackPlay()

    override fun pause() = trackPause()

    override fun stop() = endSession()

    /** Drops the open ad and ad break without completing them. */
    override fun reset() {
        ad = null
        adBreak = null
    }

    override fun endProgram() = trackChapterComplete()

    override fun startChapter(chapter: AepChapter) {
        trackChapterComplete()
        this.chapter = chapter
        event("chapterStart:${chapter.chapterName}")
    }

    override fun startAdBreak(adBreak: AepAdBreak) {
        endAdBreak()
        this.adBreak = adBreak
        event("adBreakStart:${adBreak.adBreakName}")
    }

    override fun endAdBreak() {
        endAd()
        if (adBreak != null) {
            event("adBreakComplete")
            adBreak = null
        }
    }

    override fun startAd(ad: AepAd) {
        endAd()
        this.ad = ad
        event("adStart:${ad.adId}")
    }

    override fun endAd() {
        if (ad != null) {
            event("adComplete")
            ad = null
        }
    }

    override fun startBuffering() = event("bufferStart")

    override fun stopBuffering() = event("bufferComplete")

    override fun reportError(errorId: String) = trackError(errorId)

    private fun close() {
        endAdBreak()
        chapter = null
        isActive = false
    }

    private fun event(name: String) {
        if (!isActive) return
        Logger2.debug(TAG, "[event] #aep; %s, playhead: %s", name, playheadInSeconds)
        events.add(name)
    }

    private companion object {
        const val TAG = "AepTrackingSession"
    }
}
