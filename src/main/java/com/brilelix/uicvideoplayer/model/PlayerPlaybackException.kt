package com.brilelix.uicvideoplayer.model

/**
 * A playback failure of the player (its source could not be loaded or decoded); the cause is the
 * player's own error.
 */
class PlayerPlaybackException(cause: Throwable?) : PlayerException(cause)
