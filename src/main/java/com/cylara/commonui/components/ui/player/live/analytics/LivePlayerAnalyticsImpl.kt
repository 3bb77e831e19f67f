/*
 * Implements live-player analytics by logging each call and passing it on. Page views, content
 * clicks, captions and ads go to the static AnalyticsTracker; stream start, program change, load
 * time and playback end go to the injected VideoAnalytics. lastProgram and lastProgramBrand hold
 * the program now being reported, and lastTrackedBrand holds the brand of the last load-time
 * report. trackOnNewProgram opens a session or rolls it over to a new program, and the end, cast
 * and channel-change paths close it and clear the recorded program.
 */
package com.cylara.commonui.components.ui.player.live.analytics

import android.app.Application
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.cloudpathwrapper.VideoAnalytics
import com.cylara.commonui.analytics.AnalyticsTracker
import com.cylara.commonui.analytics.helper.AnalyticsHelper
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalyticsImpl
import com.cylara.data.model.api.bff.CurrentVideo
import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.lib.logger.Logger2
import com.cylara.logic.analytics.AnalyticsEvent
import com.cylara.logic.model.AdBreak
import com.cylara.logic.model.AdBreakInstance
import com.cylara.logic.model.Video

class LivePlayerAnalyticsImpl(application: Application?, private val videoAnalytics: VideoAnalytics): BffAnalyticsImpl(application), LivePlayerAnalytics {

    /**
     * Only trackLiveLoadTime reads or writes this, and none of the playback-end paths clear it.
     */
    private var lastTrackedBrand: String? = null
    /**
     * Set together with lastProgramBrand by both start paths and cleared together by every end
     * path; a null value makes trackOnNewProgram treat the next program as a fresh start.
     */
    private var lastProgram: CurrentVideo? = null
    private var lastProgramBrand: String? = null

    /**
     * The three page-view hooks each send a fixed page name, the section "Live" and the brand
     * passed in, and differ only in the page name.
     */
    override fun trackOnScheduleFullyVisible(pageBrand: String?) {
        Logger2.info(TAG, "[trackOnScheduleFullyVisible] brand: '%s'", pageBrand)
        AnalyticsTracker.trackPageView(
            application,
            "Brand Schedule",
            "Live",
            pageBrand
        )
    }

    override fun trackOnScheduleShownOnTv(pageBrand: String?) {
        Logger2.info(TAG, "[trackOnScheduleShownOnTv] brand: '%s'", pageBrand)
        AnalyticsTracker.trackPageView(
            application,
            "Live Guide",
            "Live",
            pageBrand
        )
    }

    override fun trackOnPlayerFullScreenOrResume(pageBrand: String?) {
        Logger2.info(TAG, "[trackOnPlayerFullScreenOrResume] brand: '%s'", pageBrand)
        AnalyticsTracker.trackPageView(
            application,
            "Linear Video Player",
            "Live",
            pageBrand
        )
    }

    /**
     * Reports the guide tap as a content click whose source show and brand come from the program
     * recorded before the switch, then closes that program's playback. mGuideItem must be non-null
     * because its data is read with !!.
     */
    override fun trackOnChannelChanged(
        brand: String?,
        alternateStream: Boolean?,
        clickedBrand: String?,
        mGuideItem: GuideProgram?
    ) {
        val guideProgramData = mGuideItem!!.data
        val lastPageBrand = lastProgram?.brand?.title
        val lastShowName = lastProgram?.let {
            it.series ?: it.movie
        }
        Logger2.info(
            TAG,
            "[trackOnChannelChanged] clickedBrand: '%s', lastPageBrand: '%s', lastShowName: '%s'",
            clickedBrand,
            lastPageBrand,
            lastShowName
        )
        // The row position is sent plus one, so an item at rowPosition 0 is reported as position
        // 1; the column is always 1 and the entitlement is always "Entitled".
        AnalyticsTracker.trackContentClick(
            application, lastShowName, 1,
            guideProgramData.rowPosition + 1,
            "On Now", guideProgramData.programTitle, "Live",
            guideProgramData.programTitle, guideProgramData.seasonNumber,
            guideProgramData.v4ID, "Entitled", lastPageBrand,
            clickedBrand, null, null, null, null,
            mGuideItem.itemAnalytics.machineName
        )

        // Runs after the click so lastShowName and lastPageBrand still describe the old program;
        // clearing both fields sends the next trackOnNewProgram down the fresh-start path.
        lastProgramBrand?.also {
            videoAnalytics.trackPlaybackEnded(application, alternateStream, isLoggedIn(), it)
            lastProgramBrand = null
            lastProgram = null
        }
    }

    /**
     * Read from the auth manager on each call, so every event carries the login state at the
     * moment it fires.
     */
    private fun isLoggedIn() = CloudPathManager.getInstance().getAuthManager().isLoggedIn

    /**
     * Opens a live session by sending live start, the only event that gets the shelf machine name,
     * and then a live event for the same program, and then records that program and brand as
     * current.
     */
    fun trackLiveStartEvent(
        currentVideo: CurrentVideo?,
        alternateStream: Boolean?,
        brand: String?,
        externalAdId: String?,
        shelfMachineName: String?
    ) {
        Logger2.info(TAG, "[trackLiveStartEvent] brand: '%s', externalAdId: '%s', shelfMachineName: '%s'", brand, externalAdId, shelfMachineName)
        videoAnalytics.trackLiveStart(
            application,
            currentVideo,
            alternateStream,
            isLoggedIn(),
            brand,
            externalAdId,
            shelfMachineName
        )
        videoAnalytics.trackLiveEvent(
            application,
            currentVideo,
            alternateStream,
            isLoggedIn(),
            brand,
            externalAdId
        )
        lastProgramBrand = brand
        lastProgram = currentVideo
    }

    override fun trackLiveLoadTime(
        currentVideo: CurrentVideo?,
        alternateStream: Boolean?,
        brand: String?,
        externalAdId: String?,
        loadTimeMS: Long
    ) {
        Logger2.info(TAG, "[trackLiveLoadTime] brand: '%s', externalAdId: '%s', durationMs: %s, lastProgramBrand: %s", brand, externalAdId, loadTimeMS, lastProgramBrand)
        // The load time is reported only once per brand
        if (lastTrackedBrand == brand) {
            Logger2.debug(TAG, "[trackLiveLoadTime] rejected (same brand): '%s'", brand)
            return
        }
        videoAnalytics.trackLoadTime(
            application,
            currentVideo,
            alternateStream,
            isLoggedIn(),
            brand,
            externalAdId,
            loadTimeMS
        )

        // The brand is stored only when a report is sent, and only an immediate repeat is dropped:
        // the brands A, A, B, A give three reports.
        lastTrackedBrand = brand
    }

    /**
     * Rolls the session over by sending program end for the previous program and brand passed in,
     * then a live event for the new one. The parameters lastProgram and lastProgramBrand shadow
     * the fields, so the fields are written through this.
     */
    fun trackLiveProgramStartEvent(
        currentVideo: CurrentVideo?,
        alternateStream: Boolean?,
        lastProgram: CurrentVideo?,
        brand: String?,
        lastProgramBrand: String?,
        externalAdId: String?
    ) {
        Logger2.info(TAG, "[trackLiveProgramStartEvent] brand: '%s', previousProgramBrand: '%s', externalAdId: '%s'", brand, lastProgramBrand, externalAdId)
        videoAnalytics.trackLiveProgramEnd(
            application,
            lastProgram,
            alternateStream,
            isLoggedIn(),
            lastProgramBrand,
        )
        videoAnalytics.trackLiveEvent(
            application,
            currentVideo,
            alternateStream,
            isLoggedIn(),
            brand,
            externalAdId
        )
        this.lastProgramBrand = brand
        this.lastProgram = currentVideo
    }

    override fun trackOnLivePlaybackEnded(
        alternateStream: Boolean?,
        brand: String?,
        externalAdId: String?
    ) {
        // Nothing happens unless a program is recorded, so repeated end calls send playback ended
        // once per session. The brand sent is the recorded program brand; the brand argument only
        // goes to the log.
        lastProgramBrand?.also {
            Logger2.info(TAG, "[trackOnLivePlaybackEnded] brand: '%s', lastProgramBrand: '%s', externalAdId: '%s'", brand, it, externalAdId)
            videoAnalytics.trackPlaybackEnded(
                application,
                alternateStream,
                isLoggedIn(),
                lastProgramBrand
            )
            lastProgram = null
            lastProgramBrand = null
        }
    }

    override fun trackChromecastSessionEnded(alternateStream: Boolean?) {
        // Handles the end of a cast session the same way as trackOnLivePlaybackEnded: it depends
        // on the recorded brand and then clears the recorded program.
        lastProgramBrand?.also {
            Logger2.info(TAG, "[trackChromecastSessionEnded] alternateStream: '%s', lastProgramBrand: '%s'", alternateStream, it)
            videoAnalytics.trackPlaybackEnded(application, alternateStream, isLoggedIn(), lastProgramBrand)
            lastProgram = null
            lastProgramBrand = null
        }
    }

    override fun trackOnNewProgram(
        currentVideo: CurrentVideo?,
        alternateStream: Boolean?,
        brand: String?,
        externalAdId: String?,
        machineName: String?
    ) {
        Logger2.info(TAG, "[trackOnNewProgram] brand: '%s', externalAdId: '%s', hasLastProgramInfo: %s", brand, externalAdId, lastProgram != null)

        // The page view goes out on every call, even when the program has not changed.
        AnalyticsTracker.trackPageView(application, "Linear Video Player", "Live", brand)

        // When a program is recorded, a currentVideo that is not equal to it rolls the session
        // over, and an equal one sends nothing more. The run branch is reached only when
        // lastProgram is null, because the let block returns Unit. That branch starts a fresh
        // session and passes machineName on as the shelf machine name.
        lastProgram?.let {
            if (it != currentVideo)
                trackLiveProgramStartEvent(
                    currentVideo,
                    alternateStream,
                    lastProgram,
                    brand,
                    lastProgramBrand,
                    externalAdId
                )
        } ?: run {
            trackLiveStartEvent(currentVideo, alternateStream, brand, externalAdId, machineName)
        }
    }

    override fun trackVideo(video: Video?, brandName: String?, videoEvent: AnalyticsEvent?) =
        videoAnalytics.trackVideo(
            application, video, brandName, videoEvent
        )

    override fun trackAdStarted(video: Video, adBreakInstance: AdBreakInstance) {
        Logger2.verbose(TAG, "[onAdStarted] adBreakInstance: %s, video: %s", adBreakInstance, video)
        AnalyticsTracker.trackAdStart(
            application,
            video,
            null,
            isLoggedIn(),
            adBreakInstance.adUnitID,
            adBreakInstance.creativeRenditionId,
            AnalyticsHelper.getSessionId(),
            null
        )
    }

    override fun trackAdPodStarted(video: Video, adBreakInstance: AdBreakInstance) {
        Logger2.verbose(TAG, "[onAdPodStarted] adBreakInstance: %s, video: %s", adBreakInstance, video)
        // Sends an ad-watched event with the instance's watched duration and watched percentage,
        // not an ad-start event.
        AnalyticsTracker.trackAdWatched(
            application,
            video,
            adBreakInstance.adDurationWatched,
            adBreakInstance.adDurationWatchedPercentage,
            null,
            isLoggedIn(),
            adBreakInstance.adUnitID,
            adBreakInstance.creativeRenditionId,
            AnalyticsHelper.getSessionId(),
            null
        )
    }

    override fun trackAdBreakStarted(video: Video, adBreak: AdBreak?) {
        Logger2.verbose(TAG, "[onAdPodStarted] adBreak: %s, video: %s", adBreak, video)
        AnalyticsTracker.trackAdPodStart(
            application,
            video,
            adBreak,
            isLoggedIn(),
            null
        )
    }

    override fun trackAdBreakEnded(video: Video, adBreak: AdBreak?) {
        Logger2.verbose(TAG, "[onAdPodEnded] adBreak: %s, video: %s", adBreak, video)
        AnalyticsTracker.trackAdPodEnded(
            application,
            video,
            adBreak,
            isLoggedIn(),
            null
        )
    }

    /**
     * Builds a content click from the item's currentVideo, with row and column fixed at 1 and the
     * container "On Now". A missing title or series becomes an empty string and a missing type
     * becomes "Live", while season, v4ID, entitlement and brand stay null. The page brand and show
     * come from AnalyticsTracker's current page, not from the item.
     */
    override fun trackLiveNavContentClick(guideProgram: GuideProgram?) {
        val currentVideo = guideProgram?.itemAnalytics?.currentVideo
        val pageBrand = AnalyticsTracker.getPageBrand()
        val pageShow = AnalyticsTracker.getPageShow()
        val itemClickedName = currentVideo?.videoTitle ?: ""
        val containerType = "On Now"
        val contentType = currentVideo?.videoType ?: "Live"
        val showNameOrChannelName = currentVideo?.series ?: ""
        val season = currentVideo?.seasonNumber
        val v4ID = guideProgram?.data?.v4ID
        val liveEntitlement = currentVideo?.liveEntitlement
        val clickedBrandCode = currentVideo?.brand?.title
        val machineName = guideProgram?.itemAnalytics?.machineName
        Logger2.verbose(
            TAG,
            "[trackLiveNavContentClick] #nav; #mParticle; pageBrand: '%s', pageShow: '%s', itemClickedName: '%s'",
            pageBrand,
            pageShow,
            itemClickedName
        )
        AnalyticsTracker.trackContentClick(
            application,
            pageShow,
            1,
            1,
            containerType,
            itemClickedName,
            contentType,
            showNameOrChannelName,
            season,
            v4ID,
            liveEntitlement,
            pageBrand,
            clickedBrandCode,
            null,
            null,
            null,
            null,
            machineName
        )
    }

    override fun trackCaptionsEnabled(guideProgram: GuideProgram?, ccEnabled: Boolean) {
        Logger2.verbose(TAG, "[trackCaptionsEnabled] ccEnabled: %s, item: %s", ccEnabled, guideProgram)
        val ccOption = if (ccEnabled) "Closed Caption On" else "Closed Caption Off"
        val currentVideo = guideProgram?.itemAnalytics?.currentVideo
        val pageBrand = currentVideo?.brand?.title
        // The show is the series, or the movie if there is no series; with a null guideProgram
        // only the on/off label is set.
        val pageShow =  currentVideo?.let { it.series ?: it.movie }
        val season = currentVideo?.seasonNumber
        AnalyticsTracker.trackCaptionsChange(
            application,
            ccOption,
            pageBrand,
            pageShow,
            season, null, false, null)
    }
    companion object {
        private const val TAG = "LivePlayerAnalytics"
    }


}
