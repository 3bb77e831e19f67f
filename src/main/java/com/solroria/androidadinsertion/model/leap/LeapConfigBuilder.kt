/*
 * Gathers Leap configuration through chained calls, each returning this same builder via apply, so
 * calls can come in any order. Event config, ad settings and authentication are single slots that
 * a repeated call overwrites, while data and video sources accumulate in call order. Every
 * property is publicly readable but set only through these methods.
 */
package com.solroria.androidadinsertion.model.leap

import com.solroria.androidadinsertion.model.AdSettings

/**
 * Builder used to customize your Leap configuration object containing settings such as video URLs
 * or Leap-specific configuration methods (authentication, data sources...).
 */
class LeapConfigBuilder {
    /**
     * Stays null until its setter runs, as do adSettings and authentication, so readers must
     * handle null.
     */
    var eventConfig: LeapConfigEventConfig? = null
        private set
    var adSettings: AdSettings? = null
        private set
    var authentication: LeapConfigAuthentication? = null
        private set
    var dataSources: List<LeapConfigDataSource> = emptyList()
        private set
    var videoSources: List<LeapConfigVideoSource> = emptyList()
        private set

    fun withEventConfig(
        title: String,
        resourceId: String,
        sport: String
    ) = apply { this.eventConfig = LeapConfigEventConfig(title, resourceId, sport) }
    fun withAdSettings(
        settings: AdSettings
    ) = apply { this.adSettings = settings }
    fun withAuth(
        entitlementId: String,
        authenticationType: AuthenticationType,
        requestorId: String,
        cdnToken: Boolean
    ) = apply { this.authentication = LeapConfigAuthentication(entitlementId, authenticationType, requestorId, cdnToken) }
    fun addDataSource(
        name: String,
        url: String,
        updateInterval: String
    ) = apply {
        // Builds a new list rather than mutating, so a list read earlier is unaffected by later
        // adds; two calls yield two entries in call order.
        this.dataSources = this.dataSources + listOf(
            LeapConfigDataSource(name, url, updateInterval)
        )
    }
    fun addVideoSource(
        isDefault: Boolean,
        cameraWeight: Int,
        trackName: String,
        name: String,
        type: PlaylistType,
        assetId: String,
        csid: String,
        title: String,
        sport: String,
        channel: String,
        primaryCdnSources: List<LeapConfigCdnSource>,
        backupCdnSources: List<LeapConfigCdnSource>?
    ) = apply {
        // Duplicates and several sources flagged isDefault are all kept without checks.
        this.videoSources = this.videoSources + listOf(
            LeapConfigVideoSource(
                isDefault,
                cameraWeight,
                trackName,
                name,
                type,
                assetId,
                csid,
                title,
                sport,
                channel,
                primaryCdnSources,
                backupCdnSources
            )
        )
    }
}
