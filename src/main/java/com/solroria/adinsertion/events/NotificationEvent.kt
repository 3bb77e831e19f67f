package com.solroria.adinsertion.events

/** A notification of the event's data sources (its JSON text). */
class NotificationEvent(val leapConfig: String)
