/*
 * Holds back media-source load errors so that a later completed load of the same URI can suppress
 * them. Each error with a URI is stored by the URI's hashCode with its own 30-second timer on
 * uiScheduler. A completed load cancels that timer. If the timer fires, all pending entries are
 * cancelled and cleared, then the held error goes to the delegate. Player errors and stop discard
 * every held error; other callbacks pass straight through.
 */
package com.cylara.cpc.player.middleware

import androidx.collection.SparseArrayCompat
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
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

abstract class PlayerLoadErrorTracker<T : PlayerListener>(private val delegate: T, private val uiScheduler: Scheduler) : PlayerListener, PlayerMiddleware {
    /**
     * Keyed by uri.hashCode(), so two URIs with equal hash codes share one slot. A completed load
     * stops an entry's timer but leaves the entry in the array; entries are removed only by
     * cancelAll.
     */
    private val trackables = SparseArrayCompat<TrackableLoadError>()


    override fun onMediaSourceLoadError(error: MediaLoadError) {
        // An error without a URI cannot be matched to a later completion, so it reaches the
        // delegate at once, undelayed.
        val id = error.uri?.hashCode() ?: let {
            delegate.onMediaSourceLoadError(error)
            return
        }
        val trackable = trackables[id]
        Logger2.error(TAG, "[onMediaSourceLoadError] id: %s, has: %s, error: %s", id, (trackable != null), error)

        // A repeat error for the same key cancels the older timer, and the new entry replaces it
        // and starts a fresh wait in its constructor. Example: errors at 0s and 20s with no
        // completion forward only the second, at 50s.
        trackable?.cancel()
        trackables.append(id, TrackableLoadError(id, error))
    }

    override fun onMediaSourceLoadCompleted(completed: MediaLoadCompleted) {
        val id = completed.uri?.hashCode() ?: let {
            delegate.onMediaSourceLoadCompleted(completed)
            return
        }
        val trackable = trackables[id]
        Logger2.info(TAG, "[onMediaSourceLoadCompleted] id: %s, has: %s, completed: %s", id, (trackable != null), completed)

        // The completion is forwarded whether or not an error was held for this key.
        trackable?.cancel()
        delegate.onMediaSourceLoadCompleted(completed)
    }

    override fun onPlayerError(error: PlayerError) {
        Logger2.error(TAG, "[onPlayerError] error: %s", error)

        // Held load errors are dropped, not forwarded, once a player error arrives.
        cancelAll()
        delegate.onPlayerError(error)
    }

    override fun onPlayerStop() {
        Logger2.info(TAG, "[onPlayerStop] no args")

        cancelAll()
        delegate.onPlayerStop()
    }

    private fun cancelAll() {
        Logger2.info(TAG, "[cancelAll] no args")
        // Every slot is visited by index before clear() empties the array, so later errors start
        // with no leftover entries.
        val size = trackables.size()
        if (size > 0) {
            var i = 0
            do {
                val value = trackables.valueAt(i)
                (value)?.cancel()
                i++
            } while (i < size)
        }
        trackables.clear()
    }

    // <editor-fold node="proxied">
    override fun onMediaSourceLoadCanceled(canceled: MediaLoadCanceled) {
        // Passed through without logging. A canceled load does not cancel a held error for its
        // URI.
        delegate.onMediaSourceLoadCanceled(canceled)
    }

    override fun onMediaSourceLoadStarted(started: MediaLoadStarted) {
        delegate.onMediaSourceLoadStarted(started)
    }

    override fun onPlayerAccessFailed(accessFailed: AccessFailed) {
        delegate.onPlayerAccessFailed(accessFailed)
    }

    override fun onPlayerActionPause() {
        delegate.onPlayerActionPause()
    }

    override fun onPlayerActionResume() {
        delegate.onPlayerActionResume()
    }

    override fun onPlayerBufferingChanged(isBuffering: Boolean) {
        delegate.onPlayerBufferingChanged(isBuffering)
    }

    override fun onPlayerClosedCaptionsDisabled() {
        delegate.onPlayerClosedCaptionsDisabled()
    }

    override fun onPlayerClosedCaptionsEnabled() {
        delegate.onPlayerClosedCaptionsEnabled()
    }

    override fun onPlayerCollapse() {
        delegate.onPlayerCollapse()
    }

    override fun onPlayerDownstreamFormatChanged(trackFormat: MediaFormat) {
        delegate.onPlayerDownstreamFormatChanged(trackFormat)
    }

    override fun onPlayerExpand() {
        delegate.onPlayerExpand()
    }

    override fun onPlayerInitialized() {
        delegate.onPlayerInitialized()
    }

    override fun onPlayerMediaError(mediaError: MediaError) {
        delegate.onPlayerMediaError(mediaError)
    }

    override fun onPlayerMetadata(metadata: PlayerMetadata) {
        delegate.onPlayerMetadata(metadata)
    }

    override fun onPlayerMinimize() {
        delegate.onPlayerMinimize()
    }

    override fun onPlayerMute() {
        delegate.onPlayerMute()
    }

    override fun onPlayerPause(isBackground: Boolean) {
        delegate.onPlayerPause(isBackground)
    }

    override fun onPlayerPlay(masterManifestUri: String, media: Media) {
        delegate.onPlayerPlay(masterManifestUri, media)
    }

    override fun onPlayerPlayheadTick(playheadStartTimeInMs: Long, elapsedPlayheadTimeMs: Long, currentPlayheadTimeInMs: Long, currentUnixTimeInMs: Long) {
        delegate.onPlayerPlayheadTick(playheadStartTimeInMs, elapsedPlayheadTimeMs, currentPlayheadTimeInMs, currentUnixTimeInMs)
    }

    override fun onPlayerPlayingChanged(isPlaying: Boolean) {
        delegate.onPlayerPlayingChanged(isPlaying)
    }

    override fun onPlayerRelease() {
        delegate.onPlayerRelease()
    }

    override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
        delegate.onPlayerRenderedFirstFrame(timeInfo)
    }

    override fun onPlayerResume(fromBackground: Boolean) {
        delegate.onPlayerResume(fromBackground)
    }

    override fun onPlayerSeek(time: Float) {
        delegate.onPlayerSeek(time)
    }

    override fun onPlayerTimelineChanged(manifest: Manifest) {
        delegate.onPlayerTimelineChanged(manifest)
    }

    override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) {
        delegate.onPlayerTracksChanged(tracksChanged)
    }

    override fun onPlayerUnmute() {
        delegate.onPlayerUnmute()
    }

    override fun onPlayerViewCreated() {
        delegate.onPlayerViewCreated()
    }

    override fun onPlayerVolumeChange(volume: Float) {
        delegate.onPlayerVolumeChange(volume)
    }
    // </editor-fold>

    private inner class TrackableLoadError(val id: Int, val error: MediaLoadError) : Runnable {
        private var disposable: Disposable? = null

        init {
            // The timer starts as soon as the object is built, before the caller stores it.
            scheduleTimeout()
        }

        fun cancel() {
            Logger2.debug(TAG, "[cancel] id: %s", id)
            // Disposing an already-run or already-disposed task has no further effect, so calling
            // cancel more than once is harmless.
            disposable?.dispose()
        }

        override fun run() {
            Logger2.warn(TAG, "[onTimeout] id: %s", id)

            // This also cancels the entry that is firing, together with every other held error.
            // Only this one error is forwarded, and the pending errors of other URIs are dropped.
            cancelAll()
            delegate.onMediaSourceLoadError(error)
        }

        private fun scheduleTimeout() {
            Logger2.debug(TAG, "[scheduleTimeout] id: %s", id)
            disposable?.dispose()
            // scheduleDirect calls run() on uiScheduler after 30 seconds. The returned Disposable
            // is what cancel() later disposes.
            disposable = uiScheduler.scheduleDirect(this, 30, TimeUnit.SECONDS)
        }
    }

    companion object {
        private val TAG = "PlayerLoadErrorTracker"
    }
}
