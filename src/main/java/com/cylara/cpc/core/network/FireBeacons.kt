/*
 * Sends each URL in a list as a fire-and-forget GET request. Each entry must be non-empty and pass
 * the injected predicate; a rejected entry is logged and reported, and an accepted one is enqueued
 * on the OkHttp client through the Firebase Performance wrapper. Errors thrown while building or
 * enqueueing a request are caught and reported, and network failures arrive through the callback,
 * so one bad beacon does not stop the rest. Responses are closed without reading their body.
 */
package com.cylara.cpc.core.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.cylara.lib.logger.Logger2
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FireBeacons(private val okHttpClient: OkHttpClient, private val isValidUrl: (String?) -> Boolean, private val beacons:List<String>) {
    /**
     * Wraps a single beacon in a one-element list.
     */
    constructor(okHttpClient: OkHttpClient, isWebUrl: (String?) -> Boolean, beacon:String):this(okHttpClient, isWebUrl, listOf(beacon))

    fun execute() {
        val beaconsCount = beacons.size
        Logger2.d(TAG, "[execute] beacons.size: %s", beaconsCount)
        beacons.forEach{ beacon ->
            val valid = !beacon.isNullOrEmpty() && isValidUrl.invoke(beacon)
            if (valid) {
                // Don't break execution even in case of failure, never throw
                okHttpClient.doGetSafely(beacon)
            } else {
                Logger2.d(TAG, "[execute] rejected (invalid beacon): '%s'", beacon)
                Logger2.report(FireBeaconsInvalidUrlException(beacon))
            }
        }


    }
}


private const val TAG = "FireBeacons"

// Don't break execution even in case of failure
@Suppress("SwallowedException")
private fun OkHttpClient.doGetSafely(url: String) {
    try {
        doGet(url)
    } catch (e: Throwable) {
        Logger2.e(TAG, e, "[doGetSafely] failed safely: %s", e)
        Logger2.report(FireBeaconsBrokenUrlException(e))
    }
}

private fun OkHttpClient.doGet(url: String) {
    // Links this log line to the response or failure lines; equal URLs share an id.
    val id = url.hashCode()

    Logger2.d(TAG, "[doGet] id: %s, url: %s", id, url)

    // An unparseable URL throws here, and doGetSafely catches it.
    val request = Request.Builder().url(url).build()
    val call = this.newCall(request)

    FirebasePerfOkHttpClient.enqueue(call, object : Callback {

        override fun onResponse(call: Call, response: Response) {
            Logger2.d(TAG, "[doGet.onResponse] id: %s, code: %s, message: %s", id, response.code(), response.message())
            // The body is never read, so closing releases the connection.
            response.close()

        }

        override fun onFailure(call: Call, e: IOException) {
            Logger2.e(TAG, "[doGet.onFailure] id: %s, error: %s", id, e)
            Logger2.report(FireBeaconsRequestFailedException(e))
        }
    })

}
