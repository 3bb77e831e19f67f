/*
 * Sends brand landing analytics through AnalyticsTracker, tagging events with the brand title
 * given at construction. Page views pass fixed labels, and tile clicks assemble the event from the
 * item's own analytics data, its parent shelf's data and its tile.
 */
package com.cylara.commonui.components.ui.brands.analytics

import android.app.Application

import com.cylara.commonui.R
import com.cylara.commonui.analytics.AnalyticsTracker
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalyticsImpl
import com.cylara.data.model.api.bff.AnalyticsItem

class BrandLandingAnalyticsImpl(
    application: Application,
    private val brandTitle: String,
) : BffAnalyticsImpl(application),
    BrandLandingAnalytics {

    override fun trackPageView() {
        AnalyticsTracker.trackPage(application,
            "Brand Landing Page",
            "Brand Landing Page",
            "None",
            0,
            brandTitle)
    }

    override fun trackOnAirNowItem(onAirNowItem: AnalyticsItem) {
        val position = onAirNowItem.analyticsData.position
        // position is the tile's own position; shelfPosition is taken from the parent analytics
        // data, the enclosing shelf.
        val shelfPosition = onAirNowItem.analyticsData.parentAnalyticsData.position
        // The reported title is the shelf's title, not the tile's.
        val title = onAirNowItem.analyticsData.parentAnalyticsData.title
        // A missing episode title is reported as an empty string rather than null.
        val episodeTitle = onAirNowItem.itemAnalytics.episodeTitle ?: ""
        // The tile type is a localized string resource, so its text can differ by device language.
        val tileType = application.getString(R.string.analytics_live)
        // programTitle is asserted non-null, so an item without one throws NullPointerException. A
        // missing brand and a missing shelf machine name both fall back to "".
        AnalyticsTracker.trackItemClick(application,
            null,
            position,
            shelfPosition,
            title,
            episodeTitle,
            tileType,
            onAirNowItem.itemAnalytics.programTitle!!,
            onAirNowItem.itemAnalytics.seasonNumber,
            onAirNowItem.tile.v4ID,
            null,
            null,
            if (onAirNowItem.itemAnalytics.brand != null) onAirNowItem.itemAnalytics.brand!!.title else "",
            null,
            null,
            null,
            null,
            onAirNowItem.analyticsData.parentAnalyticsData.machineName ?: "")
    }
}
