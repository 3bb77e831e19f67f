/*
 * Wraps a string as a beacon owner id, printed with quotes.
 */
package com.cylara.cpc.player.bionic.ads

data class AdBreakId(val value: String) : BeaconOwnerId() {

    override fun toString() = "AdBreakId('$value')"
}
