package com.cylara.cpc.player.bionic.ads

import io.reactivex.Completable
import io.reactivex.Single

/**
 * doGet emits the response body; doGetSilent signals completion only.
 */
interface AdsTransport {

    /**
     * Perform a `GET` request
     */
    fun doGet(uri: String): Single<String>

    /**
     * Perform a `GET` request as a silent request
     *
     * @param uri the url
     */
    fun doGetSilent(uri: String): Completable
}
