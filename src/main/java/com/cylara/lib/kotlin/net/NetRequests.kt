package com.cylara.lib.kotlin.net

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Plain blocking GETs for diagnostics: what a URL answers, never throwing.
 */
object NetRequests {

    /** The status code (-1 when none came), the first part of the body, or the failure. */
    data class NetResponse(val code: Int, val body: String?, val error: String?)

    private const val MAX_BODY = 512

    @JvmStatic
    fun get(url: String): NetResponse {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            val code = connection.responseCode
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val body = stream?.bufferedReader()?.use { it.readText() }?.take(MAX_BODY)
            NetResponse(code, body, null)
        } catch (e: IOException) {
            NetResponse(-1, null, e.toString())
        } catch (e: IllegalArgumentException) {
            NetResponse(-1, null, e.toString())
        } catch (e: ClassCastException) {
            NetResponse(-1, null, e.toString())
        } finally {
            connection?.disconnect()
        }
    }
}
