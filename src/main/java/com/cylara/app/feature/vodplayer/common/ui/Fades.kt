package com.cylara.app.feature.vodplayer.common.ui

import android.view.View

private const val FADE_MILLIS = 300L

/** Shows the view, fading it in from where its alpha is. */
fun View.fadeIn() {
    animate().cancel()
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_MILLIS).start()
}

/** Fades the view out, then hides it (GONE). */
fun View.fadeOut() {
    animate().cancel()
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction { visibility = View.GONE }.start()
}
