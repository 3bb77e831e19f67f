package com.cylara.aep

import com.cylara.aep.model.AepAd
import com.cylara.aep.model.AepAdBreak
import com.cylara.aep.model.AepChapter
import com.cylara.aep.model.AepCustomMetadata
import com.cylara.aep.model.AepMediaMetadata

/**
 * Adobe Experience Platform media tracking of one play: the session, its chapters, ad breaks and
 * ads, and the playback states. The VOD player drives it with the track* calls, the live ad
 * tracking with the start/end calls; both forms act on the same session.
 */
interface AepTracking {
    fun startSession(mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata)
    fun initialize(mediaMetadata: AepMediaMetadata, customMetadata: AepCustomMetadata)
    fun update(mediaMetadata: AepMediaMetadata?, customMetadata: AepCustomMetadata?)
    fun startSession(contentDurationInSeconds: Double)
    fun setContentDuration(contentDurationInSeconds: Double)
    fun updatePlayhead(playheadInSeconds: Int)
    fun updatePlayhead(playheadInSeconds: Double)
    fun trackPlay()
    fun trackPause()
    fun trackComplete()
    fun trackError(errorId: String)
    fun endSession()
    fun trackChapterStart(chapter: AepChapter)
    fun trackChapterComplete()
    fun trackAdBreakStart(adBreak: AepAdBreak)
    fun trackAdBreakComplete()
    fun trackAdStart(ad: AepAd)
    fun trackAdComplete()
    fun resume()
    fun pause()
    fun stop()
    fun reset()
    fun endProgram()
    fun startChapter(chapter: AepChapter)
    fun startAdBreak(adBreak: AepAdBreak)
    fun endAdBreak()
    fun startAd(ad: AepAd)
    fun endAd()
    fun startBuffering()
    fun stopBuffering()
    fun reportError(errorId: String)
}
