package com.cylara.cpc.core.config

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these from config JSON. A missing key leaves its field null because there are no
 * defaults.
 */
data class AmazonBiddingModel(

    /**
    *   Use test ad settings
    */
    @SerializedName("testFlag")
    val testFlag : Boolean?,

    /**
    *   max number of slots to request bids for in VOD
    */
    @SerializedName("slotsLimitVod")
    val slotsLimitVod: Int?,

    /**
    *   max number of slots to request bids for in live stream
    */
    @SerializedName("slotsLimitLive")
    val slotsLimitLive: Int?,

    @SerializedName("apsAdLayoutIds")
    val apsAdLayoutIds: AmazonBiddingApsAdLayoutIds?,

    /**
    *   US privacy parameter
    */
    @SerializedName("usPrivacy")
    val usPrivacy: String?,

    @SerializedName("timeout")
    val timeoutMs: Long?
)
