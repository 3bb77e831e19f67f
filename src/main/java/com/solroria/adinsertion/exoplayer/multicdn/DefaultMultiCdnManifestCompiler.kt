package com.solroria.adinsertion.exoplayer.multicdn

import android.net.Uri
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.androidadinsertion.util.HlsUtils
import com.solroria.androidadinsertion.util.MasterPlaylistParser
import com.solroria.androidadinsertion.util.Optional

/**
 * Builds the master playlist the player plays from the weighted CDN sources: the first source
 * (in weight order) whose playlist loads, with its variant URLs made absolute (a media playlist
 * source becomes the master's one variant). Keeps which
 * CDN each variant URL belongs to and the bitrate of each.
 */
class DefaultMultiCdnManifestCompiler(
    private val fetcher: OkHttpClientMultiCdnSourceFetcher,
    private val store: PlayerStateStore
) {
    val cdnMap = HashMap<String, String>()
    private val renditions = HashMap<String, Long>()
    private var master: String? = null

    init {
        for (source in store.once.weightedMultiCdnSources ?: emptyList()) {
            val url = source.sourceUrl ?: continue
            val text = fetcher.fetch(url) ?: continue
            if (!HlsUtils.isMaster(text)) {
                // A media playlist source is the one variant of the master.
                master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=0\n$url\n"
                renditions[url] = 0L
                cdnMap[url] = source.cdn ?: ""
                break
            }
            master = text.lines().joinToString("\n") { line ->
                if (line.isBlank() || line.startsWith("#")) line else HlsUtils.getAbsoluteUrl(url, line.trim())
            }
            val parsed = MasterPlaylistParser().parsePlaylist(Uri.parse(url), text)
            for ((bitrate, urls) in parsed.videoBitrateUrlMap) {
                for (variant in urls) {
                    renditions[variant] = bitrate
                    cdnMap[variant] = source.cdn ?: ""
                }
            }
            break
        }
    }

    fun getMasterManifest(): Optional<String> = Optional.ofNullable(master)

    fun getCdnData(): MultiCdnData = MultiCdnData(renditions)
}
