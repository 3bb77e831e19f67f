/*
 * Gson model of one ad verification entry: vendor, parameters, script resources and tracking
 * events, with the executable resource left as a raw JSON array. Absent fields stay null.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class AdVerification(
    @SerializedName("executableResource") val executableResource: JsonArray? = null,
    @SerializedName("javaScriptResource") val javaScriptResource: List<JavaScriptResource>? = null,
    @SerializedName("trackingEvents") val trackingEvents: List<VerificationTrackingEvent>? = null,
    @SerializedName("vendor") val vendor: String? = null,
    @SerializedName("verificationParameters") val verificationParameters: String? = null,
)
