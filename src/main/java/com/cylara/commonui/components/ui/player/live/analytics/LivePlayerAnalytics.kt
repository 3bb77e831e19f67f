/*
 * Declares the tracking calls a live player makes for guide clicks, captions, load time, program
 * and channel changes, playback and cast-session ends, ad breaks, single ads, and schedule or
 * player page views, on top of the calls inherited from BffAnalytics.
 */
package com.cylara.commonui.components.ui.player.live.analytics

import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalytics
import com.cylara.data.model.api.bff.CurrentVideo
import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.logic.analytics.AnalyticsEvent
import com.cylara.logic.model.AdBreak
import com.cylara.logic.model.AdBreakInstance
import com.cylara.logic.model.Video

interface LivePlayerAnalytics: BffAnalytics {
    fun trackLiveNavContentClick(guideProgram: GuideProgram?)
    fun trackCaptionsEnabled(guideProgram: GuideProgram?, ccEnabled: Boolean)
    /**
     * loadTimeMS is a duration in milliseconds; every other parameter is nullable, so an
     * implementation has to handle a missing video, stream flag, brand or ad identifier.
     */
    fun trackLiveLoadTime(
        currentVideo: CurrentVideo?,
        alternateStream: Boolean?,
        brand: String?,
        externalAdId: String?,
        loadTimeMS: Long
    )

    fun trackOnNewProgram(
        currentVideo: CurrentVideo?,
        alternateStream: Boolean?,
        brand: String?,
        externalAdId: String?,
        machineName: String?
    )

    fun trackVideo(video: Video?, brand: String?, event: AnalyticsEvent?)
    fun trackChromecastSessionEnded(alternateStream: Boolean?)
    fun trackOnLivePlaybackEnded(alternateStream: Boolean?, brand: String?, externalAdId: String?)
    fun trackOnScheduleFullyVisible(pageBrand: String?)
    fun trackOnChannelChanged(
        brand: String?,
        alternateStream: Boolean?,
        clickedBrand: String?,
        mGuideItem: GuideProgram?
    )

    /**
     * The ad-break calls accept a null AdBreak but need a non-null Video, while the per-ad calls
     * need an AdBreakInstance as well.
     */
    fun trackAdBreakStarted(video: Video, adBreak: AdBreak?)
    fun trackAdBreakEnded(video: Video, adBreak: AdBreak?)
    fun trackAdStarted(video: Video, adBreakInstance: AdBreakInstance)
    fun trackAdPodStarted(video: Video, adBreakInstance: AdBreakInstance)
    fun trackOnScheduleShownOnTv(pageBrand: String?)
    fun trackOnPlayerFullScreenOrResume(pageBrand: String?)
}
