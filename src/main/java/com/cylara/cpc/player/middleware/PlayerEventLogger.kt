/*
 * Decorates a player listener so that each callback is first written to the debug log under one
 * fixed tag, with its argument values, and then passed unchanged to the wrapped delegate. No state
 * is kept between calls, so each event is handled on its own whatever order events arrive in. The
 * log call always comes before the forward, so the entry exists even if the delegate throws. Being
 * abstract, the class is only usable through a subclass.
 */
package com.cylara.cpc.player.middleware

import com.cylara.cpc.player.AccessFailed
import com.cylara.cpc.player.Media
import com.cylara.cpc.player.MediaError
import com.cylara.cpc.player.MediaFormat
import com.cylara.cpc.player.MediaLoadCanceled
import com.cylara.cpc.player.MediaLoadCompleted
import com.cylara.cpc.player.MediaLoadError
import com.cylara.cpc.player.MediaLoadStarted
import com.cylara.cpc.player.PlayerError
import com.cylara.cpc.player.PlayerListener
import com.cylara.cpc.player.PlayerMetadata
import com.cylara.cpc.player.PlayerTracksChanged
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.manifest.Manifest
import com.cylara.lib.logger.Logger2

/**
 * The delegate is private and fixed at construction. Each override forwards to it exactly once,
 * with the same arguments in the same order, and adds no behaviour beyond the log entry.
 */
abstract class PlayerEventLogger<T : PlayerListener>(private val delegate: T): PlayerListener, PlayerMiddleware {

    override fun onPlayerInitialized() {
        // Callbacks without parameters log the literal marker "no args". This keeps every entry in
        // the same "[method] …" shape, so entries can be searched by the bracketed method name.
        Logger2.debug(TAG, "[onPlayerInitialized] no args")
        delegate.onPlayerInitialized()
    }

    override fun onPlayerViewCreated() {
        Logger2.debug(TAG, "[onPlayerViewCreated] no args")
        delegate.onPlayerViewCreated()
    }

    override fun onPlayerMediaError(mediaError: MediaError) {
        // Argument objects are handed to the logger as they are. What appears in the log depends
        // on how each type renders itself as text.
        Logger2.debug(TAG, "[onPlayerMediaError] mediaError: %s", mediaError)
        delegate.onPlayerMediaError(mediaError)
    }

    override fun onPlayerAccessFailed(accessFailed: AccessFailed) {
        Logger2.debug(TAG, "[onPlayerAccessFailed] accessFailed: %s", accessFailed)
        delegate.onPlayerAccessFailed(accessFailed)
    }

    override fun onPlayerActionPause() {
        Logger2.debug(TAG, "[onPlayerActionPause] no args")
        delegate.onPlayerActionPause()
    }

    override fun onPlayerActionResume() {
        Logger2.debug(TAG, "[onPlayerActionResume] no args")
        delegate.onPlayerActionResume()
    }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) {
        Logger2.debug(TAG, "[onPlayerPlay] masterManifestUri: %s, media: %s", masterManifestUri, media)
        delegate.onPlayerPlay(masterManifestUri, media)
    }

    override fun onPlayerPlayheadTick(playheadStartTimeInMs: Long, elapsedPlayheadTimeMs: Long, currentPlayheadTimeInMs: Long, currentUnixTimeInMs: Long) {
        // Nothing here filters or throttles ticks, so each tick yields one debug entry. All four
        // timestamps are logged and forwarded in parameter order.
        Logger2.debug(TAG, "[onPlayerPlayheadTick] playheadStartTimeInMs: %s, elapsedPlayheadTimeMs: %s, currentPlayheadTimeInMs: %s, currentUnixTimeInMs: %s", playheadStartTimeInMs, elapsedPlayheadTimeMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
        delegate.onPlayerPlayheadTick(playheadStartTimeInMs, elapsedPlayheadTimeMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
    }

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        Logger2.debug(TAG, "[onPlayerRenderedFirstFrame] timeInfo: %s", timeInfo)
        delegate.onPlayerRenderedFirstFrame(timeInfo)
    }

    override fun onPlayerPause(isBackground: Boolean) {
        // The flag is logged exactly as received. Pause and resume each carry their own background
        // flag, and this class does not pair them up or check that they match.
        Logger2.debug(TAG, "[onPlayerPause] isBackground: %s", isBackground)
        delegate.onPlayerPause(isBackground)
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        Logger2.debug(TAG, "[onPlayerResume] fromBackground: %s", fromBackground)
        delegate.onPlayerResume(fromBackground)
    }

    override fun onPlayerStop() {
        Logger2.debug(TAG, "[onPlayerStop] no args")
        delegate.onPlayerStop()
    }

    /**
     * Release is forwarded like any other event. This class holds nothing to free, so later calls
     * are still logged and forwarded.
     */
    override fun onPlayerRelease() {
        Logger2.debug(TAG, "[onPlayerRelease] no args")
        delegate.onPlayerRelease()
    }

    override fun onPlayerClosedCaptionsEnabled() {
        Logger2.debug(TAG, "[onPlayerClosedCaptionsEnabled] no args")
        delegate.onPlayerClosedCaptionsEnabled()
    }

    override fun onPlayerClosedCaptionsDisabled() {
        Logger2.debug(TAG, "[onPlayerClosedCaptionsDisabled] no args")
        delegate.onPlayerClosedCaptionsDisabled()
    }

    override fun onPlayerSeek(time: Float) {
        Logger2.debug(TAG, "[onPlayerSeek] time: %s", time)
        delegate.onPlayerSeek(time)
    }

    override fun onPlayerMute() {
        Logger2.debug(TAG, "[onPlayerMute] no args")
        delegate.onPlayerMute()
    }

    override fun onPlayerUnmute() {
        Logger2.debug(TAG, "[onPlayerUnmute] no args")
        delegate.onPlayerUnmute()
    }

    override fun onPlayerVolumeChange(volume: Float) {
        Logger2.debug(TAG, "[onPlayerVolumeChange] volume: %s", volume)
        delegate.onPlayerVolumeChange(volume)
    }

    override fun onPlayerExpand() {
        Logger2.debug(TAG, "[onPlayerExpand] no args")
        delegate.onPlayerExpand()
    }

    override fun onPlayerCollapse() {
        Logger2.debug(TAG, "[onPlayerCollapse] no args")
        delegate.onPlayerCollapse()
    }

    override fun onPlayerMinimize() {
        Logger2.debug(TAG, "[onPlayerMinimize] no args")
        delegate.onPlayerMinimize()
    }

    override fun onPlayerError(error: PlayerError) {
        // Errors are logged at debug level, the same as routine events. They are not handled here;
        // the delegate alone decides how to react.
        Logger2.debug(TAG, "[onPlayerError] error: %s", error)
        delegate.onPlayerError(error)
    }

    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        Logger2.debug(TAG, "[onPlayerPlayingChanged] isPlaying: %s", isPlaying)
        delegate.onPlayerPlayingChanged(isPlaying)
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        Logger2.debug(TAG, "[onPlayerBufferingChanged] isBuffering: %s", isBuffering)
        delegate.onPlayerBufferingChanged(isBuffering)
    }

    override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) {
        Logger2.debug(TAG, "[onPlayerTracksChanged] tracksChanged: %s", tracksChanged)
        delegate.onPlayerTracksChanged(tracksChanged)
    }

    override fun onPlayerMetadata(metadata: PlayerMetadata) {
        Logger2.debug(TAG, "[onPlayerMetadata] metadata: %s", metadata)
        delegate.onPlayerMetadata(metadata)
    }

    override fun onPlayerTimelineChanged(manifest: Manifest) {
        Logger2.debug(TAG, "[onPlayerTimelineChanged] manifest: %s", manifest)
        delegate.onPlayerTimelineChanged(manifest)
    }

    override fun onPlayerDownstreamFormatChanged(trackFormat: MediaFormat) {
        Logger2.debug(TAG, "[onPlayerDownstreamFormatChanged] trackFormat: %s", trackFormat)
        delegate.onPlayerDownstreamFormatChanged(trackFormat)
    }

    /**
     * Started, canceled, completed and error callbacks are each logged and forwarded
     * independently. No start is matched to its end here.
     */
    override fun onMediaSourceLoadStarted(started: MediaLoadStarted) {
        Logger2.debug(TAG, "[onMediaSourceLoadStarted] started: %s", started)
        delegate.onMediaSourceLoadStarted(started)
    }

    override fun onMediaSourceLoadCanceled(canceled: MediaLoadCanceled) {
        Logger2.debug(TAG, "[onMediaSourceLoadCanceled] canceled: %s", canceled)
        delegate.onMediaSourceLoadCanceled(canceled)
    }

    override fun onMediaSourceLoadCompleted(completed: MediaLoadCompleted) {
        Logger2.debug(TAG, "[onMediaSourceLoadCompleted] completed: %s", completed)
        delegate.onMediaSourceLoadCompleted(completed)
    }

    override fun onMediaSourceLoadError(error: MediaLoadError) {
        Logger2.debug(TAG, "[onMediaSourceLoadError] error: %s", error)
        delegate.onMediaSourceLoadError(error)
    }

    companion object {
        /**
         * Shared by every instance and subclass, so all entries from this layer carry the same tag
         * whichever subclass wrote them.
         */
        private val TAG = "PlayerEventLogger"
    }
}
