/*
 * Implements the onboarding interactor by handing each call to DataRepository and returning its
 * Single unchanged, with no scheduling added here. Where the caller passes no user id, it takes
 * one from the repository, and it fixes the page query for each call.
 */
package com.cylara.commonui.components.ui.onboarding.interactor

import com.cylara.commonui.analytics.MParticleAnalytics
import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl
import com.cylara.data.DataRepository
import com.cylara.data.model.api.bff.CategoriesResponse
import com.cylara.data.model.api.bff.FavoritesResponse
import com.cylara.data.model.api.bff.Page
import com.cylara.data.model.api.bff.PageInfo
import com.cylara.data.model.api.bff.favorite.FavoriteAddResponse
import com.cylara.utils.rx.SchedulerProvider
import io.reactivex.Single

class OnboardingInteractorImpl(
    dataRepository: DataRepository,
    schedulerProvider: SchedulerProvider,
) : BffInteractorImpl(dataRepository, schedulerProvider), OnboardingInteractor {

    /**
     * Names the same brand-categories query that getOnboardingCategories sends.
     */
    fun getPageQuery(): Page.Query {
        return Page.Query.ONBOARDING_BRAND_CATEGORIES
    }

    fun getSubtitle(): String {
        return ""
    }

    /**
     * Both analytics types are UNDEFINED for this page.
     */
    fun getAnalyticsType(): PageInfo.Analytics.ContentType {
        return PageInfo.Analytics.ContentType.UNDEFINED
    }

    fun getSecondaryType(): PageInfo.Analytics.FilterType {
        return PageInfo.Analytics.FilterType.UNDEFINED
    }

    override fun closeOnboarding() {
        dataRepository.completeOnboarding()
    }

    /**
     * Sends the current user's id, whether MParticleAnalytics counts the user as day zero, and the
     * brand-categories query.
     */
    override fun getOnboardingCategories(): Single<CategoriesResponse> {
        return dataRepository.makeOnboardingCategoryRequest(
            dataRepository.currentUserId,
            MParticleAnalytics.isDayZeroUser(),
            Page.Query.ONBOARDING_BRAND_CATEGORIES
        )
    }

    override fun addFavoriteShow(userId: String, showId: String): Single<FavoriteAddResponse> {
        return dataRepository.addFavoriteShow(userId, showId)
    }

    /**
     * categories may be null and is passed through as is.
     */
    override fun makeOnboardingFavoriteRequest(categories: List<String>?): Single<FavoritesResponse> {
        // The user comes from dataRepository here, unlike addFavoriteShow, and the query is the
        // category-favorites one.
        return dataRepository.makeOnboardingFavoriteRequest(
            dataRepository.currentUserId,
            Page.Query.ONBOARDING_CATEGORY_FAVORITES,
            categories
        )
    }
}
