package com.solroria.adinsertion.events

/** The first program date time tag (the whole #EXT-X-PROGRAM-DATE-TIME line) of the stream. */
class StartDateTimeDefinedEvent(val startDateTime: String) {
    companion object {
        @JvmStatic
        fun createEvent(startDateTime: String) = StartDateTimeDefinedEvent(startDateTime)
    }
}
