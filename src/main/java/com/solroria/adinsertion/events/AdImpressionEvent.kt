package com.solroria.adinsertion.events

import com.solroria.androidadinsertion.model.vast.Ad
import com.solroria.androidadinsertion.model.vast.Wrapper

/** An ad was shown: its impression URLs are to be called. */
class AdImpressionEvent @JvmOverloads constructor(ad: Ad?, wrapperList: List<Wrapper>? = null) : VastAdEvent(ad, wrapperList, "impression")
