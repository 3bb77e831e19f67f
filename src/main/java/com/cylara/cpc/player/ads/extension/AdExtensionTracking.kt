package com.cylara.cpc.player.ads.extension

import com.cylara.cpc.player.ads.AdExtension

/**
 * The tracking ids of one ad; all default to "".
 */
data class AdExtensionTracking(
    val availId: String = "",
    val adSystem: String = "",
    val adId: String = "",
    val creativeId: String = "",
    val creativeSequence: String = "",
    val vastAdId: String = ""
) : AdExtension
