/*
 * Wraps a Playable in a VodResponseException. The playable is private, so outside code can reach
 * it only through equals, hashCode and toString, and all three depend on it alone.
 */
package com.cylara.app.feature.vodplayer.domain.exception

import com.cylara.app.feature.vodplayer.domain.model.Playable

class VodPlayerDataNotFoundException(
    private val playable: Playable
) : VodResponseException() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VodPlayerDataNotFoundException) return false
        if (playable != other.playable) return false
        return true
    }

    override fun hashCode(): Int {
        return playable.hashCode()
    }

    override fun toString(): String {
        return "VodPlayerDataNotFoundException(playable=$playable)"
    }
}
