package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vast.Ad

/** The viewer clicked an ad: the ad and its click-through URL. */
class AdClickTrackingEvent(val ad: Ad?, val clickThroughUrl: String?)
