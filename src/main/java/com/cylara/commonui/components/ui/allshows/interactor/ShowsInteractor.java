/*
 * Declares the all-shows loads as RxJava Singles; all of them but loadShows take the ShowsResponse
 * already held along with a url and params or an endpoint.
 */
package com.cylara.commonui.components.ui.allshows.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor;
import com.cylara.data.model.api.bff.shows.ShowsResponse;

import java.util.HashMap;

import io.reactivex.Single;

/**
 * Loads the all-shows page, a brand's categories and the next pages of a category's grid.
 */
public interface ShowsInteractor extends BffInteractor {
    Single<ShowsResponse> loadShows();

    Single<ShowsResponse> loadLinksSelectableGroup(String url, HashMap<String, Object> params, String subtitle, ShowsResponse showsResponse);

    Single<ShowsResponse> loadLinksSelectableGroupByEndpoint(String endpoint, ShowsResponse showsResponse);

    Single<ShowsResponse> loadSection(String url, HashMap<String, Object> params, String nextPage, ShowsResponse showsResponse);
}
