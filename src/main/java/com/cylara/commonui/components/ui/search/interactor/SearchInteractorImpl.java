/*
 * Supplies the search screen's default content: it asks the data repository for the SEARCH page as
 * PAGE content, with both remaining arguments null, and returns the repository's Single unchanged.
 * Threading is left to the caller; the view model subscribes on an IO thread and observes on the
 * main thread.
 */
package com.cylara.commonui.components.ui.search.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.Single;

public class SearchInteractorImpl extends BffInteractorImpl implements SearchInteractor {

    public SearchInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        super(dataRepository, schedulerProvider);
    }

    @Override
    public Single<BrandType> fetchSearchPage() {
        // Requests the SEARCH page as a PAGE content type; its shelves hold the featured shows.
        return dataRepository.fetchPage(PageInfo.Page.PageName.SEARCH.toString(), PageInfo.Page.ContentType.PAGE.toString(),
                null, null);
    }
}
