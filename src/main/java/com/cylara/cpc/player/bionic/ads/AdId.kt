package com.cylara.cpc.player.bionic.ads

/**
 * Identifies an ad as the owner of fired beacons.
 */
data class AdId(val value: String) : BeaconOwnerId() {

    override fun toString() = "AdId('$value')"
}
