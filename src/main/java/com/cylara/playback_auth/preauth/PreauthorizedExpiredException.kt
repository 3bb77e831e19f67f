/*
 * Wraps a Preauthorized value as one case of the sealed preauthorization exceptions; equality and
 * hashing rest on that value alone, so two instances with equal payloads compare equal whatever
 * their stack traces.
 */
package com.cylara.playback_auth.preauth

import com.cylara.playback_auth.preauth.model.Preauthorized

class PreauthorizedExpiredException(
    private val preauthorized: Preauthorized,
) : PreauthorizedException() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreauthorizedExpiredException) return false

        if (preauthorized != other.preauthorized) return false

        return true
    }

    override fun hashCode(): Int {
        return preauthorized.hashCode()
    }

    override fun toString(): String {
        return "PreauthorizedExpiredException(preauthorized=$preauthorized)"
    }
}
