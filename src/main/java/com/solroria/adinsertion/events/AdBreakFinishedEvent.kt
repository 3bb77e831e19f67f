/*
 * Marker event with no fields, built only through its companion factory.
 */
package com.solroria.adinsertion.events

class AdBreakFinishedEvent {
    companion object {
        fun create(): AdBreakFinishedEvent {
            return AdBreakFinishedEvent()
        }
    }
}
