package com.solroria.adinsertion.events


/** A seek started, with the content position in milliseconds. */
class SeekEvent(val position: Long) {
    companion object {
        @JvmStatic
        fun createSuccessEvent(position: Long) = SeekEvent(position)
    }
}
