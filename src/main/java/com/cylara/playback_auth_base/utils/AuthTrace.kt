package com.cylara.playback_auth_base.utils

import android.os.Trace

/**
 * Marks the authorization steps as sections of the system trace.
 */
object AuthTrace {
    fun beginSection(name: String) {
        Trace.beginSection(name)
    }

    fun endSection(name: String) {
        Trace.endSection()
    }
}
