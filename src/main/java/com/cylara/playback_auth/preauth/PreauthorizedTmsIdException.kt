/*
 * Second sealed case of the preauthorization exceptions, also carrying a Preauthorized value;
 * equals, hashCode and toString depend only on that value, so stack trace and cause never affect
 * comparison.
 */
package com.cylara.playback_auth.preauth

import com.cylara.playback_auth.preauth.model.Preauthorized

class PreauthorizedTmsIdException(
    private val preauthorized: Preauthorized,
) : PreauthorizedException() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreauthorizedTmsIdException) return false

        if (preauthorized != other.preauthorized) return false

        return true
    }

    override fun hashCode(): Int {
        return preauthorized.hashCode()
    }

    override fun toString(): String {
        return "PreauthorizedTmsIdException(preauthorized=$preauthorized)"
    }
}
