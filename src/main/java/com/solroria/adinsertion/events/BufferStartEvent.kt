/*
 * A marker event with no fields; createSuccessEvent is its static factory.
 */
package com.solroria.adinsertion.events

class BufferStartEvent {
    companion object {
        @JvmStatic
        fun createSuccessEvent() = BufferStartEvent()
    }
}
