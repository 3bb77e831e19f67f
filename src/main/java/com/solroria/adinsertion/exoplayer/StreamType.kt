package com.solroria.adinsertion.exoplayer

/** The kind of stream the player plays. */
enum class StreamType {
    UNKNOWN, LIVE, VOD
}
