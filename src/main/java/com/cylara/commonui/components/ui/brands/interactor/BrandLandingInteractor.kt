package com.cylara.commonui.components.ui.brands.interactor

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor
import com.cylara.data.model.api.bff.BrandType

/**
 * Loads a brand's landing page: the page of the brand it was made for, with its shelves.
 */
interface BrandLandingInteractor : BffInteractor {
    fun getShelfType(): BrandType.ShelfType
}
