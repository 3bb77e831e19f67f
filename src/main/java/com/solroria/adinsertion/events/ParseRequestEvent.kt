package com.solroria.adinsertion.events

/** A playlist is about to be parsed; cdnSourceBitrate is its multi-CDN rendition's bitrate, when known. */
class ParseRequestEvent(val url: String, val cdnSourceBitrate: Long?) {
    companion object {
        @JvmStatic
        fun create(url: String) = ParseRequestEvent(url, null)

        @JvmStatic
        fun createWithCdnSourceBitrate(url: String, bitrate: Long?) = ParseRequestEvent(url, bitrate)
    }
}
