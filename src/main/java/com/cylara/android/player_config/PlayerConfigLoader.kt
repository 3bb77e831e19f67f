package com.cylara.android.player_config

import android.app.Application
import android.content.pm.PackageManager
import com.cylara.android.player_config.model.PlayerConfigEnvironment
import io.reactivex.Single
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the player configuration (JSON text) of an app key. The configuration service's base URL
 * is a setting: the manifest meta-data "com.cylara.cpc.CONFIG_URL"; the request is
 * {base}/{environment}/{appKey}. An answer is kept for the run: the player and its authorization
 * module share one load.
 */
object PlayerConfigLoader {
    private const val CONFIG_URL_KEY = "com.cylara.cpc.CONFIG_URL"
    private val loaded = ConcurrentHashMap<String, String>()

    fun load(application: Application, environment: PlayerConfigEnvironment, data: PlayerConfigData): Single<String> =
        Single.fromCallable {
            val base = configBaseUrl(application) ?: throw IOException("No config URL set ($CONFIG_URL_KEY)")
            val url = "${base.trimEnd('/')}/${environment.name.lowercase(Locale.US)}/${data.appKey}"
            loaded.getOrPut(url) { get(url) }
        }

    private fun configBaseUrl(application: Application): String? = try {
        application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(CONFIG_URL_KEY)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun get(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val status = connection.responseCode
            if (status >= 400) throw IOException("HTTP $status for $url")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
