package com.solroria.adinsertion.events

/** The average frame rate of the content playing. */
class FramerateEvent(val framerate: Float)
