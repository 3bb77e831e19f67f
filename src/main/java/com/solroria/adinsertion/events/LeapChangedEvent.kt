package com.solroria.adinsertion.events

import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse

/** A new Leap configuration of the event was received. */
class LeapChangedEvent(val videoSourceResponse: VideoSourceResponse)
