/*
 * Turns the Nielsen section of the player configuration and a media item into plain payload
 * objects for the measurement calls. mapNielsenConfig and mapMetadata read each value with a fixed
 * fallback order. The two Chromecast builders share chromecastData, so every device field is set
 * in one place.
 */
package com.cylara.cpc.core.nielsen

import com.cylara.cpc.core.config.Nielsen
import com.cylara.cpc.core.model.CPMediaItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Nielsen DCR payloads built from the player configuration and the media item: the SDK config,
 * the content metadata, and the Chromecast (OTT) status.
 */
private const val CONTENT_TYPE = "content"
private const val AD_LOAD_TYPE_DYNAMIC = "2"
private const val AD_MODEL_DEFAULT = "1"

fun mapNielsenConfig(nielsen: Nielsen, appName: String, appVersion: String): NielsenConfigData =
    NielsenConfigData(
        appName = appName,
        appid = nielsen.appId.orEmpty(),
        sfcode = "dcr",
        nol_devDebug = NielsenDevDebug.NONE.value,
        appVersion = appVersion
    )

/**
 * Each field prefers the item's Nielsen analytics, then the item itself, then a default. With a
 * null item, every item-derived string is empty, length is "0", isFullEpisode is "n", and the two
 * ad fields take the constants above.
 */
fun mapMetadata(mediaItem: CPMediaItem?, nielsen: Nielsen): NielsenAssetMetadata {
    val analytics = mediaItem?.playerAnalytics?.nielsen
    val isFullEpisode = analytics?.isFullEpisode ?: mediaItem?.isFullEpisode ?: false
    // length is in whole seconds, truncated by integer division: 95500 ms gives "95", and a
    // missing length gives "0".
    return NielsenAssetMetadata(
        type = CONTENT_TYPE,
        assetID = mediaItem?.guid.orEmpty(),
        program = analytics?.program ?: mediaItem?.playerAnalytics?.origin?.title.orEmpty(),
        title = analytics?.title ?: mediaItem?.title.orEmpty(),
        length = ((analytics?.lengthInMs ?: 0L) / 1000L).toString(),
        airDate = formatAirDate(analytics?.airDate),
        isFullEpisode = if (isFullEpisode) "y" else "n",
        adLoadType = mediaItem?.nielsenAdLoadType ?: AD_LOAD_TYPE_DYNAMIC,
        subBrand = nielsen.subBrand.orEmpty(),
        crossID1 = analytics?.crossId1.orEmpty(),
        crossID2 = analytics?.crossId2.orEmpty(),
        segB = "",
        progen = analytics?.progen.orEmpty(),
        adModel = mediaItem?.nielsenAdModel ?: AD_MODEL_DEFAULT
    )
}

/**
 * The connect and disconnect payloads differ only in ottStatus, "1" and "0".
 */
fun buildChromecastConnectData(): NielsenChromecastConfig = chromecastData("1")

fun buildChromecastDisconnectData(): NielsenChromecastConfig = chromecastData("0")

private fun chromecastData(ottStatus: String) = NielsenChromecastConfig(
    ottStatus = ottStatus,
    ottType = "casting",
    ottDevice = "chromecast",
    ottDeviceName = "Google ChromeCast",
    ottDeviceID = "",
    ottDeviceManufacturer = "Google",
    ottDeviceModel = "ChromeCast",
    ottDeviceVersion = ""
)

/** Nielsen's air date form, e.g. 20240131 09:00:00; empty when unknown. */
private fun formatAirDate(date: Date?): String =
    date?.let { SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.US).format(it) }.orEmpty()
