/*
 * Loads and updates the show details page through the shared BFF interactor base. It fixes the
 * brand, filter type and content type, and supplies the URL alias given at construction. Favorite
 * changes go through updateFavorite, which turns an action request into a repository call. That
 * call runs on the io scheduler and is observed on the ui scheduler, and the outcome becomes true
 * on a response and false on an error.
 */
package com.cylara.commonui.components.ui.showdetails.interactor;

import com.google.gson.JsonObject;
import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.data.model.api.bff.BrandType;
import com.cylara.data.model.api.bff.PageInfo;
import com.cylara.data.model.api.bff.favorite.FavoriteAddResponse;
import com.cylara.data.model.api.bff.hypermedia.ActionRequest;
import com.cylara.data.model.api.bff.hypermedia.Header;
import com.cylara.utils.rx.SchedulerProvider;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;

public class ShowDetailsInteractorImpl extends BffInteractorImpl implements ShowDetailsInteractor {

    private final String urlAlias;

    /**
     * Creates the interactor for the show details page
     * @param dataService calls the api
     * @param schedulerProvider schedules the threads
     * @param urlAlias alias of the show page to load
     */
    public ShowDetailsInteractorImpl(DataRepository dataService, SchedulerProvider schedulerProvider, String urlAlias) {
        super(dataService, schedulerProvider);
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
        return PageInfo.Page.ContentType.TITLE;
    }

    /**
     * Allows call to add/delete favorites
     * @param request is the call to add or remove favorites
     * @return a boolean value on whether the call was successful
     */
    @Override
    public Observable<Boolean> updateFavorite(ActionRequest request) {
        // Collect the request headers by name
        final HashMap<String, String> headers = new HashMap<>();
        // The map keeps one value per name, so a later header with the same name overwrites an
        // earlier one. A null header list would throw here.
        for(Header header : request.getHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        // The body is null when the request carries none. The response content is ignored; only
        // whether a response arrived matters.
        return dataRepository.requestAction(request.getLocation(), request.getMethod(), extractRequestBody(request),headers)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .flatMap(new Function<FavoriteAddResponse, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(FavoriteAddResponse favoriteResponse) throws Exception {
                        // Each emitted response maps to a single true, whatever it contains.
                        return Observable.just(true);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                        // Errors are swallowed and become a single false, so subscribers never
                        // receive onError from this call.
                        return Observable.just(false);
                    }
                });
    }

    /**
     * Returns the JSON body, or null, so a request without a body still reaches the repository.
     */
    private JsonObject extractRequestBody(final ActionRequest request) {
        return request.getRequestBody() != null ? request.getRequestBody().getBody() : null;
    }
}
