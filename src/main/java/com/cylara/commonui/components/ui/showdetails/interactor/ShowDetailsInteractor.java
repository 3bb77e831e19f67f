package com.cylara.commonui.components.ui.showdetails.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor;
import com.cylara.data.model.api.bff.hypermedia.ActionRequest;

import io.reactivex.Observable;

/**
 * Loads a show's page by its url alias and sends its favourite actions.
 */
public interface ShowDetailsInteractor extends BffInteractor {
    String getUrlAlias();

    Observable<Boolean> updateFavorite(ActionRequest request);
}
