package com.solroria.adinsertion.events

/** The number of discontinuities counted in a media playlist as received. */
class DiscontinuityCountedEvent(val count: Int) {
    companion object {
        @JvmStatic
        fun create(count: Int) = DiscontinuityCountedEvent(count)
    }
}
