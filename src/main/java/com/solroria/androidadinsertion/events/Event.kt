package com.solroria.androidadinsertion.events

/** An event of a given type with its message and an optional payload. */
class Event<T, S>(val type: T, val message: S, val payload: Any? = null)
