/*
 * Remembers the last failed URI so a repeat failure of that same URI is rejected; an empty string
 * means nothing is held, and drop clears it.
 */
package com.cylara.cpc.player.middleware

import com.cylara.lib.logger.Logger2

internal data class FailedUri(private var uri: String = "") {

    fun drop(): Boolean {
        if (uri.isEmpty()) {
            Logger2.warn("PlayerDupErrorFilter", "[drop] rejected (uri is empty)")
            return false
        }

        uri = ""
        return true
    }

    fun fail(uri: String): Boolean {
        if (this.uri == uri) {
            Logger2.warn("PlayerDupErrorFilter","[fail] rejected (same uri): %s", uri)
            return false
        }

        this.uri = uri
        return true
    }
}
