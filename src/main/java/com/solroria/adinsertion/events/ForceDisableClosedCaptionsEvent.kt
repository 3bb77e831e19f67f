package com.solroria.adinsertion.events


/** Asks the player to turn closed captions off for good. */
class ForceDisableClosedCaptionsEvent
