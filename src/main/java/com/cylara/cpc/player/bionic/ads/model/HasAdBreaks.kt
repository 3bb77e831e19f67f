package com.cylara.cpc.player.bionic.ads.model

/**
 * The ad pods known so far, sorted by start.
 */
interface HasAdBreaks {
    val adsBreaks: List<AdPod>
}
