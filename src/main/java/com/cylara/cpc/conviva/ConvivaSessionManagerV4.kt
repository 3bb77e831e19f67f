package com.cylara.cpc.conviva

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import com.cylara.cpc.chromecast.ChromecastData
import com.cylara.cpc.cloudpathshared.CloudpathShared
import com.cylara.cpc.core.R
import com.cylara.cpc.core.config.ConvivaConfig
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.lib.android.arrays.bytesToString
import com.cylara.lib.kotlin.strings.toBytes
import com.cylara.lib.logger.Logger2
import java.util.concurrent.atomic.AtomicInteger

private const val DEFAULT_RESOURCE = "AKAMAI"
private const val KEY_FROM_BACKGROUND = "isFromBackground"
/**
 * Placeholder reported for values that are missing or of the wrong type.
 */
private const val NA = "N/A"
private const val TAG = "ConvivaSessionManagerV4"
private const val TAG_PREFIX = "ConvivaSessionManager-"

@JvmField
internal val idGenerator = AtomicInteger()

/**
 * Fills the live or VOD URL template with the video id through String.format, e.g. "live/%s" with
 * "123" gives "live/123".
 */
private fun ConvivaConfig.getDefaultResource(convivaPayload: ConvivaPayload): String {
    return if (convivaPayload.isLive) {
        val videoId = convivaPayload.media.videoId
        Logger2.d(TAG, "[getDefaultResource] #live; streamUrlLive: %s, guid: %s", streamUrlLive, videoId)
        streamUrlLive.format(videoId)
    } else {
        val videoId = convivaPayload.media.videoId
        Logger2.d(TAG, "[getDefaultResource] #vod; streamUrlVOD: %s, guid: %s", streamUrlVOD, videoId)
        streamUrlVOD.format(videoId)
    }
}

/**
 * When the show name is empty the title is dropped but the separator stays, e.g. guid "g1", show
 * "" gives "[g1]  - ".
 */
private fun getAssetName(eventType: String?, media: CPMediaItem): String {
    return when (eventType) {
        "ExternalVOD" -> {
            val programTitle = media.videoObejct.programTitle
            val videoTitle = media.videoObejct.videoTitle
            Logger2.d(TAG, "[getAssetName] #externalVoD; programTitle: '%s', videoTitle: '%s'", programTitle, videoTitle)
            "[$programTitle] - $videoTitle"
        }
        "Live" -> {
            val externalAdId = media.externalAdvertiseId
            val showName = media.playerAnalytics.conviva.show
            val title = media.playerAnalytics.conviva.episodeTitle
            // The episode title is only shown together with a show name
            val shownTitle = if (showName.isNullOrEmpty()) "" else title
            Logger2.d(TAG, "[getAssetName] #live; externalAdId: %s, showName: '%s', title: '%s'", externalAdId, showName, title)
            "[$externalAdId] $showName - $shownTitle"
        }
        else -> {
            val guid = media.guid
            val showName = media.playerAnalytics.conviva.show
            val title = media.playerAnalytics.conviva.episodeTitle
            val shownTitle = if (showName.isNullOrEmpty()) "" else title
            Logger2.d(TAG, "[getAssetName] #vod; guid: %s, showName: '%s', title: '%s'", guid, showName, title)
            "[$guid] $showName - $shownTitle"
        }
    }
}

/**
 * External VOD and Live use the item's external URL, or "" when it is null. Every other event type
 * builds a URL from the VOD template and the guid.
 */
private fun getStreamUrl(eventType: String?, media: CPMediaItem, convivaConfig: ConvivaConfig): String {
    return when (eventType) {
        "ExternalVOD" -> {
            val externalUrl = media.externalURL
            Logger2.d(TAG, "[getStreamUrl] #externalVoD; externalUrl: %s", externalUrl)
            externalUrl ?: ""
        }
        "Live" -> {
            val externalUrl = media.externalURL
            Logger2.d(TAG, "[getStreamUrl] #live; externalUrl: %s", externalUrl)
            externalUrl ?: ""
        }
        else -> {
            val streamUrlVoD = convivaConfig.streamUrlVOD
            val guid = media.guid
            Logger2.d(TAG, "[getStreamUrl] #vod; streamUrlVoD: %s, guid: %s", streamUrlVoD, guid)
            streamUrlVoD.format(guid)
        }
    }
}

// Prefers the mParticle id, then the MVPD user id, then the device serial
private fun getViewerId(media: CPMediaItem): String {
    val mParticleId = CloudpathShared.mParticleId
    return if (mParticleId?.isNotEmpty() == true) {
        CloudpathShared.mParticleId
    } else if (media.mvpd?.userId?.isNotEmpty() == true) {
        bytesToString(toBytes(media.mvpd.userId))
    } else {
        bytesToString(toBytes(Build.SERIAL))
    }
}

/**
 * A missing value gives "N/A". A value that is not a String is logged and also gives "N/A".
 */
private fun getStringOrNA(key: String, where: Map<*, *>): String {
    return when (val value = where[key]) {
        null -> NA
        is String -> value
        else -> {
            Logger2.e(TAG, "[getStringOrNA] value is not a String type; %s: %s", key, value)
            NA
        }
    }
}

/**
 * Tries key first. If it is missing or not a String, fallbackKey is looked up, and "N/A" is
 * returned when that fails too.
 */
private fun getStringOrNA(where: Map<*, *>, key: String, fallbackKey: String): String {
    return when (val value = where[key]) {
        null -> getStringOrNA(fallbackKey, where)
        is String -> value
        else -> {
            Logger2.e(TAG, "[getStringOrNAWithFallbackKey] value is not a String type: %s", value)
            getStringOrNA(fallbackKey, where)
        }
    }
}

/**
 * Yields an empty map for a missing or non-Map value, so nested lookups need no null checks.
 */
private fun getMap(where: Map<*, *>, key: String): Map<*, *> {
    return when (val value = where[key]) {
        null -> emptyMap<Any?, Any?>()
        is Map<*, *> -> value
        else -> {
            Logger2.e(TAG, "[getMap] value is not a Map type: %s", value)
            emptyMap<Any?, Any?>()
        }
    }
}

/**
 * A missing value gives the default silently. Any other type is logged before falling back.
 */
private fun getIntOrDefault(where: Map<*, *>, key: String, defaultInt: Int): Int {
    return when (val value = where[key]) {
        null -> defaultInt
        is Int -> value
        else -> {
            Logger2.e(TAG, "[getInt] value is not an Int type: %s", value)
            defaultInt
        }
    }
}

private fun getStringOrDefault(where: Map<*, *>, key: String, defaultString: String): String {
    return when (val value = where[key]) {
        null -> defaultString
        is String -> value
        else -> {
            Logger2.e(TAG, "[getStringOrDefault] value is not a String type: %s", value)
            defaultString
        }
    }
}

internal val Context.connectionType: String
    get() {
        val network = CloudpathConnectionType.getNetworkClass(this)
        // Only "WIFI" is rewritten. Other network class names pass through unchanged.
        return if (network == "WIFI") "WiFi" else network
    }

/**
 * Null or unknown vendors map to "N/A".
 */
internal fun ConvivaConfig.getStitchVendor(playerVendor: String?): String {
    return when (playerVendor) {
        "Bionic" -> "EMT"
        "Cloudpath" -> "CTS"
        else -> NA
    }
}

private fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.isTab)
}

internal fun Context.getDevice(): String {
    // First match wins. An active Chromecast session overrides the local device, and Fire TV is
    // checked before the Amazon manufacturer test so it is not reported as plain "Amazon".
    return when {
        ChromecastData.getInstance().isChromecastConnected -> "Chromecast"
        isFireTV() -> "Fire TV"
        isAndroidTV() -> "Android TV"
        Build.MANUFACTURER.equals("Amazon", ignoreCase = true) -> "Amazon"
        isTablet() -> "Android Tablet"
        else -> "Android Phone"
    }
}

internal fun Context.getDeviceID(): String {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

private fun Context.isFireTV(): Boolean {
    return packageManager.hasSystemFeature("amazon.hardware.fire_tv")
}

private fun Context.isAndroidTV(): Boolean {
    // Keeps only the device-type bits of uiMode before comparing them with the television type.
    return (resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
}
