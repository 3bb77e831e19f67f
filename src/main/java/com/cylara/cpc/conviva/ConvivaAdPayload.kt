package com.cylara.cpc.conviva

/**
 * One stitched ad as Conviva's ad session reports it: ids, title, length (-1 when unknown), where
 * it sits (pre/mid-roll, index in the pod) and the ad server's metadata.
 */
data class ConvivaAdPayload(
    val adId: String = "",
    val adTitle: String = "",
    val adDurationInSeconds: Int = -1,
    val adBreakType: String = "",
    val adBreakId: String = "",
    val adIndex: Int = 0,
    val metadata: ConvivaAdMetadata = ConvivaAdMetadata()
)
