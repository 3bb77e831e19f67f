package com.cylara.cpc.player.ads.extension

import com.cylara.cpc.player.ads.AdExtension

/**
 * The Moat parameters of one ad; all default to "".
 */
data class AdExtensionMoat(
    val moatClientLevel1: String = "",
    val moatClientLevel2: String = "",
    val moatClientLevel3: String = "",
    val moatClientLevel4: String = "",
    val moatFWNID: String = "",
    val moatAFWNID: String = "",
    val moatIO: String = "",
    val moatEIO: String = "",
    val moatAUID: String = "",
    val moatSEID: String = "",
    val moatSite: String = "",
    val moatSection: String = "",
    val moatASID: String = "",
    val moatASCID: String = "",
    val moatRID: String = "",
    val moatDUR: String = "",
    val moatTPC: String = "",
    val moatFWPT: String = "",
    val moatProfile: String = "",
    val moatCPX: String = "",
    val moatTID: String = "",
    val moatEventCallbackURL: String = "",
) : AdExtension
