/*
 * Shows video from an ExoPlayerWrapper on the inherited TextureView and keeps the container's
 * aspect ratio matched to the video. setPlayer always detaches the current player first, which
 * removes the size listener and clears the texture view. It then attaches only when the new player
 * is an ExoPlayerWrapper. The one lazily created listener is shared by attach and detach, so the
 * same instance that was added can be removed later.
 */
package com.brilelix.uicvideoplayer.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.ResizeMode
import com.google.android.exoplayer2.video.VideoListener
import com.brilelix.uicvideoplayer.R
import com.brilelix.uicvideoplayer.player.ExoPlayerWrapper
import com.brilelix.uicvideoplayer.player.VideoPlayer

class ExoPlayerVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0) : SimpleVideoView(context, attrs, defStyleAttr) {

        private var playerWrapper: ExoPlayerWrapper? = null

        private val aspectRatioFrameLayout: AspectRatioFrameLayout by lazy {
            findViewById<AspectRatioFrameLayout>(R.id.video_container)
        }

        private val videoListener: VideoListener by lazy {
            object : VideoListener {
                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unapplied: Int,
                    pixelRatio: Float
                ) {
                    // A zero dimension falls back to a square ratio instead of an infinite or NaN
                    // one; for example, 1920x1080 with pixelRatio 1 gives about 1.78.
                    val aspectRatio = if (height == 0 || width == 0) {
                        1f
                    } else {
                        (width * pixelRatio) / height
                    }
                    aspectRatioFrameLayout.setAspectRatio(aspectRatio)
                }

                override fun onRenderedFirstFrame() {
                }
            }
        }

    override fun setPlayer(player: VideoPlayer?) {
        // Detaching first stops the previous player from rendering into this surface or resizing
        // the container.
        detachPlayer()
        if (player is ExoPlayerWrapper) {
            this.playerWrapper = player
            attachPlayer()
        }
    }

    fun setResizeMode(@ResizeMode mode: Int) {
        aspectRatioFrameLayout.resizeMode = mode
    }

    fun detachPlayer() {
        playerWrapper?.exoPlayer?.videoComponent?.apply {
            removeVideoListener(videoListener)
            clearVideoTextureView(surfaceView)
        }
    }

    private fun attachPlayer() {
        playerWrapper?.exoPlayer?.videoComponent?.apply {
            setVideoTextureView(surfaceView)
            addVideoListener(videoListener)
        }
    }
}
