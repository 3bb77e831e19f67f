/*
 * Broadcasts each player event to an ordered, mutable list of listeners of type T, running each
 * listener call through a helper that logs an exception and moves on to the next listener. The
 * class also owns a PlayerActionDetectorImpl that is given this instance as its listener. Playing
 * and buffering changes go to that detector before listeners hear of them. The detector reports
 * back through onPlayerAction, whose PAUSE and RESUME cases are broadcast as onPlayerActionPause
 * and onPlayerActionResume.
 */
package com.cylara.cpc.player

import com.cylara.cpc.player.action.PlayerActionDetector
import com.cylara.cpc.player.action.PlayerActionDetectorImpl
import com.cylara.cpc.player.manifest.Manifest
import com.cylara.lib.kotlin.collection.IterableUtils
import com.cylara.lib.logger.Logger

/**
 * Subclasses fix T and may pass initial listeners, which then receive events in the order they
 * were given.
 */
abstract class PlayerListeners<T : PlayerListener>(
    vararg listeners: T
) : PlayerListener, PlayerActionDetector.Listener {

    /**
     * The spread copies the vararg array into a new ArrayList, so later add and remove calls
     * change only this list. It is protected so subclasses can reach the listeners directly.
     */
    protected val listeners: ArrayList<T> = arrayListOf(*listeners)

    /**
     * Built with this instance as its callback, so actions the detector derives come back through
     * onPlayerAction below.
     */
    private val actionDetector: PlayerActionDetector = PlayerActionDetectorImpl(this)

    /**
     * ArrayList allows duplicates, so a listener added twice receives every event twice.
     */
    fun addListener(listener: T) =
        listeners.add(listener)

    /**
     * Removes only the first equal entry and returns false if the listener was not present.
     */
    fun removeListener(listener: T) =
        listeners.remove(listener)

    override fun onPlayerInitialized() =
        forEachSafely(listeners) { it.onPlayerInitialized() }

    override fun onPlayerViewCreated() =
        forEachSafely(listeners) { it.onPlayerViewCreated() }

    override fun onPlayerMediaError(mediaError: MediaError) =
        forEachSafely(listeners) { it.onPlayerMediaError(mediaError) }

    override fun onPlayerAccessFailed(accessFailed: AccessFailed) =
        forEachSafely(listeners) { it.onPlayerAccessFailed(accessFailed) }

    /**
     * Only PAUSE and RESUME are forwarded. Any other action the detector reports is dropped here
     * and reaches no listener.
     */
    override fun onPlayerAction(action: PlayerActionDetector.PlayerAction) {
        when (action) {
            PlayerActionDetector.PlayerAction.PAUSE -> onPlayerActionPause()
            PlayerActionDetector.PlayerAction.RESUME -> onPlayerActionResume()
            else -> {}
        }
    }

    /**
     * This is also a PlayerListener callback, so listeners get the same event whether it comes
     * from the detector or from a direct call.
     */
    override fun onPlayerActionPause() =
        forEachSafely(listeners) { it.onPlayerActionPause() }

    override fun onPlayerActionResume() =
        forEachSafely(listeners) { it.onPlayerActionResume() }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) =
        forEachSafely(listeners) { it.onPlayerPlay(masterManifestUri, media) }

    /**
     * All four values are Longs passed on in the same order, so the compiler would not catch a
     * swap of two arguments.
     */
    override fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) =
        forEachSafely(listeners) { it.onPlayerPlayheadTick(playheadStartTimeInMs, elapsedPlayheadTimeMs, currentPlayheadTimeInMs, currentUnixTimeInMs) }

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) =
        forEachSafely(listeners) { it.onPlayerRenderedFirstFrame(timeInfo) }

    override fun onPlayerPause(isBackground: Boolean) =
        forEachSafely(listeners) { it.onPlayerPause(isBackground) }

    override fun onPlayerResume(fromBackground: Boolean) =
        forEachSafely(listeners) { it.onPlayerResume(fromBackground) }

    override fun onPlayerStop() =
        forEachSafely(listeners) { it.onPlayerStop() }

    override fun onPlayerRelease() =
        forEachSafely(listeners) { it.onPlayerRelease() }

    override fun onPlayerClosedCaptionsEnabled() =
        forEachSafely(listeners) { it.onPlayerClosedCaptionsEnabled() }

    override fun onPlayerClosedCaptionsDisabled() =
        forEachSafely(listeners) { it.onPlayerClosedCaptionsDisabled() }

    override fun onPlayerSeek(time: Float) =
        forEachSafely(listeners) { it.onPlayerSeek(time) }

    override fun onPlayerMute() =
        forEachSafely(listeners) { it.onPlayerMute() }

    override fun onPlayerUnmute() =
        forEachSafely(listeners) { it.onPlayerUnmute() }

    override fun onPlayerVolumeChange(volume: Float) =
        forEachSafely(listeners) { it.onPlayerVolumeChange(volume) }

    override fun onPlayerExpand() =
        forEachSafely(listeners) { it.onPlayerExpand() }

    override fun onPlayerCollapse() =
        forEachSafely(listeners) { it.onPlayerCollapse() }

    override fun onPlayerMinimize() =
        forEachSafely(listeners) { it.onPlayerMinimize() }

    override fun onPlayerError(error: PlayerError) =
        forEachSafely(listeners) { it.onPlayerError(error) }

    /**
     * The detector sees the change before listeners do. If it reports an action during this call,
     * listeners get that action before onPlayerPlayingChanged.
     */
    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        actionDetector.onPlayerPlayingChanged(isPlaying)
        forEachSafely(listeners) { it.onPlayerPlayingChanged(isPlaying) }
    }

    /**
     * Same order as for playing changes: the detector first, then the broadcast.
     */
    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        actionDetector.onPlayerBufferingChanged(isBuffering)
        forEachSafely(listeners) { it.onPlayerBufferingChanged(isBuffering) }
    }

    override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) =
        forEachSafely(listeners) { it.onPlayerTracksChanged(tracksChanged) }

    override fun onPlayerMetadata(metadata: PlayerMetadata) =
        forEachSafely(listeners) { it.onPlayerMetadata(metadata) }

    override fun onPlayerTimelineChanged(manifest: Manifest) =
        forEachSafely(listeners) { it.onPlayerTimelineChanged(manifest) }

    override fun onPlayerDownstreamFormatChanged(trackFormat: MediaFormat) =
        forEachSafely(listeners) { it.onPlayerDownstreamFormatChanged(trackFormat) }

    override fun onMediaSourceLoadStarted(started: MediaLoadStarted) =
        forEachSafely(listeners) { it.onMediaSourceLoadStarted(started) }

    override fun onMediaSourceLoadCanceled(canceled: MediaLoadCanceled) =
        forEachSafely(listeners) { it.onMediaSourceLoadCanceled(canceled) }

    override fun onMediaSourceLoadCompleted(completed: MediaLoadCompleted) =
        forEachSafely(listeners) { it.onMediaSourceLoadCompleted(completed) }

    /**
     * Like the other media-source load events, this is a plain broadcast that the action detector
     * never sees.
     */
    override fun onMediaSourceLoadError(error: MediaLoadError) =
        forEachSafely(listeners) { it.onMediaSourceLoadError(error) }

    // Runs block on every listener; a failing listener is logged and does not stop the others.
    private fun forEachSafely(iterable: Iterable<T>, block: (T) -> Unit) =
        IterableUtils.forEachSafely(iterable, block, { _, e ->
            Logger.e("PlayerListeners", e, "[forEachSafely] failed: %s", e)
        })

}
