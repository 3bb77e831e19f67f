package com.cylara.cpc.player

/**
 * What kind of content a player event belongs to; VOD is long form (a full episode) or short form.
 */
sealed class PlayerContentType {
    object Live : PlayerContentType()

    data class VOD(private val longForm: Boolean) : PlayerContentType() {
        fun isLongFormContent(): Boolean = longForm
    }

    object ExternalVOD : PlayerContentType()

    object Unknown : PlayerContentType()
}
