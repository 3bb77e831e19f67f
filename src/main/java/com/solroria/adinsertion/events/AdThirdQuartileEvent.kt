/*
 * Wraps an ad and its optional wrapper chain as a VastAdEvent whose tracking kind is fixed to
 * "thirdQuartile".
 */
package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.model.vast.Wrapper

/** VAST tracking event "thirdQuartile" of an ad. */
class AdThirdQuartileEvent @JvmOverloads constructor(ad: Ad?, wrapperList: List<Wrapper>? = null) : VastAdEvent(ad, wrapperList, "thirdQuartile") {
    companion object {
        /**
         * From Java, create(ad) may omit the wrapper list, which then stays null.
         */
        @JvmStatic
        @JvmOverloads
        fun create(ad: Ad?, wrapperList: List<Wrapper>? = null) = AdThirdQuartileEvent(ad, wrapperList)
    }
}
