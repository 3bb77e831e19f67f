package com.solroria.adinsertion.exoplayer

import com.solroria.androidadinsertion.events.Event

/** The kinds of event the QoS panel publishes. */
enum class QosPanelEventType {
    TimeElapsed, InternalErrorCode, BufferStarted, BufferEnded, PlayerChanged, PlayerStateChanged, PlayerError;

    @JvmOverloads
    fun event(message: String, payload: Any? = null): Event<QosPanelEventType, String> = Event(this, message, payload)
}
