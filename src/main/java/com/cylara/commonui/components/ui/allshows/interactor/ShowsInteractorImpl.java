/*
 * Loads the paginated All Shows page and its follow-up data as RxJava Singles, building on
 * BffInteractorImpl. The four overridden getters return fixed constants for page name, content
 * type, brand and filter type. loadShows() maps the page's sections into a new ShowsResponse. The
 * other loaders take an existing ShowsResponse, fetch a links group or a section, write the result
 * into that same object and emit it. Each chain requests on the io scheduler and delivers on the
 * ui scheduler.
 */
package com.cylara.commonui.components.ui.allshows.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.LinksSelectableGroupResponse;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.data.model.api.bff.SectionResponse;
import com.cylara.data.model.api.bff.SelectableGroupSection;
import com.cylara.data.model.api.bff.shows.ShowsResponse;
import com.cylara.data.model.api.bff.shows.ShowsResponseMapper;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.HashMap;

public class ShowsInteractorImpl extends BffInteractorImpl implements ShowsInteractor {

    public ShowsInteractorImpl(DataRepository dataSource,
                               SchedulerProvider rxSchedulers) {
        super(dataSource, rxSchedulers);
    }

    @Override
    public String getPageName() {
        return PageInfo.Page.PageName.PAGINATED_ALL_SHOWS.toString();
    }

    @Override
    public PageInfo.Page.ContentType getContentType() {
        return PageInfo.Page.ContentType.PAGE;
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
    public Single<ShowsResponse> loadShows() {
        // firstOrError keeps only the first emission and errors if the stream completes empty. The
        // map runs on the emitting thread, before observeOn switches delivery to ui.
        return loadPage().firstOrError()
                .subscribeOn(schedulerProvider.io())
                .map(brandType -> toShowsResponse(brandType))
                .observeOn(schedulerProvider.ui());
    }

    /**
     * Only the sections under data reach the mapper; the rest of BrandType is dropped.
     */
    private static ShowsResponse toShowsResponse(BrandType brandResponse) {
        return ShowsResponseMapper.to(brandResponse.getData().getSections());
    }

    @Override
    public Single<ShowsResponse> loadLinksSelectableGroup(String url, HashMap<String, Object> params, String subtitle, ShowsResponse showsResponse) {
        // The passed showsResponse is updated in place, so callers holding it see the new links
        // group too.
        return dataRepository.getLinksSelectableGroup(url, params, subtitle).firstOrError()
                .subscribeOn(schedulerProvider.io())
                .map(linksResponse -> onLinksSelectableGroupLoaded(showsResponse, linksResponse))
                .observeOn(schedulerProvider.ui());
    }

    private ShowsResponse onLinksSelectableGroupLoaded(ShowsResponse showsResponse, LinksSelectableGroupResponse linksResponse) {
        return applyLinksSelectableGroup(showsResponse, linksResponse);
    }

    @Override
    public Single<ShowsResponse> loadLinksSelectableGroupByEndpoint(String endpoint, ShowsResponse showsResponse) {
        // The endpoint is resolved against the repository's base URL rather than a caller-supplied
        // URL and params.
        return dataRepository.getLinksSelectableGroupByEndpoint(dataRepository.getBaseUrl(), endpoint).firstOrError()
                .subscribeOn(schedulerProvider.io())
                .map(linksResponse -> onEndpointLinksSelectableGroupLoaded(showsResponse, linksResponse))
                .observeOn(schedulerProvider.ui());
    }

    private ShowsResponse onEndpointLinksSelectableGroupLoaded(ShowsResponse showsResponse, LinksSelectableGroupResponse linksResponse) {
        return applyLinksSelectableGroup(showsResponse, linksResponse);
    }

    @Override
    public Single<ShowsResponse> loadSection(String url, HashMap<String, Object> params, String nextPage, ShowsResponse showsResponse) {
        return dataRepository.getSection(url, params, nextPage).firstOrError()
                .subscribeOn(schedulerProvider.io())
                .map(sectionResponse -> applySection(showsResponse, sectionResponse))
                .observeOn(schedulerProvider.ui());
    }

    /**
     * Returns the same instance it mutates, so the emitted value and the argument are one object.
     */
    private static ShowsResponse applySection(ShowsResponse showsResponse, SectionResponse sectionResponse) {
        showsResponse.setSection(sectionResponse.getData().getSection());
        return showsResponse;
    }

    private ShowsResponse applyLinksSelectableGroup(ShowsResponse showsResponse, LinksSelectableGroupResponse linksResponse) {

        SelectableGroupSection linksSelectableGroupSection = linksResponse.getData().getLinksSelectableGroupSection();

        // Arrays.asList yields a fixed-size one-element list, so the stored list holds exactly
        // this group and cannot have items added later.
        showsResponse.setLinksSelectableGroupSections(Arrays.asList(linksSelectableGroupSection));
        // The category grid is rebuilt from the same group's data, keeping both fields in step.
        showsResponse.setShowsForCategories(ShowsResponseMapper.createGridBasedOnItsLabel(linksSelectableGroupSection.getData()));

        return showsResponse;
    }
}
