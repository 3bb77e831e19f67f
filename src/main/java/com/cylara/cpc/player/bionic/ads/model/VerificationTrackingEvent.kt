package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.annotations.SerializedName

/**
 * A verification vendor's tracking event of an ad.
 */
data class VerificationTrackingEvent(
    @SerializedName("event") val event: String? = null,
    @SerializedName("uri") val uri: String? = null,
)
