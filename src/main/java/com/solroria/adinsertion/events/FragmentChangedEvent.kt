package com.solroria.adinsertion.events

/** The content playhead entered another media segment (its URL). */
class FragmentChangedEvent(val url: String)
