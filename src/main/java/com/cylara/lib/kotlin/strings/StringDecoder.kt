package com.cylara.lib.kotlin.strings

import java.util.Base64

/**
 * Decodes binary data carried as text: "0x"-prefixed hexadecimal, else Base64.
 */
object StringDecoder {
    @JvmStatic
    fun decode(text: String): ByteArray {
        if (text.startsWith("0x") || text.startsWith("0X")) {
            val hex = text.substring(2)
            return ByteArray(hex.length / 2) { i -> hex.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
        }
        return Base64.getDecoder().decode(text)
    }
}
