package com.solroria.adinsertion.events

/** The playhead within the current ad break, in seconds. */
data class AdPlayerPlayheadUpdatedEvent(val playhead: Float)
