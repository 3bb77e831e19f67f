package com.solroria.adinsertion.util

/** Which kind of stream a playlist's ads are requested for. */
enum class AdRequestKind {
    VOD, LIVE
}
