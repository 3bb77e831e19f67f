/*
 * Groups the player's callbacks into lifecycle (initialized, view created, stop, release), user
 * actions (pause, resume, seek, mute, volume, expand, collapse, minimize), playback state and
 * track changes, errors, and the media source load stages.
 */
package com.cylara.cpc.player

import com.cylara.cpc.player.manifest.Manifest

/**
 * The player's events. Every callback defaults to doing nothing, so a listener overrides only what
 * it needs.
 */
interface PlayerListener {
    fun onPlayerInitialized() {}
    fun onPlayerViewCreated() {}
    fun onPlayerMediaError(mediaError: MediaError) {}
    fun onPlayerAccessFailed(accessFailed: AccessFailed) {}
    fun onPlayerActionPause() {}
    fun onPlayerActionResume() {}
    fun onPlayerPlay(masterManifestUri: String, media: Media) {}
    /**
     * Takes four separate millisecond values, while onPlayerRenderedFirstFrame bundles its times
     * in TimeInfo.
     */
    fun onPlayerPlayheadTick(
        playheadStartTimeInMs: Long,
        elapsedPlayheadTimeMs: Long,
        currentPlayheadTimeInMs: Long,
        currentUnixTimeInMs: Long
    ) {}
    fun onPlayerRenderedFirstFrame(timeInfo: TimeInfo) {}
    /**
     * The flag tells whether the pause came from going to the background; onPlayerResume carries
     * the matching fromBackground flag.
     */
    fun onPlayerPause(isBackground: Boolean) {}
    fun onPlayerResume(fromBackground: Boolean) {}
    fun onPlayerStop() {}
    fun onPlayerRelease() {}
    fun onPlayerClosedCaptionsEnabled() {}
    fun onPlayerClosedCaptionsDisabled() {}
    fun onPlayerSeek(time: Float) {}
    fun onPlayerMute() {}
    fun onPlayerUnmute() {}
    fun onPlayerVolumeChange(volume: Float) {}
    fun onPlayerExpand() {}
    fun onPlayerCollapse() {}
    fun onPlayerMinimize() {}
    fun onPlayerError(error: PlayerError) {}
    fun onPlayerPlayingChanged(isPlaying: Boolean) {}
    fun onPlayerBufferingChanged(isBuffering: Boolean) {}
    fun onPlayerTracksChanged(tracksChanged: PlayerTracksChanged) {}
    fun onPlayerMetadata(metadata: PlayerMetadata) {}
    fun onPlayerTimelineChanged(manifest: Manifest) {}
    fun onPlayerDownstreamFormatChanged(trackFormat: MediaFormat) {}
    /**
     * These four callbacks report a media source load starting and ending as canceled, completed
     * or failed, each with its own event type.
     */
    fun onMediaSourceLoadStarted(started: MediaLoadStarted) {}
    fun onMediaSourceLoadCanceled(canceled: MediaLoadCanceled) {}
    fun onMediaSourceLoadCompleted(completed: MediaLoadCompleted) {}
    fun onMediaSourceLoadError(error: MediaLoadError) {}
}
