package com.brilelix.uicvideoplayer.player

import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * An ExoPlayer as a video view shows it.
 */
class ExoPlayerWrapper(val exoPlayer: SimpleExoPlayer?) : VideoPlayer
