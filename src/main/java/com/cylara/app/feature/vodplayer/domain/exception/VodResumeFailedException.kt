/*
 * Holds the Vod whose resume failed and the Throwable that caused it, as a VodPlayerException.
 * Equality, hashing and text output are built from both fields, with the hash combined as 31 * vod
 * hash + cause hash.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Vod

class VodResumeFailedException(
        val vod: Vod,
        override val cause: Throwable
) : VodPlayerException() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodResumeFailedException) return false
        if (vod != other.vod) return false
        if (cause != other.cause) return false
        return true
    }

    override fun hashCode(): Int {
        var result = vod.hashCode()
        result = 31 * result + cause.hashCode()
        return result
    }

    override fun toString(): String = "VodResumeFailedException(vod=$vod, cause=$cause)"
}
