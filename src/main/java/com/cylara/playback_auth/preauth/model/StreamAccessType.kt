package com.cylara.playback_auth.preauth.model

/**
 * How a live stream is accessed: the stream access name the guide gives it, handed to the access
 * service as it is ("" when the guide gives none).
 */
data class StreamAccessType(val name: String) {
    companion object {
        @JvmStatic
        fun from(name: String?): StreamAccessType = StreamAccessType(name ?: "")
    }
}
