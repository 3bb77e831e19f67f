package com.solroria.androidadinsertion.events

/** An ad request gave no playable ads: the request URL and why. */
class EmptyVastEvent(val adUrl: String, val reason: String) {
    override fun toString() = "EmptyVastEvent: $reason ($adUrl)"

    companion object {
        @JvmStatic
        fun create(adUrl: String, reason: String) = EmptyVastEvent(adUrl, reason)
    }
}
