package com.cylara.commonui.components.ui.onboarding.interactor

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor
import com.cylara.data.model.api.bff.CategoriesResponse
import com.cylara.data.model.api.bff.FavoritesResponse
import com.cylara.data.model.api.bff.favorite.FavoriteAddResponse
import io.reactivex.r

/**
 * Onboarding data calls. Each one returns an r stream built by the data manager.
 */
interface OnboardingInteractor : BffInteractor {
    fun closeOnboarding()
    fun getOnboardingCategories(): r<CategoriesResponse>
    fun addFavoriteShow(userId: String, showId: String): r<FavoriteAddResponse>
    /**
     * The favorites request is built from the given category strings.
     */
    fun makeOnboardingFavoriteRequest(categories: List<String>): r<FavoritesResponse>
}
