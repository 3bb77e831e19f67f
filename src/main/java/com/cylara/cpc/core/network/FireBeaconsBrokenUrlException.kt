/*
 * Wraps a throwable caught while issuing a beacon, prefixing its message.
 */
package com.cylara.cpc.core.network

internal class FireBeaconsBrokenUrlException(throwable: Throwable):
        Exception("FireBeaconsBrokenUrlException: $throwable", throwable)
