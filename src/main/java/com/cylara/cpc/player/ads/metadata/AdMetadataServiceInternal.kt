/*
 * Retrofit interface that maps one GET request to the ad metadata endpoint, with the three IDs as
 * consecutive path segments.
 */
package com.cylara.cpc.player.ads.metadata

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface AdMetadataServiceInternal {

    @GET("{adUnitId}/{creativeRenditionId}/{currentTag}")
    fun getAdMetadata(
        @Path("adUnitId") adUnitId: String,
        @Path("creativeRenditionId") creativeRenditionId: String,
        @Path("currentTag") currentTag: String
    ): Single<AdsMetadata>
}
