package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.model.vast.Wrapper

/**
 * An ad reached a point that its VAST tracks: the ad, the wrappers it was reached through and the
 * VAST tracking event name.
 */
open class VastAdEvent(val ad: Ad?, val wrapperList: List<Wrapper>?, val trackingKind: String?)
