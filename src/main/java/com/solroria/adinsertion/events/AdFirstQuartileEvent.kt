/*
 * Wraps an ad and its optional wrapper chain as a VastAdEvent whose tracking kind is fixed to
 * "firstQuartile".
 */
package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.model.vast.Wrapper

/** VAST tracking event "firstQuartile" of an ad. */
class AdFirstQuartileEvent @JvmOverloads constructor(ad: Ad?, wrapperList: List<Wrapper>? = null) : VastAdEvent(ad, wrapperList, "firstQuartile") {
    companion object {
        /**
         * From Java, create(ad) may omit the wrapper list, which then stays null.
         */
        @JvmStatic
        @JvmOverloads
        fun create(ad: Ad?, wrapperList: List<Wrapper>? = null) = AdFirstQuartileEvent(ad, wrapperList)
    }
}
