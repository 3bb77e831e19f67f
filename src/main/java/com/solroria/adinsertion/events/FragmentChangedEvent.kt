package com.solroria.adinsertion.events

/** The content playhead entered another HLS media segment: the start times (ms) of the segment left and the one entered. */
class FragmentChangedEvent(val previousTime: Long?, val nextTime: Long?)
