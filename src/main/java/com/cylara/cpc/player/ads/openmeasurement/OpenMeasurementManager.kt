package com.cylara.cpc.player.ads.openmeasurement

interface OpenMeasurementManager {
    fun initialize(
        partnerName: String,
        contentUrl: String,
    )

    /**
     * Takes Any, like the gateway; non-View entries are ignored there.
     */
    fun attachFriendlyObstructions(friendlyViews: List<Any>)
}
