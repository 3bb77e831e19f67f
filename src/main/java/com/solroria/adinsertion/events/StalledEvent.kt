package com.solroria.adinsertion.events

/** The content playhead stopped moving while playing. */
class StalledEvent
