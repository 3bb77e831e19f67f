package com.cylara.cpc.player.bionic.ads.model

/**
 * An item of the tracking JSON that a later poll may repeat: items with one key are merged.
 */
interface Mergeable {
    val key: String?

    fun merge(that: Mergeable): Mergeable
}
