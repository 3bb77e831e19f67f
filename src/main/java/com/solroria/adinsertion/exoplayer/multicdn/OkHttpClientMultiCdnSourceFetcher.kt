package com.solroria.adinsertion.exoplayer.multicdn

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches a CDN source's playlist text over the player's OkHttp client; null when it fails. */
class OkHttpClientMultiCdnSourceFetcher(private val client: OkHttpClient) {
    fun fetch(url: String): String? = try {
        FirebasePerfOkHttpClient.execute(client.newCall(Request.Builder().url(url).build())).use { response ->
            if (response.isSuccessful) response.body()?.string() else null
        }
    } catch (e: Exception) {
        null
    }
}
