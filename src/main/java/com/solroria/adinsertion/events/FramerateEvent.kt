package com.solroria.adinsertion.events

/** The average frame rate of the content playing. */
class FramerateEvent(val frameRate: Float)
