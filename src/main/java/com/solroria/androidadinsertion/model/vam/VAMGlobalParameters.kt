package com.solroria.androidadinsertion.model.vam

import com.google.gson.annotations.SerializedName

/**
 * [VAMGlobalParameters] is a model class for holding global parameters for VAM Plugin.
 */
data class VAMGlobalParameters(
    @SerializedName("afid")
    val afid: String,
    @SerializedName("caid")
    val caid: String,
    @SerializedName("crtp")
    val crtp: String,
    @SerializedName("csid")
    val csid: String,
    @SerializedName("flag")
    val flag: String,
    @SerializedName("metr")
    val metr: String,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("nw")
    val nw: String,
    @SerializedName("prof")
    val prof: String,
    @SerializedName("pvrn")
    val pvrn: String,
    @SerializedName("resp")
    val resp: String,
    @SerializedName("sfid")
    val sfid: String,
    @SerializedName("vdur")
    val vdur: String,
    @SerializedName("vip")
    val vip: String,
    @SerializedName("brand")
    val brand: String,
    @SerializedName("vprn")
    val vprn: String,
    @SerializedName("vrdu")
    val vrdu: String
)
