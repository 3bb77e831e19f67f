package com.cylara.lib.kotlin.strings

import java.security.MessageDigest

/**
 * One-way hashes of text, for ids that are reported without being disclosed.
 */
object StringHashing {

    /** SHA-256 of the UTF-8 bytes of [text]. */
    @JvmStatic
    fun hash(text: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
}
