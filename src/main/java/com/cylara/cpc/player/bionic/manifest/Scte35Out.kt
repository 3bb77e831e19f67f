/*
 * Another Scte35 subtype with a nullable payload, compared only by payload.
 */
package com.cylara.cpc.player.bionic.manifest

data class Scte35Out(override val payload : String?) : Scte35()
