package com.cylara.lib.kotlin.net

import java.net.URL
import java.net.URLDecoder

/**
 * The URL's query parameters, decoded; a repeated key keeps its last value.
 */
fun URL.getParameterMap(): Map<String, Any?> =
    query.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
        val key = pair.substringBefore('=')
        val value = if ('=' in pair) URLDecoder.decode(pair.substringAfter('='), "UTF-8") else null
        URLDecoder.decode(key, "UTF-8") to value
    }
