package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.annotations.SerializedName

/**
 * A verification script of an ad.
 */
data class JavaScriptResource(
    @SerializedName("apiFramework") val apiFramework: String? = null,
    @SerializedName("uri") val uri: String? = null,
)
