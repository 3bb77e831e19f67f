package com.cylara.commonui.components.ui.search.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor;
import com.cylara.data.model.api.bff.BrandType;

import io.reactivex.Single;

/**
 * Loads the search screen's page: the featured shows shown before a query is typed.
 */
public interface SearchInteractor extends BffInteractor {
    Single<BrandType> fetchSearchPage();
}
