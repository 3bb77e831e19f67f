/*
 * Holds six optional string fields that Gson fills from the JSON keys of the same names; each is
 * null when its key is absent.
 */
package com.cylara.cpc.core.config

import com.google.gson.annotations.SerializedName

data class FWCustom(
        @SerializedName("sfid")
        val sfid: String? = null,
        @SerializedName("afid")
        val afid: String? = null,
        @SerializedName("resp")
        val resp: String? = null,
        @SerializedName("metr")
        val metr: String? = null,
        @SerializedName("avail")
        val avail: String? = null,
        @SerializedName("flag")
        val flag: String? = null
)
