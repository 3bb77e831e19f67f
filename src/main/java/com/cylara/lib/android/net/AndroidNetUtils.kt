package com.cylara.lib.android.net

/**
 * Helpers for what Android's HTTP stack accepts.
 */
object AndroidNetUtils {

    /**
     * A header value OkHttp accepts: characters outside printable ASCII (and tab) are dropped;
     * null becomes empty.
     */
    @JvmStatic
    fun sanitizeHeaderValue(value: String?): String =
        value.orEmpty().filter { it == '\t' || it in ' '..'~' }
}
