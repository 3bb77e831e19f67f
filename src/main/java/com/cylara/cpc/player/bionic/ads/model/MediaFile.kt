/*
 * Holds one media file entry as Gson reads it from JSON, each field bound to its @SerializedName
 * key. Every field is nullable with a null default, so a missing key leaves it null. codec stays a
 * raw JsonElement, so its JSON shape is not fixed here.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
data class MediaFile(
    @SerializedName("id") val id: String? = null,
    @SerializedName("apiFramework") val apiFramework: String? = null,
    @SerializedName("bitrate") val bitrate: Int? = null,
    @SerializedName("codec") val codec: JsonElement? = null,
    @SerializedName("delivery") val delivery: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("maintainAspectRatio") val maintainAspectRatio: Boolean? = null,
    @SerializedName("maxBitrate") val maxBitrate: Int? = null,
    @SerializedName("mediaFileUri") val mediaFileUri: String? = null,
    @SerializedName("mediaType") val mediaType: String? = null,
    @SerializedName("minBitrate") val minBitrate: Int? = null,
    @SerializedName("scalable") val scalable: Boolean? = null
)
