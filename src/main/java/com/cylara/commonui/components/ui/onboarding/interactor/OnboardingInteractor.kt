/*
 * Contract for the onboarding screens' server work: fetching categories, saving favorites by
 * category or by single show, and marking onboarding finished. It also extends BffInteractor.
 */
package com.cylara.commonui.components.ui.onboarding.interactor

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor
import com.cylara.data.model.api.bff.CategoriesResponse
import com.cylara.data.model.api.bff.FavoritesResponse
import com.cylara.data.model.api.bff.favorite.FavoriteAddResponse
import io.reactivex.Single

/**
 * Onboarding data calls. Each one returns a Single built by the data manager.
 */
interface OnboardingInteractor : BffInteractor {
    fun closeOnboarding()
    fun getOnboardingCategories(): Single<CategoriesResponse>
    fun addFavoriteShow(userId: String, showId: String): Single<FavoriteAddResponse>
    fun makeOnboardingFavoriteRequest(categories: List<String>?): Single<FavoritesResponse>
}
