package com.solroria.androidadinsertion.util

import com.google.android.exoplayer2.util.Util

/** Reads the date of a program date time tag. */
object DateTimeParsingUtil {
    /** Microseconds since the epoch of an #EXT-X-PROGRAM-DATE-TIME line (or a bare date), null when it has none. */
    @JvmStatic
    fun parseDateTime(tag: String?): Long? {
        if (tag == null) return null
        val value = tag.substringAfter("#EXT-X-PROGRAM-DATE-TIME:").trim()
        return try {
            Util.parseXsDateTime(value) * 1000
        } catch (e: Exception) {
            null
        }
    }
}
