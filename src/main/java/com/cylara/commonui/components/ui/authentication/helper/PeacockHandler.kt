/*
 * Contract for implementers that accept an enabled flag and handle an event.
 */
package com.cylara.commonui.components.ui.authentication.helper

interface PeacockHandler {
    fun setPeacockEnabled(enabled: Boolean)

    fun onPeacockEvent()
}
