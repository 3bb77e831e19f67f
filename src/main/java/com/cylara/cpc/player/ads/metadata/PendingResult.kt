/*
 * Gives access to a pending ad metadata outcome through a callback or a Single.
 */
package com.cylara.cpc.player.ads.metadata

import io.reactivex.Single

interface PendingResult {
    fun await(callback: (Result<AdsMetadata>) -> Unit)

    fun await(): Single<Result<AdsMetadata>>
}
