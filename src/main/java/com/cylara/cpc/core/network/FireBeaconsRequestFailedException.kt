/*
 * Wraps the IOException from a failed beacon request for reporting.
 */
package com.cylara.cpc.core.network

internal class FireBeaconsRequestFailedException(throwable: Throwable):
        Exception("FireBeaconsRequestFailedException: $throwable", throwable)
