/*
 * Shifts every WebVTT timestamp forward by a preroll duration, line by line, leaving the rest of
 * each line as it was.
 */
package com.solroria.adinsertion.components

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class WebvttParser {

    fun updateTimestampsWithPrerollDuration(webvtt: String, prerollDurationMs: Long): String {
        val lines = webvtt.split("\n")
        val updatedLines = lines.map { line -> updateTimestamp(line, prerollDurationMs) }
        return updatedLines.joinToString("\n")
    }

    private fun updateTimestamp(line: String, prerollDurationMs: Long): String {
        // Matches mm:ss.SSS with optional leading hours; the lookbehind stops a match from
        // starting right after a colon.
        val regex = Regex("(?<!:)(?:\\d{2}:)?\\d{2}:\\d{2}\\.\\d{3}")
        return line.replace(regex) { matchResult ->
            addPrerollDuration(matchResult.value, prerollDurationMs)
        }
    }

    private fun addPrerollDuration(timestamp: String, prerollDurationMs: Long): String {
        val locale = Locale.US
        // The hours part of a cue timestamp is optional
        val pattern = if (timestamp.count { it == ':' } == 2) "HH:mm:ss.SSS" else "mm:ss.SSS"
        val dateFormat = SimpleDateFormat(pattern, locale)
        val date = dateFormat.parse(timestamp)

        return if (date != null) {
            val calendar = GregorianCalendar().apply { time = date }
            // Whole seconds only: 2500 ms adds 2 s.
            calendar.add(Calendar.SECOND, prerollDurationMs.toInt() / 1000)
            // Hours appear in the output once they are non-zero: "59:50.000" plus 30000 ms gives
            // "01:00:20.000".
            val outFormat = if (calendar.get(Calendar.HOUR_OF_DAY) > 0) SimpleDateFormat("HH:mm:ss.SSS", locale) else dateFormat
            outFormat.format(calendar.time) ?: timestamp
        } else {
            timestamp
        }
    }
}
