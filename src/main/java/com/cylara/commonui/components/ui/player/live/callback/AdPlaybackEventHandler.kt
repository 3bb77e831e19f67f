/*
 * Receives ad callbacks from the player and mirrors them into the shared LivePlayerData, the live
 * player event stream and analytics. A break start marks the player as ad-playing, audio-only,
 * visible and muted, and publishes PLAY. Each ad instance within the break stores its tag and
 * instance. A break end stores the break, unmutes, and clears the stored instance.
 */
package com.cylara.commonui.components.ui.player.live.callback

import com.cylara.cloudpathwrapper.PlayerCallbacks
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEvent
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject
import com.cylara.lib.logger.Logger2
import com.cylara.logic.model.AdBreak
import com.cylara.logic.model.AdBreakCollection
import com.cylara.logic.model.AdBreakInstance
import java.util.Calendar

class AdPlaybackEventHandler(
    private val livePlayerData: LivePlayerData,
    private val livePlayerEventsSubject: LivePlayerEventsSubject,
    private val livePlayerAnalytics: LivePlayerAnalytics
): PlayerCallbacks.AdEventListener {

    private var currentAdBreak: AdBreak? = null

    override fun adPositionChanged(first: Int, second: Int, adNumber: Int, adTotal: Int) {
        // An adNumber of zero or below is shown as 1, so adNumber 0 with adTotal 3 gives "PLAYING
        // AD 1 of 3".
        livePlayerData.adSlotId = "PLAYING AD " + (if (adNumber <= 0) 1 else adNumber) + " of " + adTotal
    }

    override fun adPlaybackStarted(adBreak: AdBreak?) {
        Logger2.debug("AdPlaybackEventHandler", "[adPlaybackStarted] #buffering; adBreak: %s", adBreak)
        livePlayerData.setBuffering(false)
        livePlayerData.setAdPlaying(true)
        livePlayerData.setAudioOnly(true)
        livePlayerData.setVisible(true)
        livePlayerData.setMuted(true)
        livePlayerEventsSubject.publish(LivePlayerEvent.PLAY)
        currentAdBreak = adBreak
        livePlayerAnalytics.trackAdBreakStarted(livePlayerData.video, adBreak)
    }

    override fun adPlaybackEnded(adBreak: AdBreak?) {
        Logger2.debug("AdPlaybackEventHandler", "[adPlaybackEnded] adBreak: %s", adBreak)
        livePlayerData.adBreak = adBreak
        livePlayerData.setMuted(false)
        livePlayerAnalytics.trackAdBreakEnded(livePlayerData.video, adBreak)
        currentAdBreak = null
        // Cleared after the analytics call, so that call still runs while the instance is set;
        // afterwards LivePlayerData holds no ad instance.
        livePlayerData.adBreakInstance = null
    }

    override fun adBreakInstanceStarted(adBreakInstance: AdBreakInstance) {
        Logger2.debug("AdPlaybackEventHandler", "[adBreakInstanceStarted] adBreakInstance: %s", adBreakInstance)
        livePlayerData.adTag = adBreakInstance.adUrl
        livePlayerData.adBreakInstance = adBreakInstance
        // Only Brightline-type instances fade out the player controls; other instances leave the
        // controls as they are.
        if (adBreakInstance.isAdTypeBrightline) {
            livePlayerEventsSubject.publish(LivePlayerEvent.FADE_OUT_CONTROLS)
        }

        livePlayerAnalytics.trackAdStarted(livePlayerData.video, adBreakInstance)
    }

    override fun adBreakInstanceEnded(adBreakInstance: AdBreakInstance) {
        Logger2.debug("AdPlaybackEventHandler", "[adBreakInstanceEnded] adBreakInstance: %s", adBreakInstance)
        // Stamps the instance with the current wall-clock time in milliseconds before it is stored
        // and reported.
        adBreakInstance.endTime = Calendar.getInstance().timeInMillis
        livePlayerData.adBreakInstance = adBreakInstance
        livePlayerAnalytics.trackAdPodStarted(livePlayerData.video, adBreakInstance)
    }

    override fun adBreaksReceived(adBreaks: AdBreakCollection) {
        livePlayerData.adBreakCollection = adBreaks
    }

}
