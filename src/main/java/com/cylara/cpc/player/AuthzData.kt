package com.cylara.cpc.player

import android.util.Base64

/**
 * Base64.DEFAULT wraps every 76 characters and appends a newline, hence the replace.
 */
data class AuthzData(
    val accessResource: String,
    val accessToken: String,
    val channelId: String
) {
    /**
     * Base64 encoded version of the [accessToken], with line breaks removed.
     */
    val encodedToken: String
        get() = Base64.encodeToString(accessToken.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            .replace("\n", "")
}
