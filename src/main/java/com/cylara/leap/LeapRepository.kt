package com.cylara.leap

import com.google.gson.JsonParser
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Asks the Leap API for its live events ({"events": [{"pid", "channel", "tags"}]}) and picks the
 * one on the given channel whose tags hold the requested ones; no such event gives LeapPid(null).
 * The events address is the setting "leap.events_url".
 */
class LeapRepository(
    private val eventsUrl: String? = System.getProperty("leap.events_url"),
    private val client: OkHttpClient = OkHttpClient(),
) {
    fun getMatchingPid(channelId: String, tags: String?): Single<LeapPid> =
        Single.fromCallable {
            val url = eventsUrl ?: throw IOException("no Leap events address")
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Leap events: HTTP ${response.code()}")
                val wanted = tags?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
                val match = JsonParser.parseString(response.body()!!.string()).asJsonObject
                    .getAsJsonArray("events")
                    .map { it.asJsonObject }
                    .firstOrNull { event ->
                        val eventTags = event.get("tags")?.asString?.split(',')?.map { it.trim() }.orEmpty()
                        event.get("channel")?.asString == channelId && eventTags.containsAll(wanted)
                    }
                LeapPid(match?.get("pid")?.asString)
            }
        }
}
