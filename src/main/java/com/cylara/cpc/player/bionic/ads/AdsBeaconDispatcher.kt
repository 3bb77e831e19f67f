/*
 * Sends one beacon URL tagged with its owner id and event type.
 */
package com.cylara.cpc.player.bionic.ads

import com.cylara.cpc.player.bionic.ads.model.TrackingEventType

interface AdsBeaconDispatcher {

    fun fireBeacon(beaconOwnerId: BeaconOwnerId, eventType: TrackingEventType, url: String)
}
