package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.model.vast.Wrapper

/** Any other VAST tracking event (mute, pause, resume ...) of an ad. */
class AdTrackingEvent(ad: Ad?, wrapperList: List<Wrapper>?, trackingKind: String?) : VastAdEvent(ad, wrapperList, trackingKind)
