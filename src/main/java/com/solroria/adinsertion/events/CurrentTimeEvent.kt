package com.solroria.adinsertion.events

/** The content playhead, in seconds. */
class CurrentTimeEvent(val currentTime: Float)
