/*
 * Configures the shared BFF interactor for brand landing pages by overriding four values. Loading
 * logic comes from BffInteractorImpl; this class only fixes the brand key and the content, shelf
 * and filter types.
 */
package com.cylara.commonui.components.ui.brands.interactor

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl
import com.cylara.data.DataRepository
import com.cylara.data.model.api.bff.BrandType
import com.cylara.data.model.api.bff.PageInfo.Page as PageInfo
import com.cylara.utils.rx.SchedulerProvider

class BrandLandingInteractorImpl(private val brand: String,
                                 dataManager: DataRepository,
    schedulerProvider: SchedulerProvider) :
    BffInteractorImpl(dataManager, schedulerProvider), BrandLandingInteractor {

    override fun getBrand(): String = brand

    override fun getContentType(): PageInfo.ContentType  = PageInfo.ContentType.BRAND_LANDING

    /**
     * All three type overrides are constants and do not depend on the brand.
     */
    override fun getShelfType(): BrandType.ShelfType = BrandType.ShelfType.BONANZA

    override fun getFilterType(): PageInfo.FilterType = PageInfo.FilterType.BONANZA_PAGE

}
