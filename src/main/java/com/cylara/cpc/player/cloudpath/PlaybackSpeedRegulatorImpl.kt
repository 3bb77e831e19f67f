package com.cylara.cpc.player.cloudpath

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager

class PlaybackSpeedRegulatorImpl(
    private val exoPlayer: ExoPlayer,
) : PlaybackSpeedRegulator {

    private val throttledPlaybackSpeed = LaunchDarklyManager.playerThrottleSpeedOnLowBuffer
    // the flag is in milliseconds, the buffered duration it is compared with in microseconds
    private val throttleBufferedDurationThresholdUs = LaunchDarklyManager.playerThrottleRemainingBufferThresholdMs * 1000
    private val throttleGracePeriodAfterPlaybackStarted = LaunchDarklyManager.playerThrottleGracePeriodMs
    /**
     * At zero, the grace period counts as already expired until onVideoStarted or onVideoScrubbed
     * runs.
     */
    private var videoStartedPlayingTimestamp = 0L

    override fun setLatestBufferedDurationUs(bufferedDurationUs: Long) {
        // During the grace period buffer updates are ignored, so the speed stays at the default
        // set on start or scrub.
        if (checkThrottleGracePeriodExpired()) {
            val targetPlaybackSpeed = calculateTargetPlaybackSpeed(bufferedDurationUs)
            changePlaybackSpeedTo(targetPlaybackSpeed)
        }
    }

    /**
     * Reset video playback speed.
     */
    override fun onVideoStarted() {
        resetOnStartOrScrub()
    }

    override fun onVideoScrubbed() {
        resetOnStartOrScrub()
    }

    /**
     *  On video start or video scrub, we reset video playback speed and video started playing timestamp.
     */
    private fun resetOnStartOrScrub() {
        // This restarts the grace period measured in checkThrottleGracePeriodExpired.
        videoStartedPlayingTimestamp = System.currentTimeMillis()
        changePlaybackSpeedTo(DEFAULT_PLAYBACK_SPEED)
    }

    /**
     * Update playback speed, if needed.
     */
    private fun changePlaybackSpeedTo(targetPlaybackSpeed: Float) {
        // No need to set the same speed
        if (exoPlayer.playbackParameters == null ||
            exoPlayer.playbackParameters.speed.compareTo(targetPlaybackSpeed) != 0
        ) {
            // Writes only on a change, so repeated buffer updates with the same target leave the
            // player untouched.
            exoPlayer.playbackParameters = PlaybackParameters(targetPlaybackSpeed)
        }
    }

    /**
     * The comparison is strict, so the period has expired only once the elapsed time passes the
     * threshold.
     */
    private fun checkThrottleGracePeriodExpired(): Boolean =
        (System.currentTimeMillis() - videoStartedPlayingTimestamp) > throttleGracePeriodAfterPlaybackStarted

    /**
     * A buffer exactly at the threshold already throttles.
     */
    private fun calculateTargetPlaybackSpeed(bufferedDurationUs: Long) =
        if (bufferedDurationUs <= throttleBufferedDurationThresholdUs) throttledPlaybackSpeed else DEFAULT_PLAYBACK_SPEED

    private companion object {
        private const val DEFAULT_PLAYBACK_SPEED = 1f
    }
}
