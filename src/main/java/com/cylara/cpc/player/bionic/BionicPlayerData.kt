/*
 * Holds one player session's mutable state in a single data class: module and global
 * configuration, credentials, channel and event identifiers, location, access response and
 * playback flags such as subtitle track, volume and buffering. Every property is a var with a
 * default, so an instance can be built empty and filled in later. Its one method picks the access
 * environment from the module's metadata URL.
 */
package com.cylara.cpc.player.bionic

import android.location.Location
import com.google.android.exoplayer2.source.TrackGroupArray
import com.cylara.access_service.AccessEnvironment
import com.cylara.access_service.model.AccessResponse
import com.cylara.amazonbidding.AmazonBidding
import com.cylara.amazonbidding.DefaultAmazonBidding
import com.cylara.cpc.core.config.GlobalConfig
import com.cylara.cpc.core.config.Module
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.model.Channel

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property; each
 * instance gets its own DefaultAmazonBidding.
 */
internal data class BionicPlayerData(
    var module: Module? = null,
    var globalConfig: GlobalConfig? = null,
    var secret: String = "",
    var key: String = "",
    var jwtToken: String = "",
    var streamAccessName: String = "",
    var channel: Channel? = null,
    var channelId: String = "",
    var eventId: String = "",
    var alternateStream: Boolean? = null,
    var externalAdvertisingId: String? = null,
    var location: Any? = null,
    var lastKnownLocation: Location? = null,
    var serviceZip: String? = null,
    var mediaItem: CPMediaItem? = null,
    var mvpdId: String? = null,
    var mvpdAdvertisingKey: String? = null,
    var accessResponse: AccessResponse? = null,
    var subtitleTrack: Int = -1,
    var lastVolume: Float = 0F,
    var isClosedCaptioningEnabled: Boolean = false,
    var isBuffering: Boolean = false,
    var isAppBackground: Boolean = false,
    var lastTrackGroups: TrackGroupArray? = null,
    var amazonBiddingTargetingParams: AmazonBidding = DefaultAmazonBidding()
) {
    /**
     * This function determines whether to enable the 'Stage' environment based on the `metadata`
     * URL found within the current `module`'s `config`.
     *
     * @return [AccessEnvironment.Stage] if the `metadata` URL starts with [HOST_STAGE],
     * otherwise [AccessEnvironment.Production].
     */
    fun getEnvironment(): AccessEnvironment =
        if (this.module?.specificConfig?.metadataUrl?.startsWith(HOST_STAGE) == true) {
            // HINT: switch to Stage environment
            AccessEnvironment.Stage
        } else {
            // HINT: switch to Production environment
            AccessEnvironment.Production
        }

    companion object {
        /**
         * Matched as a plain prefix, so this host followed by "/feed" selects Stage; a null
         * module, config or URL makes the safe-call chain null, not true, giving Production.
         */
        private const val HOST_STAGE = "https://ws-cloudpath-stage.media.example"
    }
}
