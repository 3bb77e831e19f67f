package com.cylara.aep

import com.cylara.aep.model.AepAd
import com.cylara.aep.model.AepAdBreak
import com.cylara.aep.model.AepChapter
import com.cylara.aep.model.AepCustomMetadata
import com.cylara.aep.model.AepMediaMetadata

/**
 * The tracking a player holds before its media session starts: it tracks nothing.
 */
class AepTrackingDefault : AepTracking {
    override fun startSession(mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata) = Unit
    override fun initialize(mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata) = Unit
    override fun update(mediaMetadata: AepMediaMetadata?, customMetadata: AepCustomMetadata?) = Unit
    override fun startSession(contentDurationInSeconds: Double) = Unit
    override fun setContentDuration(contentDurationInSeconds: Double) = Unit
    override fun updatePlayhead(playheadInSeconds: Int) = Unit
    override fun updatePlayhead(playheadInSeconds: Double) = Unit
    override fun trackPlay() = Unit
    override fun trackPause() = Unit
    override fun trackComplete() = Unit
    override fun trackError(errorId: String) = Unit
    override fun endSession() = Unit
    override fun trackChapterStart(chapter: AepChapter) = Unit
    override fun trackChapterComplete() = Unit
    override fun trackAdBreakStart(adBreak: AepAdBreak) = Unit
    override fun trackAdBreakComplete() = Unit
    override fun trackAdStart(ad: AepAd) = Unit
    override fun trackAdComplete() = Unit
    override fun resume() = Unit
    override fun pause() = Unit
    override fun stop() = Unit
    override fun reset() = Unit
    override fun endProgram() = Unit
    override fun startChapter(chapter: AepChapter) = Unit
    override fun startAdBreak(adBreak: AepAdBreak) = Unit
    override fun endAdBreak() = Unit
    override fun startAd(ad: AepAd) = Unit
    override fun endAd() = Unit
    override fun startBuffering() = Unit
    override fun stopBuffering() = Unit
    override fun reportError(errorId: String) = Unit
}
