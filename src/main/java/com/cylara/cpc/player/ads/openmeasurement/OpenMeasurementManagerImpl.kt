/*
 * Turns ad playback and linear player callbacks into calls on an OpenMeasurementGateway, with
 * logging for each one. The initialize method stores a partner name and content URL. A later ad
 * instance start with a Begin event type uses them to create a session. That session then goes
 * through loaded, start, impression, quartile, pause, volume and buffering reports. Ad end or
 * player stop closes it, so initialize should run before the first Begin event.
 */
package com.cylara.cpc.player.ads.openmeasurement

import com.cylara.cpc.player.ads.AdPlayback
import com.cylara.cpc.player.ads.AdPlaybackEvent
import com.cylara.cpc.player.ads.AdsPlaybackListener
import com.cylara.cpc.player.linear.LinearPlayerListener
import com.cylara.lib.logger.Logger2

class OpenMeasurementManagerImpl(
    private val gateway: OpenMeasurementGateway,
    private val volumeProvider: () -> Float
) : AdsPlaybackListener, OpenMeasurementManager, LinearPlayerListener {

    /**
     * Written only by initialize and read only when an ad session is created.
     */
    private var partnerName: String = ""
    private var contentUrl: String = ""

    /**
     * Stores both values before initializing the gateway; calling it again replaces them for
     * sessions created afterward.
     */
    override fun initialize(partnerName: String, contentUrl: String) {
        Logger2.log(TAG, "[initialize] partnerName: %s, contentUrl: %s", partnerName, contentUrl)
        this.partnerName = partnerName
        this.contentUrl = contentUrl

        gateway.initialize()
    }

    /**
     * Passes the list to the gateway unchanged, with no filtering or type check here.
     */
    override fun attachFriendlyObstructions(friendlyViews: List<Any>) {
        Logger2.log(TAG, "[attachFriendlyObstructions] friendlyViews: %s", friendlyViews)
        gateway.attachFriendlyObstructions(friendlyViews)
    }

    /**
     * Break boundaries only log; all session work happens per ad instance.
     */
    override fun onAdBreakStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.log(TAG, "[onAdBreakStart] #openM; adBreakId: %s, secondsElapsed: %s",
            event.adBreak.id, secondsElapsed)
    }

    /**
     * Quartile calls carry no ad id, so they apply to whatever session the gateway currently
     * holds.
     */
    override fun onAdInstanceFirstQuartile(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.log(TAG, "[onAdInstanceFirstQuartile] #openM; adInstanceId: %s, secondsElapsed: %s",
            event.adInstance.id, secondsElapsed)

        gateway.firstQuartile()
    }

    override fun onAdInstanceMidpoint(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.log(TAG, "[onAdInstanceMidpoint] #openM; adInstanceId: %s, secondsElapsed: %s",
            event.adInstance.id, secondsElapsed)

        gateway.midpoint()
    }

    override fun onAdInstanceThirdQuartile(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.log(TAG, "[onAdInstanceThirdQuartile] #openM; adInstanceId: %s, secondsElapsed: %s",
            event.adInstance.id, secondsElapsed)

        gateway.thirdQuartile()
    }

    override fun onAdInstanceStart(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.log(TAG, "[onAdInstanceStart] #openM; adInstanceId: %s, secondsElapsed: %s",
            event.adInstance.id, secondsElapsed)

        // Read once per start, so the start report uses the volume at the moment the instance
        // begins, e.g. 0.5 if the player is at half volume.
        val volume = volumeProvider.invoke()

        // Only a Begin event type opens a session; any other type logs and reads the volume but
        // reports nothing.
        when (val eventType = event.eventType) {
            is AdPlayback.Begin -> {
                // Session creation runs first, then loaded with the start time, start with
                // duration and volume, and finally the impression, in that fixed order.
                gateway.createAdSession(partnerName, contentUrl, eventType.adVerifications)

                gateway.loaded(eventType.startTimeInSeconds)
                gateway.start(eventType.durationInSeconds, volume)
                gateway.impressionOccurred()
            }
            else -> {}
        }
    }


    override fun onAdInstanceEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.log(TAG, "[onAdInstanceEnd] #openM; adInstanceId: %s, secondsElapsed: %s",
            event.adInstance.id, secondsElapsed)

        // Completion is reported before the session is finished; a player stop takes the skipped
        // path instead, and both end with finishAdSession.
        gateway.complete()
        gateway.finishAdSession()
    }

    override fun onAdBreakEnd(event: AdPlaybackEvent, secondsElapsed: Float) {
        Logger2.log(TAG, "[onAdBreakEnd] #openM; adBreakId: %s, secondsElapsed: %s",
            event.adBreak.id, secondsElapsed)
    }

    override fun onPlayerPause(isBackground: Boolean) {
        Logger2.log(TAG, "[onPlayerPause] isBackground: %s", isBackground)
        gateway.pause()
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        Logger2.log(TAG, "[onPlayerResume] fromBackground: %s", fromBackground)
        gateway.resume()
    }

    /**
     * Calls the gateway with no check on whether an ad is playing, so a stop is always reported as
     * a skip followed by closing the session.
     */
    override fun onPlayerStop() {
        Logger2.log(TAG, "[onPlayerStop] no ars")
        gateway.skipped()
        gateway.finishAdSession()
    }

    /**
     * Mute is sent as a volume change to 0.0 rather than as a separate state.
     */
    override fun onPlayerMute() {
        Logger2.log(TAG, "[onPlayerMute] no args")
        // Captured before reporting zero.
        lastVolume = volumeProvider.invoke()
        gateway.volumeChange(0.0f)
    }

    override fun onPlayerUnmute() {
        Logger2.log(TAG, "[onPlayerUnmute] no args")
        // Reports the current player volume, so an unmute with no earlier mute is still correct.
        gateway.volumeChange(volumeProvider.invoke())
    }

    /**
     * Forwards the given volume as-is, with no range check here.
     */
    override fun onPlayerVolumeChange(volume: Float) {
        Logger2.log(TAG, "[onPlayerVolumeChange] no args")
        gateway.volumeChange(volume)
    }

    /**
     * Expand, collapse and minimize each map to one PlayerState value, with no tracking of the
     * previous state.
     */
    override fun onPlayerExpand() {
        Logger2.log(TAG, "[onPlayerExpand] no args")

        gateway.playerStateChange(OpenMeasurementGateway.PlayerState.EXPANDED)
    }

    override fun onPlayerCollapse() {
        Logger2.log(TAG, "[onPlayerCollapse] no args")

        gateway.playerStateChange(OpenMeasurementGateway.PlayerState.COLLAPSED)
    }

    override fun onPlayerMinimize() {
        Logger2.log(TAG, "[onPlayerMinimize] no args")

        gateway.playerStateChange(OpenMeasurementGateway.PlayerState.MINIMIZED)
    }

    /**
     * True maps to bufferStart and false to bufferFinish; repeated identical values are each
     * forwarded.
     */
    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        Logger2.log(TAG, "[onPlayerBufferingChanged] isBuffering: %s", isBuffering)

        if (isBuffering) {
            gateway.bufferStart()
        } else {
            gateway.bufferFinish()
        }
    }

    // Volume captured on mute
    private var lastVolume: Float = 0.0f
}

/**
 * File-private tag shared by every log call in this class.
 */
private const val TAG = "OpenMeasurementManager"
