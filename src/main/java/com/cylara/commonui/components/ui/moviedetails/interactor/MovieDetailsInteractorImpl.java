/*
 * Configures the shared interactor base for the movie details page. The repository and scheduler
 * provider go to the base constructor. The overridden getters return fixed answers: brand BONANZA,
 * filter type BONANZA_PAGE and content type SERIES. getUrlAlias returns the URL alias given at
 * construction.
 */
package com.cylara.commonui.components.ui.moviedetails.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.utils.rx.SchedulerProvider;

public class MovieDetailsInteractorImpl extends BffInteractorImpl implements MovieDetailsInteractor {

    /**
     * Stored as given, null included, and returned unchanged by getUrlAlias.
     */
    private final String urlAlias;

    public MovieDetailsInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider, String urlAlias) {
        super(dataRepository, schedulerProvider);
        this.urlAlias = urlAlias;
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
    public String getUrlAlias() {
        return urlAlias;
    }

    @Override
    public PageInfo.Page.ContentType getContentType() {
        return PageInfo.Page.ContentType.SERIES;
    }
}
