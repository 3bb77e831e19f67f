/*
 * Declares the onboarding tracking calls: page views, item clicks with optional values, show
 * additions, category and favorite selections, user category, show and attribute values, and
 * answer start and completion.
 */
package com.cylara.commonui.components.ui.onboarding.analytics

import com.cylara.commonui.components.ui.bffcomponent.analytics.BffAnalytics

interface OnboardingAnalytics : BffAnalytics {

    fun trackPageView(pageName: String)

    /**
     * value may be null when the click carries no extra value.
     */
    fun trackItemClickWithValue(itemClickedName: String, value:String?)

    fun trackShowAdded(categorySelected: String, brand: String, show: String, genre: String)

    fun trackItemClicked(itemClickedName: String)

    fun trackAttribute(attributeValue: String)

    fun trackCategorySelected(userCategorySelected: String)

    fun trackFavoriteSelected(userFavoriteSelected: String)

    fun trackUserCategories(userOnboardingCategories: String)

    fun trackUserShows(userOnboardingShows: String)

    fun trackAnswerStarted(answer: String)

    fun trackAnswerCompleted(answer: String)

}
