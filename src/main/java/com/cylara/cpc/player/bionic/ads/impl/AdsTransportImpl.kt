/*
 * Adapts an OkHttpClient to AdsTransport: doGet emits the response body as text, empty when there
 * is none, and doGetSilent closes the body and only signals completion.
 */
package com.cylara.cpc.player.bionic.ads.impl

import com.cylara.cpc.player.bionic.ads.AdsTransport

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.OkHttpClient

class AdsTransportImpl(private val okHttpClient: OkHttpClient) : AdsTransport {

    override fun doGet(url: String): Single<String> =
        okHttpClient.doGet(url).map { it.body()?.string() ?: "" }

    override fun doGetSilent(url: String): Completable =
        okHttpClient.doGet(url).doOnSuccess { it.body()?.close() }.ignoreElement()
}
