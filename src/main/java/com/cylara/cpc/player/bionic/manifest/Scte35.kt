/*
 * Sealed SCTE-35 type; every variant exposes an optional string payload.
 */
package com.cylara.cpc.player.bionic.manifest

sealed class Scte35 {
    abstract val payload: String?
}
