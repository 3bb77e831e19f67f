/*
 * Gson model of asset metadata, in which each SerializedName maps a JSON key to a property whose
 * name may differ, such as assetid to assetID. Every value is a string, including length and
 * isfullepisode, so callers must parse any numeric or boolean meaning themselves. Gson fills
 * fields by reflection, so a key missing from the JSON can leave a non-null property null.
 */
package com.cylara.cpc.core.nielsen

import com.google.gson.annotations.SerializedName

data class NielsenAssetMetadata(
        @SerializedName("type")           val type: String,
        @SerializedName("assetid")        val assetID: String,
        @SerializedName("program")        val program: String,
        @SerializedName("title")          val title: String,
        @SerializedName("length")         val length: String,
        @SerializedName("airdate")        val airDate: String,
        @SerializedName("isfullepisode")  val isFullEpisode: String,
        @SerializedName("adloadtype")     val adLoadType: String,
        @SerializedName("subbrand")       val subBrand: String,
        @SerializedName("crossId1")       val crossID1: String,
        @SerializedName("crossId2")       val crossID2: String,
        @SerializedName("segB")           val segB: String,
        @SerializedName("progen")         val progen: String,
        @SerializedName("adModel")        val adModel: String
)
