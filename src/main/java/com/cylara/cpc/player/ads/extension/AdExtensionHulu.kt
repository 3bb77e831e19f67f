/*
 * Holds an ad's campaign, placement, creative and network identifiers as strings, typed as an
 * AdExtension.
 */
package com.cylara.cpc.player.ads.extension

import com.cylara.cpc.player.ads.AdExtension

/**
 * All seven fields default to empty, so callers can set only the values they have.
 */
data class AdExtensionHulu(
    val campaignName: String = "",
    val campaignId: String = "",
    val placementName: String = "",
    val placementId: String = "",
    val creativeName: String = "",
    val creativeId: String = "",
    val networkId: String = ""
) : AdExtension
