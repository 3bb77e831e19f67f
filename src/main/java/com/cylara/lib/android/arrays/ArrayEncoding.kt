package com.cylara.lib.android.arrays

/**
 * Byte arrays as text.
 */
object ArrayEncoding {

    /** Lower-case hex, two digits a byte. */
    @JvmStatic
    fun toHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
