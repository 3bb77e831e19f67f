package com.solroria.adinsertion.exoplayer.model

/** The seekable part of the content timeline, in seconds. */
data class SeekableRange(val start: Float, val end: Float)
