/*
 * Declares the two navigation actions that PeacockViewModel calls: closing the fragment and
 * opening an external activity.
 */
package com.cylara.commonui.components.ui.peacock.router

interface PeacockRouter {
    fun closeFragment()
    fun launchExternalActivity()
}
