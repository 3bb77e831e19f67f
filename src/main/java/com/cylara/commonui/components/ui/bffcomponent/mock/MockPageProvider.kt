/*
 * Declares how a brand page is obtained asynchronously from a page name.
 */
package com.cylara.commonui.components.ui.bffcomponent.mock

import com.cylara.data.model.api.bff.BrandType

import io.reactivex.Single

interface MockPageProvider {
    fun getMockPage(pageName: String): Single<BrandType>
}
