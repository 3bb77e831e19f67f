/*
 * Declares the ad metadata lookup in two forms: one that hands the result to a callback on a given
 * scheduler, and one that returns a Single.
 */
package com.cylara.cpc.player.ads.metadata

import io.reactivex.Scheduler
import io.reactivex.Single

interface AdMetadataService {
    fun getAdMetadata(
        tag: String,
        adUnitId: String,
        creativeRenditionId: String,
        currentTag: String,
        scheduler: Scheduler,
        block: (AdsMetadata) -> Unit
    )

    fun getAdMetadata(
        tag: String,
        adUnitId: String,
        creativeRenditionId: String,
        currentTag: String
    ): Single<AdsMetadata>
}
