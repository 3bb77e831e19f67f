/*
 * Holds the mutable state of one live player session for a single Video. Plain fields carry
 * stream, ad, guide and error context. Data-binding observables carry the visibility, buffering,
 * subtitle, ad and title state that bound views watch. The setters write through to those
 * observables, and the buffering and subtitle setters log the new value first. Channel and
 * stream-access lookups read straight from the wrapped video. XY fallback values are kept in
 * xyOrigin and turned into a three-way flag by a private extension.
 */
package com.cylara.commonui.components.ui.player.live.helper

import android.location.Location
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.cylara.commonui.components.ui.player.live.callback.SelectedChannel
import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.data.model.api.bff.xy.XyFallback
import com.cylara.lib.logger.Logger2
import com.cylara.logic.model.AdBreak
import com.cylara.logic.model.AdBreakCollection
import com.cylara.logic.model.AdBreakInstance
import com.cylara.logic.model.Video
import io.reactivex.subjects.PublishSubject

class LivePlayerData(
    val video: Video,
) : SelectedChannel {

    // common data
    val streamUrl: String? = null
    val streamToken: String? = null
    var adId: String? = null
    var programId: String? = null
    var errorTitle: String? = null
    var errorMessage: String? = null
    var guideId: String? = null
    var adActive: Boolean = false
    var xyOrigin: XyFallback? = null

    /**
     * Implements SelectedChannel. The setter logs every assignment, including null, before it
     * stores the value.
     */
    override var currentGuideProgram: GuideProgram? = null
        set(newItem) {
            Logger2.d(TAG, "[setCurrentGuideProgram] newItem: %s", newItem)
            field = newItem
        }

    override var guidePrograms: List<GuideProgram> = emptyList()
    var location: Location? = null
    var isPaused: Boolean = false

    var channelId: String? = null
    var adBreakCollection: AdBreakCollection? = null
    var adBreakInstance: AdBreakInstance? = null
    var adBreak: AdBreak? = null
    var adSlotId: String? = null
    var adTag: String? = null
    /**
     * Carries the values given to emitPlaybackFlag. A PublishSubject does not replay, so a
     * subscriber only gets values emitted after it subscribes.
     */
    private val statusSubject = PublishSubject.create<Boolean>()

    // observable fields
    val visible = ObservableBoolean()
    private val live = ObservableBoolean()
    val muted = ObservableBoolean()
    val buffering = ObservableBoolean()
    val adPlaying = ObservableBoolean()

    val subtitleExists = ObservableBoolean()
    val subtitleOn = ObservableBoolean()
    private val seekActive = ObservableBoolean()
    val controlsVisible = ObservableBoolean()
    private val castActive = ObservableBoolean()
    val audioOnly = ObservableBoolean()
    val loadingAd = ObservableBoolean()
    val errorVisible = ObservableBoolean()
    val title = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val channelName = ObservableField<String>()
    val programTitle = ObservableField<String>()
    private val status = ObservableField<String>()

    /**
     * Each setter forwards to its observable so bound views refresh. ObservableBoolean.set only
     * notifies listeners when the new value differs from the current one.
     */
    fun setVisible(arg: Boolean) = visible.set(arg)

    fun setLive(arg: Boolean) = live.set(arg)

    fun setMuted(arg: Boolean) = muted.set(arg)

    fun setBuffering(isBuffering: Boolean) {
        Logger2.d(TAG, "[setIsBuffering] #buffering; isBuffering: %s", isBuffering);
        buffering.set(isBuffering)
    }

    fun setSubtitleExists(isSubtitleExists: Boolean) {
        Logger2.d(TAG, "[setIsSubtitleExists] #track; isSubtitleExists: %s", isSubtitleExists);
        subtitleExists.set(isSubtitleExists)
    }

    fun setSubtitleOn(isSubtitleOn: Boolean) {
        Logger2.d(TAG, "[setIsSubtitleOn] #track; isSubtitleOn: %s", isSubtitleOn);
        subtitleOn.set(isSubtitleOn)
    }

    fun setControlsVisible(arg: Boolean) = controlsVisible.set(arg)

    fun setTitle(arg: String?) = title.set(arg)

    fun setSubtitle(arg: String?) = subtitle.set(arg)

    fun setChannelName(arg: String?) = channelName.set(arg)

    fun setProgramTitle(arg: String?) = programTitle.set(arg)

    fun setAudioOnly(arg: Boolean) = audioOnly.set(arg)

    fun setAdPlaying(arg: Boolean) = adPlaying.set(arg)

    fun setLoadingAd(arg: Boolean) = loadingAd.set(arg)

    fun setErrorVisible(arg: Boolean) = errorVisible.set(arg)

    /**
     * Reads the live observable value, so it always matches what bound views show.
     */
    fun isSubtitleOnValue(): Boolean = subtitleOn.get()

    fun emitPlaybackFlag(showSubtitles: Boolean) {
        statusSubject.onNext(showSubtitles)
    }

    fun getVideoChannelId() = video.channelId

    fun getStreamAccessName() = video.streamAccessName

    /**
     * Falls back to the empty string when the video has no channel id.
     */
    fun getChannelIdOrEmpty() = if(video.channelId != null) video.channelId else ""

    /**
     * Derives the flag from the origin stored now, so it gives null until xyOrigin has been
     * assigned.
     */
    fun evaluateXyOrigin() = xyOrigin.toXyFlag()

    /**
     * Stores the fallback as xyOrigin before converting it, so a later evaluateXyOrigin call
     * returns the same flag. For example, passing XyFallback.Y sets xyOrigin to Y and returns
     * true.
     */
    fun applyXyFallback(xyFallback: XyFallback) = xyFallback.also { xyOrigin = it }.toXyFlag()
}

private const val TAG = "LivePlayerData"

// Y maps to true, X to false, anything else to null
private fun XyFallback?.toXyFlag(): Boolean? = when(this){
    XyFallback.Y -> true
    XyFallback.X -> false
    else -> null
}
