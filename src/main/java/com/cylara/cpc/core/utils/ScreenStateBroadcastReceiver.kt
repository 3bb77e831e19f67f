/*
 * Passes screen-off broadcasts to the supplied ScreenHandler and ignores every other intent it
 * receives.
 */
package com.cylara.cpc.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ScreenStateBroadcastReceiver(private val screenHandler: ScreenHandler) : BroadcastReceiver() {
    interface ScreenHandler {
        fun onScreenOff()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with any other action, or a null action, fall through without a call.
        if (intent.action == Intent.ACTION_SCREEN_OFF) {
            screenHandler.onScreenOff()
        }
    }
}
