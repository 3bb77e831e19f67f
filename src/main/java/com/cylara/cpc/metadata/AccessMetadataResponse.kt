/*
 * Holds the two identifier strings of an access metadata response.
 */
package com.cylara.cpc.metadata

data class AccessMetadataResponse(
    val nbcuId: String,
    val externalAdId: String
)
