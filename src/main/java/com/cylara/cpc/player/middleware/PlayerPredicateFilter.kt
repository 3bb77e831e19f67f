/*
 * Wraps a player event listener so that each callback reaches it only when a caller-supplied
 * predicate approves that callback's name. Every override passes its own method name, as a string
 * literal, to the predicate. If the predicate returns true, the override forwards the original
 * arguments to the delegate unchanged. If it returns false, the event is dropped silently. The
 * nested Impl subclass is the concrete type to instantiate; it adds no behaviour of its own.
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
 * A filter class that forwards received invocations to a [delegate] after testing against the
 * [predicate].
 */
internal abstract class PlayerPredicateFilter<T : PlayerListener>(
  protected val delegate: T,
  protected val predicate: (String) -> Boolean
) : PlayerListener,
  PlayerMiddleware {

  /**
   * Every override below has this shape: one predicate call with a literal key, then at most one
   * delegate call. For example, a predicate { it != "onPlayerPlayheadTick" } lets every event
   * through except playhead ticks.
   */
  override fun onPlayerInitialized() {
    if (predicate("onPlayerInitialized")) {
      delegate.onPlayerInitialized()
    }
  }

  override fun onPlayerViewCreated() {
    if (predicate("onPlayerViewCreated")) {
      delegate.onPlayerViewCreated()
    }
  }

  /**
   * The error object goes to the delegate as received; the filter neither inspects nor wraps it.
   */
  override fun onPlayerMediaError(mediaError: MediaError) {
    if (predicate("onPlayerMediaError")) {
      delegate.onPlayerMediaError(mediaError)
    }
  }

  override fun onPlayerAccessFailed(accessFailed: AccessFailed) {
    if (predicate("onPlayerAccessFailed")) {
      delegate.onPlayerAccessFailed(accessFailed)
    }
  }

  override fun onPlayerActionPause() {
    if (predicate("onPlayerActionPause")) {
      delegate.onPlayerActionPause()
    }
  }

  override fun onPlayerActionResume() {
    if (predicate("onPlayerActionResume")) {
      delegate.onPlayerActionResume()
    }
  }

  /**
   * The key strings are plain literals and are not derived from the method, so a predicate
   * matching on these names stays in step only if each literal is kept identical to its method
   * name.
   */
  override fun onPlayerPlay(masterManifestUri: String, media: Media) {
    if (predicate("onPlayerPlay")) {
      delegate.onPlayerPlay(masterManifestUri, media)
    }
  }

  /**
   * The predicate is evaluated on every tick, including the ones it rejects, so a predicate used
   * here should be cheap.
   */
  override fun onPlayerPlayheadTick(
    playheadStartTimeInMs: Long,
    elapsedPlayheadTimeMs: Long,
    currentPlayheadTimeInMs: Long,
    currentUnixTimeInMs: Long
  ) {
    if (predicate("onPlayerPlayheadTick")) {
      // The four timing values are forwarded in the same order they were received.
      delegate.onPlayerPlayheadTick(
        playheadStartTimeInMs,
        elapsedPlayheadTimeMs,
        currentPlayheadTimeInMs,
        currentUnixTimeInMs
      )
    }
  }

  override fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {
    if (predicate("onPlayerRenderedFirstFrame")) {
      delegate.onPlayerRenderedFirstFrame(timeInfo)
    }
  }

  override fun onPlayerPause(isBackground: Boolean) {
    if (predicate("onPlayerPause")) {
      delegate.onPlayerPause(isBackground)
    }
  }

  override fun onPlayerResume(fromBackground: Boolean) {
    if (predicate("onPlayerResume")) {
      delegate.onPlayerResume(fromBackground)
    }
  }

  override fun onPlayerStop() {
    if (predicate("onPlayerStop")) {
      delegate.onPlayerStop()
    }
  }

  /**
   * Release is gated like any other event, so a predicate that rejects "onPlayerRelease" means the
   * delegate never hears about release.
   */
  override fun onPlayerRelease() {
    if (predicate("onPlayerRelease")) {
      delegate.onPlayerRelease()
    }
  }

  override fun onPlayerClosedCaptionsEnabled() {
    if (predicate("onPlayerClosedCaptionsEnabled")) {
      delegate.onPlayerClosedCaptionsEnabled()
    }
  }

  override fun onPlayerClosedCaptionsDisabled() {
    if (predicate("onPlayerClosedCaptionsDisabled")) {
      delegate.onPlayerClosedCaptionsDisabled()
    }
  }

  override fun onPlayerSeek(time: Float) {
    if (predicate("onPlayerSeek")) {
      delegate.onPlayerSeek(time)
    }
  }

  override fun onPlayerMute() {
    if (predicate("onPlayerMute")) {
      delegate.onPlayerMute()
    }
  }

  override fun onPlayerUnmute() {
    if (predicate("onPlayerUnmute")) {
      delegate.onPlayerUnmute()
    }
  }

  override fun onPlayerVolumeChange(volume: Float) {
    if (predicate("onPlayerVolumeChange")) {
      delegate.onPlayerVolumeChange(volume)
    }
  }

  override fun onPlayerExpand() {
    if (predicate("onPlayerExpand")) {
      delegate.onPlayerExpand()
    }
  }

  override fun onPlayerCollapse() {
    if (predicate("onPlayerCollapse")) {
      delegate.onPlayerCollapse()
    }
  }

  override fun onPlayerMinimize() {
    if (predicate("onPlayerMinimize")) {
      delegate.onPlayerMinimize()
    }
  }

  /**
   * A rejected error is dropped like any other event; it is neither rethrown nor logged here.
   */
  override fun onPlayerError(error: PlayerError) {
    if (predicate("onPlayerError")) {
      delegate.onPlayerError(error)
    }
  }

  override fun onPlayerPlayingChanged(isPlaying: Boolean) {
    if (predicate("onPlayerPlayingChanged")) {
      delegate.onPlayerPlayingChanged(isPlaying)
    }
  }

  override fun onPlayerBufferingChanged(isBuffering: Boolean) {
    if (predicate("onPlayerBufferingChanged")) {
      delegate.onPlayerBufferingChanged(isBuffering)
    }
  }

  override fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) {
    if (predicate("onPlayerTracksChanged")) {
      delegate.onPlayerTracksChanged(tracksChanged)
    }
  }

  override fun onPlayerMetadata(metadata: PlayerMetadata) {
    if (predicate("onPlayerMetadata")) {
      delegate.onPlayerMetadata(metadata)
    }
  }

  override fun onPlayerTimelineChanged(manifest: Manifest) {
    if (predicate("onPlayerTimelineChanged")) {
      delegate.onPlayerTimelineChanged(manifest)
    }
  }

  override fun onPlayerDownstreamFormatChanged(trackFormat: MediaFormat) {
    if (predicate("onPlayerDownstreamFormatChanged")) {
      delegate.onPlayerDownstreamFormatChanged(trackFormat)
    }
  }

  /**
   * The four media-source load callbacks use keys starting with "onMediaSource" rather than
   * "onPlayer". A predicate such as { it.startsWith("onPlayer") } would therefore drop all four.
   */
  override fun onMediaSourceLoadStarted(started: MediaLoadStarted) {
    if (predicate("onMediaSourceLoadStarted")) {
      delegate.onMediaSourceLoadStarted(started)
    }
  }

  override fun onMediaSourceLoadCanceled(canceled: MediaLoadCanceled) {
    if (predicate("onMediaSourceLoadCanceled")) {
      delegate.onMediaSourceLoadCanceled(canceled)
    }
  }

  override fun onMediaSourceLoadCompleted(completed: MediaLoadCompleted) {
    if (predicate("onMediaSourceLoadCompleted")) {
      delegate.onMediaSourceLoadCompleted(completed)
    }
  }

  override fun onMediaSourceLoadError(error: MediaLoadError) {
    if (predicate("onMediaSourceLoadError")) {
      delegate.onMediaSourceLoadError(error)
    }
  }

  /**
   * Concrete subclass that lets the abstract filter be instantiated with any delegate and
   * predicate; its internal constructor limits creation to this module.
   */
  class Impl<T : PlayerListener> internal constructor(
    delegate: T,
    predicate: (String) -> Boolean
  ) : PlayerPredicateFilter<T>(delegate, predicate)
}
