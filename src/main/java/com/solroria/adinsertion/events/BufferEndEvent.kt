/*
 * A marker event with no fields; createSuccessEvent is its static factory.
 */
package com.solroria.adinsertion.events

class BufferEndEvent {
    companion object {
        @JvmStatic
        fun createSuccessEvent() = BufferEndEvent()
    }
}
