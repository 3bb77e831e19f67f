package com.cylara.app.feature.vodplayer.mobile.ui.behavior

import android.view.MotionEvent

/**
 * Names of touch actions for logs.
 */
object MotionEventNames {
    fun actionToString(action: Int): String = MotionEvent.actionToString(action)
}
