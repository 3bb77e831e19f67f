/*
 * Holds one ad's extension metadata as plain strings, typed as an AdExtension so it can go
 * wherever that interface is accepted.
 */
package com.cylara.cpc.player.ads.extension

import com.cylara.cpc.player.ads.AdExtension

/**
 * Every field defaults to an empty string, so a no-argument instance is valid. Even duration and
 * sequence stay unparsed text. Two instances are equal when all eighteen values match.
 */
data class AdExtensionConviva(
    val id: String = "",
    val position: String = "",
    val mediaFileApiFramework: String = "",
    val sequence: String = "",
    val creativeId: String = "",
    val creativeName: String = "",
    val breakId: String = "",
    val advertiser: String = "",
    val advertiserCategory: String = "",
    val advertiserId: String = "",
    val campaignName: String = "",
    val sitesection: String = "",
    val vcid2: String = "",
    val prof: String = "",
    val csid: String = "",
    val adNetworkID: String = "",
    val renditionID: String = "",
    val duration: String = ""
) : AdExtension
