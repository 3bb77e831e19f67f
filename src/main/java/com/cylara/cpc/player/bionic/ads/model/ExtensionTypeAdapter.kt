/*
 * Turns a Gson JSON object with optional "type" and "content" strings into an Extension, parsing
 * the content as XML through the injected XmlParser. A missing key or JSON null gives null.
 * Content that fails to parse is logged and gives a null element, so deserialization carries on.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.cylara.lib.android.xml.XmlParser
import com.cylara.lib.android.xml.model.XmlNode
import com.cylara.lib.logger.Logger2
import java.lang.reflect.Type

class ExtensionTypeAdapter(private val xmlParser: XmlParser) : JsonDeserializer<Extension> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Extension {
        // A null or non-object input makes check throw IllegalStateException, which stops
        // deserialization.
        check(json != null && json.isJsonObject) { "unexpected json: $json" }
        val jsonObject = json.asJsonObject

        val type = (if (jsonObject.has(KEY_TYPE)) jsonObject[KEY_TYPE] else null)?.takeUnless { it.isJsonNull }?.asString
        val content = (if (jsonObject.has(KEY_CONTENT)) jsonObject[KEY_CONTENT] else null)?.takeUnless { it.isJsonNull }?.asString

        val element: XmlNode? = content?.let { parseSafely(xmlParser, it) }
        return Extension(type, element)
    }

    // Malformed XML content is logged and treated as absent
    private fun parseSafely(parser: XmlParser, s: String): XmlNode? = runCatching { parser.parse(s) }
        .onFailure { Logger2.error("TrackingAdapter", it, "[parseSafely] failed: %s", it) }
        .getOrNull()

    private companion object {
        const val KEY_TYPE = "type"
        const val KEY_CONTENT = "content"
    }
}
