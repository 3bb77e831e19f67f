package com.cylara.leap

import io.reactivex.Single
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Asks the Leap events service which event pid a channel's national stream plays now:
 * GET {eventsUrl}?channel=..&tags=.. answering {"pid": ".."} (an empty or missing pid is none).
 * The service's address is a setting ([eventsUrl]); without it the lookup fails.
 */
class LeapRepository {

    fun getMatchingPid(channelId: String, tags: String?): Single<LeapPid> = Single.fromCallable {
        val base = eventsUrl ?: throw IOException("No Leap events URL set")
        val query = "channel=" + URLEncoder.encode(channelId, "UTF-8") +
            (tags?.let { "&tags=" + URLEncoder.encode(it, "UTF-8") } ?: "")
        val connection = URL("$base?$query").openConnection() as HttpURLConnection
        try {
            if (connection.responseCode >= 400) throw IOException("HTTP ${connection.responseCode}")
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            LeapPid(JSONObject(body).optString("pid").ifEmpty { null })
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** The Leap events service's URL; set by the app's start. */
        @JvmStatic
        @Volatile
        var eventsUrl: String? = null
    }
}
