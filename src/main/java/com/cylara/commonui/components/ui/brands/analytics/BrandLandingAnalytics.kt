/*
 * Adds brand-landing tracking for page views and on-air-now tile clicks to the BFF analytics
 * contract.
 */
package com.cylara.commonui.components.ui.brands.analytics

import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalytics
import com.cylara.data.model.api.bff.AnalyticsItem

interface BrandLandingAnalytics: BffAnalytics {
    fun trackPageView()
    fun trackOnAirNowItem(onAirNowItem: AnalyticsItem)
}
