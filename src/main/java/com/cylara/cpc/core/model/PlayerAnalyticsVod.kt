/*
 * Extends the shared player metadata with one extra field for on-demand content.
 */
package com.cylara.cpc.core.model

interface PlayerAnalyticsVod : PlayerAnalytics {
    val mpxGuid: String?
}
