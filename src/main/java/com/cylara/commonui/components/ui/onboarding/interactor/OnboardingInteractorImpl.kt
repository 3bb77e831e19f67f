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
import io.reactivex.r

class OnboardingInteractorImpl(
    dataRepository: DataRepository,
    schedulerProvider: SchedulerProvider,
) : BffInteractorImpl(dataRepository, schedulerProvider), OnboardingInteractor {

    /**
     * The same query is passed to getOnboardingCategories, so the page and the category request
     * share it.
     */
    override fun getPageQuery(): Page.Query {
        return Page.Query.ONBOARDING_BRAND_CATEGORIES
    }

    /**
     * Onboarding has no subtitle. The value is an empty string, not null.
     */
    override fun getSubtitle(): String {
        return ""
    }

    override fun getAnalyticsType(): PageInfo.Analytics.ContentType {
        return PageInfo.Analytics.ContentType.UNDEFINED
    }

    override fun getSecondaryType(): PageInfo.Analytics.FilterType {
        return PageInfo.Analytics.FilterType.UNDEFINED
    }

    override fun closeOnboarding() {
        dataManager.completeOnboarding()
    }

    override fun getOnboardingCategories(): r<CategoriesResponse> {
        // The user ID and day-zero flag are read on each call, not cached, so the values current
        // at call time are used.
        return dataManager.makeOnboardingCategoryRequest(
            dataManager.currentUserId,
            MParticleAnalytics.isDayZeroUser(),
            Page.Query.ONBOARDING_BRAND_CATEGORIES
        )
    }

    override fun addFavoriteShow(userId: String, showId: String): r<FavoriteAddResponse> {
        return dataManager.addFavoriteShow(userId, showId)
    }

    override fun makeOnboardingFavoriteRequest(categories: List<String>): r<FavoritesResponse> {
        // The user comes from dataManager here, unlike addFavoriteShow, and the query is the
        // category-favorites one.
        return dataManager.makeOnboardingFavoriteRequest(
            dataManager.currentUserId,
            Page.Query.ONBOARDING_CATEGORY_FAVORITES,
            categories
        )
    }
}
