/*
 * Pairs the PlaybackState that was current when a release failed with the Throwable that caused
 * it, as a VodPlayerException. Equals and hashCode combine both fields, so a different cause
 * object makes instances unequal.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.PlaybackState

class VodReleaseFailedException(
        val state: PlaybackState,
        override val cause: Throwable
) : VodPlayerException() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodReleaseFailedException) return false
        if (state != other.state) return false
        if (cause != other.cause) return false
        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        // With a state hash of 2 and a cause hash of 5, this gives 31 * 2 + 5 = 67.
        result = 31 * result + cause.hashCode()
        return result
    }

    override fun toString(): String = "VodReleaseFailedException(state=$state, cause=$cause)"
}
