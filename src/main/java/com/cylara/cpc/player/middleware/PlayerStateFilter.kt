/*
 * Wraps one player listener and passes each player and media-source callback straight to it until
 * the stopped flag is set, after which callbacks are dropped. Each override hands a lambda to
 * ensureOngoing, which checks playerStopped and only then runs the lambda with the delegate.
 * Nothing is queued, so a dropped callback is lost and not replayed later. Subclasses own the
 * flag: it starts false, and they decide when forwarding ends and may override single callbacks.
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

/**
 * The type parameter lets lambdas given to ensureOngoing by subclasses call members of the
 * concrete delegate type, not only PlayerListener methods.
 */
abstract class PlayerStateFilter<T : PlayerListener> (private val delegate: T) : PlayerListener, PlayerMiddleware  {
    /**
     * Once true, every callback routed through ensureOngoing is skipped; setting it back to false
     * resumes forwarding for later callbacks only.
     */
    protected var playerStopped: Boolean = false

    /**
     * Each override returns the Unit from ensureOngoing, and the lambda passes the received
     * arguments to the delegate unchanged.
     */
    override fun onPlayerInitialized() = ensureOngoing { it.onPlayerInitialized() }
    override fun onPlayerViewCreated() = ensureOngoing { it.onPlayerViewCreated() }
    override fun onPlayerMediaError(mediaError: MediaError) = ensureOngoing { it.onPlayerMediaError(mediaError) }
    override fun onPlayerAccessFailed(accessFailed: AccessFailed) = ensureOngoing { it.onPlayerAccessFailed(accessFailed) }
    override fun onPlayerActionPause() = ensureOngoing { it.onPlayerActionPause() }
    override fun onPlayerActionResume() = ensureOngoing { it.onPlayerActionResume() }
    override fun onPlayerPlay(masterManifestUri: String, media: Media)
        = ensureOngoing { it.onPlayerPlay(masterManifestUri, media) }
    /**
     * All four timestamps are forwarded as received. The stop check is repeated for every tick, so
     * the first tick after the flag is set is already dropped.
     */
    override fun onPlayerPlayheadTick(playheadStartTimeInMs: Long, elapsedPlayheadTimeMs: Long, currentPlayheadTimeInMs: Long, currentUnixTimeInMs: Long)
        = ensureOngoing { it.onPlayerPlayheadTick(playheadStartTimeInMs, elapsedPlayheadTimeMs, currentPlayheadTimeInMs, currentUnixTimeInMs)}
    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) = ensureOngoing { it.onPlayerRenderedFirstFrame(timeInfo) }
    override fun onPlayerPause(isBackground: Boolean) = ensureOngoing { it.onPlayerPause(isBackground) }
    override fun onPlayerResume(fromBackground: Boolean) = ensureOngoing { it.onPlayerResume(fromBackground) }
    /**
     * The stop event passes the same check, so the delegate sees it only if the flag is still
     * false when this call reaches ensureOngoing. A subclass that sets the flag first will hide
     * the stop from the delegate.
     */
    override fun onPlayerStop() = ensureOngoing { it.onPlayerStop() }
    /**
     * Release is filtered too, so a release that arrives after the flag is set never reaches the
     * delegate.
     */
    override fun onPlayerRelease() = ensureOngoing { it.onPlayerRelease() }
    override fun onPlayerClosedCaptionsEnabled() = ensureOngoing { it.onPlayerClosedCaptionsEnabled() }
    override fun onPlayerClosedCaptionsDisabled() = ensureOngoing { it.onPlayerClosedCaptionsDisabled() }
    override fun onPlayerSeek(time: Float) = ensureOngoing { it.onPlayerSeek(time) }
    override fun onPlayerMute() = ensureOngoing { it.onPlayerMute() }
    override fun onPlayerUnmute() = ensureOngoing { it.onPlayerUnmute() }
    override fun onPlayerVolumeChange(volume: Float) = ensureOngoing { it.onPlayerVolumeChange(volume) }
    override fun onPlayerExpand() = ensureOngoing { it.onPlayerExpand() }
    override fun onPlayerCollapse() = ensureOngoing { it.onPlayerCollapse() }
    override fun onPlayerMinimize() = ensureOngoing { it.onPlayerMinimize() }
    override fun onPlayerError(error: PlayerError) = ensureOngoing { it.onPlayerError(error) }
    override fun onPlayerPlayingChanged(isPlaying: Boolean) = ensureOngoing { it.onPlayerPlayingChanged(isPlaying) }
    override fun onPlayerBufferingChanged(isBuffering: Boolean) = ensureOngoing { it.onPlayerBufferingChanged(isBuffering) }
    override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) = ensureOngoing { it.onPlayerTracksChanged(tracksChanged) }
    override fun onPlayerMetadata(metadata: PlayerMetadata) = ensureOngoing { it.onPlayerMetadata(metadata) }
    override fun onPlayerTimelineChanged(manifest: Manifest) = ensureOngoing { it.onPlayerTimelineChanged(manifest) }
    override fun onPlayerDownstreamFormatChanged(trackFormat: MediaFormat) = ensureOngoing { it.onPlayerDownstreamFormatChanged(trackFormat) }


    /**
     * Load events are checked one by one. A load started before the stop can lose its completion,
     * cancel or error callback, leaving the delegate with a start that has no matching end.
     */
    override fun onMediaSourceLoadStarted(started: MediaLoadStarted) = ensureOngoing { it.onMediaSourceLoadStarted(started) }
    override fun onMediaSourceLoadCanceled(canceled: MediaLoadCanceled) = ensureOngoing { it.onMediaSourceLoadCanceled(canceled) }
    override fun onMediaSourceLoadCompleted(completed: MediaLoadCompleted) = ensureOngoing { it.onMediaSourceLoadCompleted(completed) }
    override fun onMediaSourceLoadError(error: MediaLoadError) = ensureOngoing { it.onMediaSourceLoadError(error) }

    /**
     * Calls the action on the delegate at once unless playerStopped is set, so each callback
     * received before the stop reaches the delegate exactly once, in the order it was received.
     */
    protected fun ensureOngoing(action: (T) -> Unit) { if (!playerStopped) action(delegate) }
}
