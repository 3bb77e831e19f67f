package com.solroria.androidadinsertion.events

/** An ad request gave no playable ads: the request URL and why. */
class EmptyVastEvent(val adUrl: String, val error: String) {
    override fun toString() = "EmptyVastEvent: $error ($adUrl)"

    companion object {
        @JvmStatic
        fun create(adUrl: String, error: String) = EmptyVastEvent(adUrl, error)
    }
}
