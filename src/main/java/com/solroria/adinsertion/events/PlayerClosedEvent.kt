package com.solroria.adinsertion.events

/** The player was closed. */
class PlayerClosedEvent
