package com.cylara.logic.managers.iterable

import org.json.JSONObject

/**
 * The Iterable session: the app module's listener is the API events are sent through; events
 * waiting to be sent are queued in [events].
 */
object IterableSession {

    @JvmField
    val instance: IterableSession = this

    var listener: Listener? = null

    val events: MutableList<String> = mutableListOf()

    fun getApi(): Api? = listener

    /** Sends Iterable events. */
    interface Api {
        fun sendEvent(eventName: String, payload: JSONObject)
    }

    /** Set by the app module; carries the events to the Iterable SDK. */
    interface Listener : Api
}
