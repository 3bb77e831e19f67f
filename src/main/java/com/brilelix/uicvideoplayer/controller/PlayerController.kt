package com.brilelix.uicvideoplayer.controller

import com.brilelix.uicvideoplayer.model.PlayerException
import com.brilelix.uicvideoplayer.model.PlayerState
import com.brilelix.uicvideoplayer.ui.VideoControls
import io.reactivex.Observable

/**
 * Plays one video at a time into a video view and reports its state, duration, progress and
 * errors.
 */
interface PlayerController {
    /** Loads the video at the url into the view and plays it (from the start, or again when looping). */
    fun play(url: String, videoView: VideoControls, looping: Boolean)

    fun pause()

    fun resume()

    /** Stops the video and leaves the player idle. */
    fun stop()

    /** Frees the player; a later play builds it again. */
    fun release()

    /** The scale the video view shows its picture at. */
    fun setScale(scale: Float)

    fun getStateUpdates(): Observable<PlayerState>

    /** The video's duration in ms once known. */
    fun getDurationUpdates(): Observable<Long>

    /** The playhead in ms while playing. */
    fun getProgressUpdates(): Observable<Long>

    fun getErrorUpdates(): Observable<PlayerException>
}
