/*
 * Picks a bitrate cap from the context's network class; WIFI gets Long.MAX_VALUE, unmatched
 * classes get 2_596_000.
 */
package com.cylara.cpc.player.helper

import android.content.Context

import com.cylara.cpc.conviva.CloudpathConnectionType

fun getMaxBitrateForConnectionType(context: Context): Long = when (CloudpathConnectionType.getNetworkClass(context)) {
    "2G", "3G" -> 496_000L
    "4G", "LTE" -> 1_296_000L
    "WIFI" -> Long.MAX_VALUE
    else -> 2_596_000L
}
