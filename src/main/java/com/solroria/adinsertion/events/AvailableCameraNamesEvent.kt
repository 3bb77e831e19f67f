package com.solroria.adinsertion.events

/** The cameras of the event, by id with their names. */
class AvailableCameraNamesEvent(val cameraNames: Map<String, String>) {
    companion object {
        @JvmStatic
        fun createEvent(cameraNames: Map<String, String>) = AvailableCameraNamesEvent(cameraNames)
    }
}
