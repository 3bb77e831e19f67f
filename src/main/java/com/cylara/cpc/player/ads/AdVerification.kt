/*
 * Groups the three strings for one ad verification entry.
 */
package com.cylara.cpc.player.ads

data class AdVerification(
    val jsUrl: String,
    val vendorKey: String,
    val params: String,
)
