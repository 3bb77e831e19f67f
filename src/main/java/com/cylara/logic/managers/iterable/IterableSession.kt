package com.cylara.logic.managers.iterable

import com.iterable.iterableapi.IterableInAppMessage
import org.json.JSONObject

/**
 * The Iterable session: the app module's listener is the API events are sent through; events
 * waiting to be sent are queued in [events]; in-app messages received are kept in [messages]
 * until one is shown.
 */
object IterableSession {

    @JvmField
    val instance: IterableSession = this

    var listener: Listener? = null

    val events: MutableList<String> = mutableListOf()

    /** While true, no in-app message is picked for display. */
    @JvmStatic
    var isInAppDisplayPaused: Boolean = false

    @JvmStatic
    val messages: MutableList<IterableInAppMessage> = mutableListOf()

    fun getApi(): Api? = listener

    /** The message was shown: it leaves the list. */
    @JvmStatic
    fun markShown(message: IterableInAppMessage) {
        messages.remove(message)
    }

    /** Sends Iterable events. */
    interface Api {
        fun sendEvent(eventName: String, payload: JSONObject)
    }

    /** Set by the app module; carries the events to the Iterable SDK. */
    interface Listener : Api
}
