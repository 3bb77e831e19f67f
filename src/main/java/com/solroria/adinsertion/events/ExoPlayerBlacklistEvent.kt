package com.solroria.adinsertion.events

/** The player excluded a rendition after a load error; code is the HTTP status of that error. */
class ExoPlayerBlacklistEvent(val code: Int)
