/*
 * A Gson deserializer that accepts a DMA either under a "dma" key or bare, as a string or as an
 * object with optional code and name.
 */
package com.solroria.adinsertion.exoplayer.datasources.dma.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.solroria.adinsertion.exoplayer.datasources.dma.Dma;

import java.lang.reflect.Type;

/** Reads a DMA answer: {"dma": "501"} or {"dma": {"code": "501", "name": "New York"}}. */
public class DmaDeserializer implements JsonDeserializer<Dma> {
    @Override
    public Dma deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Without a "dma" key the whole element is read as the DMA, so a bare "501" also works.
        JsonElement dma = json.isJsonObject() && json.getAsJsonObject().has("dma") ? json.getAsJsonObject().get("dma") : json;
        if (dma.isJsonPrimitive()) return new Dma(dma.getAsString(), null);
        if (!dma.isJsonObject()) throw new JsonParseException("No DMA in " + json);
        JsonObject o = dma.getAsJsonObject();
        // A missing code or name gives null instead of failing.
        return new Dma(o.has("code") ? o.get("code").getAsString() : null, o.has("name") ? o.get("name").getAsString() : null);
    }
}
