package com.cylara.commonui.components.ui.bffcomponent.interactor;

import com.google.gson.JsonObject;
import com.cylara.commonui.components.ui.bffcomponent.mock.MockPageProvider;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Loads a BFF page and its lazy sections from the repository on the io scheduler, answering on
 * the ui scheduler. Each screen's interactor names its page: name, content type, brand and
 * filter. With mock pages on, the page comes from the MockPageProvider instead.
 */
public abstract class BffInteractorImpl implements BffInteractor {
    protected final DataRepository dataRepository;
    protected final SchedulerProvider schedulerProvider;
    private final boolean useMockPages;
    private final MockPageProvider mockPageProvider;

    public BffInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        this(false, null, dataRepository, schedulerProvider);
    }

    public BffInteractorImpl(boolean useMockPages, MockPageProvider mockPageProvider,
                             DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        this.useMockPages = useMockPages;
        this.mockPageProvider = mockPageProvider;
        this.dataRepository = dataRepository;
        this.schedulerProvider = schedulerProvider;
    }

    public String getPageName() {
        return null;
    }

    /** The page of a title (a show) is named by its url alias. */
    public String getUrlAlias() {
        return null;
    }

    public Object getContentType() {
        return null;
    }

    public Object getBrand() {
        return null;
    }

    public Object getFilterType() {
        return null;
    }

    @Override
    public Single<BrandType> getPage() {
        if (useMockPages) {
            return mockPageProvider.getMockPage(getPageName());
        }
        String pageName = getUrlAlias() != null ? getUrlAlias() : getPageName();
        return dataRepository.fetchPage(pageName, text(getContentType()), text(getBrand()), text(getFilterType()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui());
    }

    /** The page as a stream, for callers that map it on. */
    public Observable<BrandType> loadPage() {
        return getPage().toObservable();
    }

    @Override
    public Observable<BffComponent> getSection(String queryName, JsonObject variables, String filterType) {
        return dataRepository.fetchSection(queryName, variables, filterType)
                .toObservable()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui());
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }
}
