/*
 * Declares three tracking calls for the Peacock end card; they differ in how much destination and
 * content detail they send, and every parameter is nullable.
 */
package com.cylara.commonui.components.ui.peacock.analytics

import com.cylara.data.model.api.bff.EndcardAnalytics

interface PeacockAnalytics {
    fun trackEvent(ctaTitle: String?, analytics: EndcardAnalytics?)
    fun trackDetailedEvent(destination: String?, destinationType: String?, ctaTitle: String?, analytics: EndcardAnalytics?)
    fun trackCtaEvent(destination: String?, destinationType: String?, entityTitle: String?, analytics: EndcardAnalytics?)
}
