package com.cylara.cpc.player.bionic.ads

import com.cylara.cpc.player.bionic.ads.model.TrackingData
import java.io.Reader

/**
 * Reads the tracking JSON of the ad tracking URL.
 */
interface AdsJsonParser {
    fun parseJson(json: String): TrackingData
    fun parseJson(reader: Reader): TrackingData
}
