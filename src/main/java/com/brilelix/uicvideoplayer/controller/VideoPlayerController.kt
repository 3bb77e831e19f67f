/*
 * Drives one ExoPlayer for whichever video view last called play, and publishes its state,
 * duration, playhead and errors through RxJava subjects. The player is built on the first play and
 * reused until release. A player listener routes each playback change to updateState, which reads
 * the state and duration from the player. While playing, a main-thread runnable sends the playhead
 * every 100 ms, started and stopped by the isPlaying callback. State and duration replay their
 * latest value to new subscribers; progress and errors reach only current ones.
 */
package com.brilelix.uicvideoplayer.controller

import android.os.Handler
import android.os.Looper
import android.view.View
import com.brilelix.uicvideoplayer.model.PlayerException
import com.brilelix.uicvideoplayer.model.PlayerPlaybackException
import com.brilelix.uicvideoplayer.model.PlayerState
import com.brilelix.uicvideoplayer.player.ExoPlayerWrapper
import com.brilelix.uicvideoplayer.ui.VideoControls
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A player controller on ExoPlayer: the player is built on the first play, with the video view's
 * context, and shown in the view it plays into; while playing, the playhead is reported every
 * 100 ms.
 */
class VideoPlayerController : PlayerController {
    /**
     * Starts at IDLE so every subscriber gets a value at once.
     */
    private val stateUpdates = BehaviorSubject.createDefault(PlayerState.IDLE)
    /**
     * Has no value until the player reports a known positive duration.
     */
    private val durationUpdates = BehaviorSubject.create<Long>()
    private val progressUpdates = PublishSubject.create<Long>()
    private val errorUpdates = PublishSubject.create<PlayerException>()
    private val handler = Handler(Looper.getMainLooper())
    private var player: SimpleExoPlayer? = null
    private var videoView: VideoControls? = null
    private var scale = 1f

    private val progressTick = object : Runnable {
        override fun run() {
            // A tick that runs after release finds no player and ends.
            val current = player ?: return
            progressUpdates.onNext(current.currentPosition)
            // The tick reschedules itself only while playing, and onIsPlayingChanged removes
            // pending ticks before posting, so at most one tick is queued.
            if (current.isPlaying) {
                handler.postDelayed(this, 100L)
            }
        }
    }

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            updateState()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updateState()
            // Removing first keeps a single tick loop even if playing is reported as started twice
            // in a row.
            handler.removeCallbacks(progressTick)
            if (isPlaying) {
                handler.post(progressTick)
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            // The error is sent before updateState, so error subscribers hear of it before any
            // state change it causes.
            errorUpdates.onNext(PlayerPlaybackException(error))
            updateState()
        }
    }

    override fun play(url: String, videoView: VideoControls, looping: Boolean) {
        // The application context is used so the player, which outlives any one view, does not
        // hold on to the view's activity.
        val exoPlayer = player ?: SimpleExoPlayer.Builder((videoView as View).context.applicationContext).build().also {
            it.addListener(listener)
            player = it
        }
        if (this.videoView !== videoView) {
            // The previous view is detached so that only one view renders the player.
            this.videoView?.setPlayer(null)
            this.videoView = videoView
        }
        // A new wrapper is handed over on every play, including when the view is the same.
        videoView.setPlayer(ExoPlayerWrapper(exoPlayer))
        // The current scale is applied to this view as well.
        applyScale()
        // REPEAT_MODE_ONE replays the item when it ends, so a looping video never reaches ENDED.
        exoPlayer.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        // the clip given is not loaded yet: its loading does not keep the last clip's state
        if (stateUpdates.value != PlayerState.IDLE) {
            stateUpdates.onNext(PlayerState.IDLE)
        }
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        // Playback starts once the player is ready, after prepare has begun loading.
        exoPlayer.playWhenReady = true
    }

    override fun pause() {
        // Before the first play, and after release, this and resume do nothing.
        player?.playWhenReady = false
    }

    override fun resume() {
        player?.playWhenReady = true
    }

    override fun stop() {
        // The player and its listener stay in place; with the items cleared, resume has nothing to
        // play until play is called again.
        player?.stop()
        player?.clearMediaItems()
    }

    override fun release() {
        // Pending ticks are removed first so none runs against the player being released.
        handler.removeCallbacks(progressTick)
        videoView?.setPlayer(null)
        videoView = null
        player?.removeListener(listener)
        // The listener is already removed, so release pushes no states from the player; IDLE is
        // published directly after it.
        player?.release()
        player = null
        stateUpdates.onNext(PlayerState.IDLE)
    }

    override fun setScale(scale: Float) {
        this.scale = scale
        applyScale()
    }

    override fun getStateUpdates(): Observable<PlayerState> = stateUpdates

    override fun getDurationUpdates(): Observable<Long> = durationUpdates

    override fun getProgressUpdates(): Observable<Long> = progressUpdates

    override fun getErrorUpdates(): Observable<PlayerException> = errorUpdates

    private fun applyScale() {
        (videoView as? View)?.apply {
            scaleX = scale
            scaleY = scale
        }
    }

    /** Buffering keeps the state it interrupts. */
    private fun updateState() {
        val current = player ?: return
        val state = when {
            // Order matters: IDLE and ENDED win over isPlaying, and isPlaying is checked before
            // READY so that a ready but paused player reports READY_TO_PLAY.
            current.playbackState == Player.STATE_IDLE -> PlayerState.IDLE
            current.playbackState == Player.STATE_ENDED -> PlayerState.ENDED
            current.isPlaying -> PlayerState.PLAYING
            current.playbackState == Player.STATE_READY -> PlayerState.READY_TO_PLAY
            else -> stateUpdates.value
        }
        // C.TIME_UNSET marks an unknown duration; a known positive duration is sent only when it
        // differs from the last one sent.
        if (current.duration != C.TIME_UNSET && current.duration > 0 && durationUpdates.value != current.duration) {
            durationUpdates.onNext(current.duration)
        }
        // A state equal to the current one is not sent again.
        if (state != null && state != stateUpdates.value) {
            stateUpdates.onNext(state)
        }
    }
}
