package com.solroria.adinsertion.events

/** The content player's playback state changed (ExoPlayer Player.STATE_*). */
class PlaybackStateChangedEvent(val playbackState: Int) {
    companion object {
        @JvmStatic
        fun createSuccessEvent(playbackState: Int) = PlaybackStateChangedEvent(playbackState)
    }
}
