package com.cylara.cpc.player.cloudpath

/**
 * PlaybackSpeedRegulator allows us to change playback speed based on events in video player.
 */
interface PlaybackSpeedRegulator {
    /**
     * Replaces currently stored buffering duration with newly-parsed value.
     */
    fun setLatestBufferedDurationUs(bufferedDurationUs: Long)

    /**
     * Invoke when video started to play. Important to reset the playback speed to default.
     */
    fun onVideoStarted()

    /**
     * Invoke when the video player is scrubbed.
     */
    fun onVideoScrubbed()
}
