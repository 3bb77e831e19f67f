package com.cylara.analytics.mparticle.model.usercontent.ad.linear

/**
 * mParticle event: an ad pod (break) of a stream starts.
 */
data class LinearAdPodStart(
    val abrStreaming: Boolean?,
    val podType: String,
    val durationSec: Int,
    val numberAds: Int,
    val videoSeriesOrMovieTitle: String?,
    val network: String?,
    val season: String?,
    val episode: String?,
    val showName: String?,
    val assetId: String?,
    val assetType: String?,
    val duration: Int?,
    val isChromecastConnected: Boolean,
    val ccLanguage: String?,
    val playerName: String?
)
