/*
 * Names the BFF page "allBrands" and gives its content type as PAGE.
 */
package com.cylara.commonui.components.ui.networks.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * The networks page: the BFF page "allBrands" holding the grid of brand tiles.
 */
public class NetworksInteractorImpl extends BffInteractorImpl implements NetworksInteractor {
    public NetworksInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        super(dataRepository, schedulerProvider);
    }

    @Override
    public String getPageName() {
        // This page name is the one returned on every call.
        return "allBrands";
    }

    @Override
    public PageInfo.Page.ContentType getContentType() {
        return PageInfo.Page.ContentType.PAGE;
    }
}
