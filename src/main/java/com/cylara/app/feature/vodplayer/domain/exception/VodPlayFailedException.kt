/*
 * Carries the Vod whose playback failed together with the Throwable behind it, as a
 * VodPlayerException. Equals, hashCode and toString all use both fields, so instances match only
 * when the vod and the cause both match.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

class VodPlayFailedException(
        val vod: Vod,
        override val cause: Throwable
) : VodPlayerException() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodPlayFailedException) return false
        if (vod != other.vod) return false
        if (cause != other.cause) return false
        return true
    }

    override fun hashCode(): Int {
        var result = vod.hashCode()
        result = 31 * result + cause.hashCode()
        return result
    }

    override fun toString(): String = "VodPlayFailedException(vod=$vod, cause=$cause)"
}
