package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.model.vast.Wrapper

/** VAST tracking event "start" of an ad. */
class AdStartedEvent @JvmOverloads constructor(ad: Ad?, wrapperList: List<Wrapper>? = null) : VastAdEvent(ad, wrapperList, "start") {
    /** The ad's position in its break. */
    val sequence: Int get() = ad?.sequence ?: 0

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(ad: Ad?, wrapperList: List<Wrapper>? = null) = AdStartedEvent(ad, wrapperList)
    }
}
