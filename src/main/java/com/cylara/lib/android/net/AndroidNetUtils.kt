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

/** The text with every character outside printable ASCII percent-encoded (UTF-8); null is empty. */
fun String?.asUrlEncoded(): String = android.net.Uri.encode(this.orEmpty(), " !#$&'()*+,/:;=?@[]~-._")
