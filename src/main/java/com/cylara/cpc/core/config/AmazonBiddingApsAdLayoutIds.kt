package com.cylara.cpc.core.config

import com.google.gson.annotations.SerializedName

/**
 * The APS ad layout ids of the Amazon bidding configuration, one per kind of content.
 */
data class AmazonBiddingApsAdLayoutIds(
    @SerializedName("nbc60minLongForm") val nbc60minLongForm: String?,
    @SerializedName("nbc30minLongForm") val nbc30minLongForm: String?,
    @SerializedName("linear") val linear: String?,
    @SerializedName("shortForm") val shortForm: String?,
)
