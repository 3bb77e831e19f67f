/*
 * Parses ad tracking JSON, from a string or a reader, into TrackingData with Gson, using custom
 * adapters for tracking event types and for extensions, the latter built with the given XML
 * parser.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.google.gson.GsonBuilder
import com.cylara.cpc.player.bionic.ads.AdsJsonParser
import com.cylara.cpc.player.bionic.ads.model.Extension
import com.cylara.cpc.player.bionic.ads.model.ExtensionTypeAdapter
import com.cylara.cpc.player.bionic.ads.model.TrackingData
import com.cylara.cpc.player.bionic.ads.model.TrackingEventType
import com.cylara.cpc.player.bionic.ads.model.TrackingEventTypeAdapter
import com.cylara.lib.android.xml.XmlParser

import java.io.Reader

internal class AdsJsonParserImpl(xmlParser: XmlParser) : AdsJsonParser {

    /**
     * One Gson instance is built per parser and shared by both parse methods; registerTypeAdapter
     * binds each adapter to that exact class, not to its subclasses.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(TrackingEventType::class.java, TrackingEventTypeAdapter())
        .registerTypeAdapter(Extension::class.java, ExtensionTypeAdapter(xmlParser))
        .create()

    override fun parseJson(json: String): TrackingData = gson.fromJson(json, TrackingData::class.java)

    override fun parseJson(reader: Reader): TrackingData = gson.fromJson(reader, TrackingData::class.java)
}
