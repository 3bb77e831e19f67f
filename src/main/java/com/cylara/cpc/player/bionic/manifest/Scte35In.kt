package com.cylara.cpc.player.bionic.manifest

/**
 * The SCTE35-IN attribute of a date range.
 */
data class Scte35In(override val payload: String?) : Scte35()
