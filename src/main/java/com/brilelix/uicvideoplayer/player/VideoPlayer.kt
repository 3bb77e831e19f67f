package com.brilelix.uicvideoplayer.player

/**
 * A player a video view can show.
 */
interface VideoPlayer
