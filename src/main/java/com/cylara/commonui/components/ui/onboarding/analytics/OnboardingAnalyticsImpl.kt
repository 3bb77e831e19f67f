/*
 * Implements the onboarding analytics by forwarding each call to static AnalyticsTracker methods.
 * It passes the application inherited from BffAnalyticsImpl to those tracker calls that take one.
 * The answer events reuse trackItemClickWithValue instead of calling the tracker directly.
 */
package com.cylara.commonui.components.ui.onboarding.analytics

import android.app.Application
import com.cylara.commonui.analytics.AnalyticsTracker
import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalyticsImpl

class OnboardingAnalyticsImpl(application: Application) : BffAnalyticsImpl(application),
    OnboardingAnalytics {

    override fun trackUserCategories(userOnboardingCategories: String) {
        AnalyticsTracker.setUserCategories(userOnboardingCategories)
    }

    override fun trackUserShows(userOnboardingShows: String) {
        AnalyticsTracker.setUserShows(userOnboardingShows)
    }

    override fun trackAttribute(attributeValue: String) {
        AnalyticsTracker.setAttribute(attributeValue)
    }

    override fun trackItemClicked(itemClickedName: String) {
        // Sends null for every optional field, matching trackItemClickWithValue with a null value.
        AnalyticsTracker.trackItemClick(application, itemClickedName, null, null, null, null)
    }

    override fun trackCategorySelected(userCategorySelected: String) {
        AnalyticsTracker.trackCategorySelected(userCategorySelected)
    }

    override fun trackFavoriteSelected(userFavoriteSelected: String) {
        AnalyticsTracker.trackFavoriteSelected(userFavoriteSelected)
    }

    override fun trackShowAdded(categorySelected: String, brand: String, show: String, genre: String) {
        // The tracker takes the values in a different order from this method's parameters: show,
        // genre, brand, the fixed action "Add", then the category.
        AnalyticsTracker.trackShowAdded(application, show, genre, brand, "Add", categorySelected)
    }

    override fun trackItemClickWithValue(itemClickedName: String, value: String?) {
        AnalyticsTracker.trackItemClick(application, itemClickedName, null, null, null, value)
    }

    override fun trackAnswerStarted(answer: String) {
        // Answers are reported as item clicks named after the answer, with the value "Started"
        // here and "Completed" below.
        trackItemClickWithValue(answer, "Started")
    }

    override fun trackAnswerCompleted(answer: String) {
        trackItemClickWithValue(answer, "Completed")
    }

    override fun trackPageView(pageName: String) {
        // Every page view from onboarding carries the fixed second label "Onboarding".
        AnalyticsTracker.trackPage(application, pageName, "Onboarding")
    }
}
