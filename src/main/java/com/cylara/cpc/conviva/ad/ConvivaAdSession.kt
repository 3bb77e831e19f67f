/*
 * Contract for an ad analytics session: start it with duration and info, report metrics and
 * errors, then stop.
 */
package com.cylara.cpc.conviva.ad

import com.conviva.sdk.ConvivaSdkConstants

interface ConvivaAdSession {
    fun start(adDurationInSeconds: Int, adPlayerInfo: Map<String, Any>, adInfo: Map<String, Any>)
    fun reportAdMetric(key: String, value: Any)
    fun reportAdError(errorMessage: String, severity: ConvivaSdkConstants.ErrorSeverity)
    fun stop()
}
