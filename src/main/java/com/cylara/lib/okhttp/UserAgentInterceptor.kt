package com.cylara.lib.okhttp

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the app's User-Agent on every request of the client.
 */
class UserAgentInterceptor(private val userAgent: String?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (userAgent.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build())
    }
}
