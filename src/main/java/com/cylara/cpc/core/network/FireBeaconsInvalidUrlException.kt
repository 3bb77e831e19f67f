package com.cylara.cpc.core.network

/**
 * A beacon that was rejected before any request: null, empty or not a web URL.
 */
internal class FireBeaconsInvalidUrlException(url: String):
        Exception("FireBeaconsInvalidUrlException: $url")
