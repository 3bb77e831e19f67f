package com.cylara.commonui.components.ui.search.interactor;

import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.base.interactor.BaseInteractor;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BffPageResponse;
import com.cylara.data.model.api.bff.BffSection;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.r;

/**
 * Supplies the featured shows shown on the search screen before a query is typed.
 */
public class SearchInteractorImpl extends BaseInteractor implements SearchInteractor {

    public SearchInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        super(dataRepository, schedulerProvider);
    }

    @Override
    public r<BffPageResponse> fetchSearchPage() {
        // Requests the SEARCH page as a PAGE content type, scoped to the featured-shows section
        // and the current analytics session.
        return dataRepository.fetchPage(dataRepository.getAuthToken(),
                PageInfo.Attributes.PageName.SEARCH.toString(), PageInfo.Attributes.ContentType.PAGE, AnalyticsTracker.getSessionId(), BffSection.BrandType.FEATURED_SHOWS_SECTION, null,"","","","");
    }
}
