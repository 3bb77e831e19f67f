package com.cylara.app.feature.vodplayer.data

import com.cylara.app.feature.vodplayer.domain.model.Vod
import com.cylara.app.feature.vodplayer.domain.model.VodEndCard
import com.cylara.app.feature.vodplayer.domain.model.VodItem
import com.cylara.data.model.api.bff.BffContent
import com.cylara.data.model.api.bff.EndcardAnalytics
import com.cylara.logic.dataaccess.config.ConfigManager
import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The VOD player's video data, from the page service (BFF) the environment config names ("bffUrl"):
 * a video by its guid with its show's episodes, a playlist by its name, a video's end-card data.
 */
class VodRepository(private val client: OkHttpClient) {
    private val gson = Gson()

    /** Fails with an IOException when the service has no such video or does not answer. */
    fun getVideo(mpxGuid: String): Single<Vod> = Single.fromCallable {
        val url = HttpUrl.get(ConfigManager.getInstance().getString("bffUrl")).newBuilder()
            .addPathSegment("video")
            .addQueryParameter("mpxGuid", mpxGuid)
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string()
            if (!response.isSuccessful || body == null) {
                throw IOException("BFF video $mpxGuid: HTTP ${response.code()}")
            }
            gson.fromJson(body, VideoResponse::class.java).toVod()
        }
    }

    /** A playlist's videos (a show's episodes by its url alias); fails like getVideo. */
    fun getPlaylist(machineName: String): Single<List<VodItem>> = Single.fromCallable {
        val url = HttpUrl.get(ConfigManager.getInstance().getString("bffUrl")).newBuilder()
            .addPathSegment("playlist")
            .addQueryParameter("name", machineName)
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string()
            if (!response.isSuccessful || body == null) {
                throw IOException("BFF playlist $machineName: HTTP ${response.code()}")
            }
            gson.fromJson(body, VideoResponse::class.java).playlist.orEmpty().map { it.toItem() }
        }
    }

    /** What the end card offers after the video (its show's next episode, or a suggestion); fails like getVideo. */
    fun getEndCard(mpxGuid: String): Single<VodEndCard> = Single.fromCallable {
        val url = HttpUrl.get(ConfigManager.getInstance().getString("bffUrl")).newBuilder()
            .addPathSegment("endCard")
            .addQueryParameter("mpxGuid", mpxGuid)
            .build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string()
            if (!response.isSuccessful || body == null) {
                throw IOException("BFF end card $mpxGuid: HTTP ${response.code()}")
            }
            val endCard = gson.fromJson(body, EndCardResponse::class.java)
            val next = endCard.items?.firstOrNull() ?: throw IOException("BFF end card $mpxGuid: no item")
            VodEndCard(next, endCard.analytics)
        }
    }

    private class EndCardResponse(val analytics: EndcardAnalytics?, val items: List<BffContent>?)

    private class VideoResponse(
        val mpxGuid: String?,
        val title: String?,
        val type: String?,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val seriesTitle: String?,
        val urlAlias: String?,
        val brand: String?,
        val brandTitle: String?,
        val description: String?,
        val durationSec: Int?,
        val playlist: List<VideoResponse>?,
        val locked: Boolean?
    ) {
        fun toItem() = VodItem(mpxGuid.orEmpty(), title.orEmpty(), type ?: "episode", seasonNumber, episodeNumber)

        fun toVod() = Vod(toItem(), seriesTitle, urlAlias, brand.orEmpty(), brandTitle, description, durationSec ?: 0,
            playlist.orEmpty().map { it.toItem() }, locked == true)
    }
}
