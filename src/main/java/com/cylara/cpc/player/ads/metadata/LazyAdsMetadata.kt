package com.cylara.cpc.player.ads.metadata

import io.reactivex.Scheduler

/**
 * An ad's metadata, fetched on the first get and kept.
 */
interface LazyAdsMetadata {
    fun get(scheduler: Scheduler): PendingResult
}
