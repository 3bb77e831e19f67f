package com.cylara.app.feature.vodplayer.domain.model

import com.cylara.data.model.api.bff.BffContent
import com.cylara.data.model.api.bff.EndcardAnalytics

/**
 * The page service's end-card data for an ended video: the item offered next and the page's analytics.
 */
data class VodEndCard(val next: BffContent, val analytics: EndcardAnalytics?)
