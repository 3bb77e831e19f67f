/*
 * Base frame layout that inflates the video layout into itself and exposes its TextureView to
 * subclasses, which decide how a VideoPlayer is bound to it.
 */
package com.brilelix.uicvideoplayer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.brilelix.uicvideoplayer.R
import com.brilelix.uicvideoplayer.player.VideoPlayer

abstract class SimpleVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoControls {

    init {
        LayoutInflater.from(context).inflate(R.layout.video_view, this)
    }

    /**
     * Declared after the init block so the layout is already inflated when this lookup runs.
     */
    protected val surfaceView: TextureView = findViewById(R.id.video_surface)

    abstract override fun setPlayer(player: VideoPlayer?)
}
