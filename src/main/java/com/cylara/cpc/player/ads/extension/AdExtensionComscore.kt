/*
 * Ad extension holding one measurement string, empty by default.
 */
package com.cylara.cpc.player.ads.extension

import com.cylara.cpc.player.ads.AdExtension

data class AdExtensionComscore(
    val ccrMeasurement: String = ""
) : AdExtension
