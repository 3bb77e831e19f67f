package com.cylara.cpc.player.bionic.ads.model.extension.extractor

/**
 * The JSON of an ad's "Conviva Ad Insights" extension; absent fields stay null.
 */
data class ConvivaAdInsights(
    val id: String? = null,
    val position: String? = null,
    val mediaFileApiFramework: String? = null,
    val sequence: String? = null,
    val creativeId: String? = null,
    val creativeName: String? = null,
    val breakId: String? = null,
    val advertiser: String? = null,
    val advertiserCategory: String? = null,
    val advertiserId: String? = null,
    val campaignName: String? = null,
    val sitesection: String? = null,
    val vcid2: String? = null,
    val prof: String? = null,
    val csid: String? = null,
    val adNetworkID: String? = null,
    val renditionID: String? = null,
    val duration: String? = null,
)
