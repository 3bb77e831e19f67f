/*
 * Supplies the fixed page parameters that the shared BffInteractorImpl works from for the home
 * screen: the BONANZA brand, the BONANZA_PAGE filter type, the HOMEPAGE page name as a string and
 * the PAGE content type.
 */
package com.cylara.commonui.components.ui.home.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl;
import com.cylara.commonui.components.ui.bffcomponent.mock.MockPageProvider;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.utils.rx.SchedulerProvider;

public class HomeInteractorImpl extends BffInteractorImpl implements HomeInteractor {

    public HomeInteractorImpl(MockPageProvider mockPageProvider, DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        // The literal false is the parent's first constructor argument, and the mock page
        // provider, repository and scheduler provider are passed to it as given.
        super(false, mockPageProvider, dataRepository, schedulerProvider);
    }

    @Override
    public BrandType.Brand getBrand() {
        return BrandType.Brand.BONANZA;
    }

    @Override
    public PageInfo.Page.FilterType getFilterType() {
        return PageInfo.Page.FilterType.BONANZA_PAGE;
    }

    @Override
    public String getPageName() {
        return PageInfo.Page.PageName.HOMEPAGE.toString();
    }

    @Override
    public PageInfo.Page.ContentType getContentType() {
        return PageInfo.Page.ContentType.PAGE;
    }
}
