/*
 * Wraps an ad and its optional wrapper chain as a VastAdEvent whose tracking kind is fixed to
 * "complete".
 */
package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.model.vast.Wrapper

/** VAST tracking event "complete" of an ad. */
class AdCompletedEvent @JvmOverloads constructor(ad: Ad?, wrapperList: List<Wrapper>? = null) : VastAdEvent(ad, wrapperList, "complete") {
    companion object {
        /**
         * With JvmStatic and JvmOverloads, Java can call create(ad) alone.
         */
        @JvmStatic
        @JvmOverloads
        fun create(ad: Ad?, wrapperList: List<Wrapper>? = null) = AdCompletedEvent(ad, wrapperList)
    }
}
