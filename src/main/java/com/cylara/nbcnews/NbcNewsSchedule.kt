package com.cylara.nbcnews

import io.reactivex.Single
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The schedule of a free live channel: which pid plays now. The schedule is
 * {"schedule": [{"pid": "..", "start": epoch ms, "end": epoch ms}, ...]}; the entry whose span holds
 * now wins, else the last one that started.
 */
class NbcNewsSchedule(private val scheduleUrl: String) {

    fun fetchLivePid(): Single<String> = Single.fromCallable {
        val connection = URL(scheduleUrl).openConnection() as HttpURLConnection
        val body = try {
            if (connection.responseCode >= 400) throw IOException("HTTP ${connection.responseCode}")
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
        val entries = JSONObject(body).getJSONArray("schedule")
        val now = System.currentTimeMillis()
        var current: String? = null
        for (i in 0 until entries.length()) {
            val entry = entries.getJSONObject(i)
            if (entry.optLong("start") <= now) {
                current = entry.getString("pid")
                if (now < entry.optLong("end", Long.MAX_VALUE)) break
            }
        }
        current ?: throw IOException("No live program in the schedule")
    }
}
