/*
 * Lets Gson read a tracking event from JSON text by passing it to TrackingEventType.valueOf, so
 * unknown strings become Unexpected.
 */
package com.cylara.cpc.player.bionic.ads.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class TrackingEventTypeAdapter : JsonDeserializer<TrackingEventType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TrackingEventType {
        return when {
            // Only string primitives pass; numbers, booleans, objects, arrays or null reach
            // error(), which throws IllegalStateException.
            json != null && json.isJsonPrimitive && json.asJsonPrimitive.isString -> TrackingEventType.valueOf(json.asJsonPrimitive.asString)
            else -> error("unexpected json: $json")
        }
    }
}
