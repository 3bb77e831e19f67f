/*
 * Converts a LeapConfigBuilder into a LeapConfig by copying its event config, data sources, video
 * sources and authentication into the exoplayer model types. getLeapConfig delegates to
 * parseBuilderIntoLeapConfig, which calls the four private parse methods in a fixed order. Each
 * parse method reads only the builder given to the constructor and builds new model objects, so
 * every call returns a fresh LeapConfig.
 */
package com.solroria.adinsertion.leap

import com.solroria.adinsertion.exoplayer.model.DataSource
import com.solroria.adinsertion.exoplayer.model.EventConfig
import com.solroria.adinsertion.exoplayer.model.LeapConfig
import com.solroria.adinsertion.exoplayer.model.v4.AuthFromLeap
import com.solroria.adinsertion.exoplayer.model.v4.V4CdnSources
import com.solroria.adinsertion.exoplayer.model.v4.V4VideoSource
import com.solroria.androidadinsertion.model.VideoSource
import com.solroria.androidadinsertion.model.leap.LeapConfigBuilder

internal class LeapConfigBuilderParser(private val builder: LeapConfigBuilder) {

    /**
     * Gives the same result as parseBuilderIntoLeapConfig, and throws LeapConfigException when the
     * builder has no event config.
     */
    @Throws(LeapConfigException::class)
    fun getLeapConfig(): LeapConfig {
        return parseBuilderIntoLeapConfig()
    }

    @Throws(LeapConfigException::class)
    fun parseBuilderIntoLeapConfig(): LeapConfig {
        val leapConfig = LeapConfig()

        // The event config is parsed first, so a builder without one throws before any data, video
        // or auth objects are built.
        leapConfig.setEventConfig(parseEventConfig())
        leapConfig.setDataSources(parseDataSources())
        leapConfig.setVideoSources(parseVideoSources())
        leapConfig.setAuth(parseAuth())

        return leapConfig
    }

    /**
     * Returns null when the builder has no authentication, and that null is passed to setAuth.
     * Otherwise the CDN token service is a fixed value and free is always false, whatever the
     * builder holds.
     */
    private fun parseAuth(): AuthFromLeap? {
        val auth = builder.authentication ?: return null

        val authFromLeap = AuthFromLeap()
        authFromLeap.setAuthenticationType(auth.authenticationType.leapValue)
        authFromLeap.setCdnTokenService("nbcsg")
        authFromLeap.setEntitlementId(auth.entitlementId)
        authFromLeap.setFree(false)
        authFromLeap.setRequestorId(auth.requestorId)
        authFromLeap.cdnToken = auth.cdnToken

        return authFromLeap
    }

    /**
     * Each builder video source becomes one V4VideoSource, in the same order. Camera weight and
     * CDN weights are turned into strings, and the type becomes its lowercased string form, so a
     * type printing as LIVE is stored as live.
     */
    private fun parseVideoSources(): Array<V4VideoSource> {
        return builder.videoSources
            .map {
                val newVideoSource = V4VideoSource()
                newVideoSource.setDefault(it.isDefault)
                newVideoSource.setCameraWeight(it.cameraWeight.toString())
                newVideoSource.setTrackName(it.trackName)
                newVideoSource.setName(it.name)
                newVideoSource.setType(it.type.toString().lowercase())
                // The same asset id is written through both setAssetID and setAssetId.
                newVideoSource.setAssetID(it.assetId)
                newVideoSource.setAssetId(it.assetId)
                newVideoSource.setCsid(it.csid)
                newVideoSource.setTitle(it.title)
                newVideoSource.setSport(it.sport)
                newVideoSource.setChannel(it.channel)

                val cdnSources = V4CdnSources()
                // Primary and backup CDN lists are converted the same way, with each entry marked
                // as not loaded from Leap.
                cdnSources.setPrimary(it.primaryCdnSources.map {
                    val leapVideoSource = VideoSource()
                    leapVideoSource.setSourceUrl(it.sourceUrl)
                    leapVideoSource.setCdn(it.cdn)
                    leapVideoSource.setWeight(it.weight.toString())
                    leapVideoSource.isLoadedFromLeap = false
                    leapVideoSource
                }.toTypedArray())
                // A null backup list becomes an empty array rather than null.
                cdnSources.setBackup((it.backupCdnSources ?: emptyList()).map {
                    val leapVideoSource = VideoSource()
                    leapVideoSource.setSourceUrl(it.sourceUrl)
                    leapVideoSource.setCdn(it.cdn)
                    leapVideoSource.setWeight(it.weight.toString())
                    leapVideoSource.isLoadedFromLeap = false
                    leapVideoSource
                }.toTypedArray())

                newVideoSource.cdnSources = cdnSources

                newVideoSource
            }
            .toTypedArray()
    }

    /**
     * Builds one DataSource per builder data source, keeping their order; an empty builder list
     * gives an empty list.
     */
    private fun parseDataSources(): List<DataSource> {
        return builder.dataSources.map {
            val leapDataSource = DataSource()
            leapDataSource.setUrl(it.url)
            leapDataSource.setUpdateInterval(it.updateInterval)
            leapDataSource.setName(it.name)
            leapDataSource
        }
    }

    /**
     * Throws LeapConfigException when the builder's eventConfig is null; otherwise copies its
     * title, resource id and sport.
     */
    @Throws(LeapConfigException::class)
    private fun parseEventConfig(): EventConfig {
        return builder.eventConfig?.let { leapConfigEventConfig ->
            val leapEventConfig = EventConfig()
            leapEventConfig.setEventTitle(leapConfigEventConfig.title)
            leapEventConfig.setResourceId(leapConfigEventConfig.resourceId)
            leapEventConfig.setSport(leapConfigEventConfig.sport)
            leapEventConfig
        } ?: throw LeapConfigException("Could not ")
    }

}
