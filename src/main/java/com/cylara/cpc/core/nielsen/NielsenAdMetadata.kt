/*
 * Gson model of ad metadata, mapping the JSON keys "type" and "assetid".
 */
package com.cylara.cpc.core.nielsen

import com.google.gson.annotations.SerializedName

internal class NielsenAdMetadata(
    @SerializedName("type")      val type: String,
    @SerializedName("assetid") val assetId: String
)
