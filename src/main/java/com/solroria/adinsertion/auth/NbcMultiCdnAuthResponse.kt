/*
 * Parses a JSON object that maps CDN names to arrays of token, tokenizedUrl and sourceUrl objects,
 * and answers lookups by CDN. A missing field or a non-array value makes the constructor throw.
 */
package com.solroria.adinsertion.auth

import com.google.gson.JsonParser

class NbcMultiCdnAuthResponse(json: String) {
    private val cdnMap = HashMap<String, List<MultiCdnAuthResponseAsset>>()

    init {
        val parser = JsonParser()
        val jsonObject = parser.parse(json).asJsonObject
        jsonObject.keySet().forEach { key ->
            val jsonAssetList = jsonObject.get(key).asJsonArray
            val assetList = jsonAssetList.map({ jsonElement ->
                val jsonAsset = jsonElement.asJsonObject
                val token = jsonAsset.get("token").asString
                val tokenizedUrl = jsonAsset.get("tokenizedUrl").asString
                val sourceUrl = jsonAsset.get("sourceUrl").asString
                MultiCdnAuthResponseAsset(token, tokenizedUrl, sourceUrl)
            })
            cdnMap[key] = assetList
        }
    }

    fun getCdn(cdn: String): List<MultiCdnAuthResponseAsset> {
        return cdnMap[cdn] ?: ArrayList()
    }

    /**
     * Matches on sourceUrl with both sides trimmed, so " a.m3u8" matches "a.m3u8". When the CDN is
     * absent or nothing matches, it returns the trimmed input URL.
     */
    fun tokenizedUrl(cdn: String, sourceUrl: String): String {
        val assetList = cdnMap[cdn]
        return if (assetList != null) {
            val asset = assetList.firstOrNull { it.sourceUrl.trim() == sourceUrl.trim()}
            asset?.tokenizedUrl ?: sourceUrl.trim()
        } else {
            sourceUrl.trim()
        }
    }
}
