package com.cylara.commonui.components.ui.moviedetails.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor;

/**
 * Loads a movie's page by its url alias.
 */
public interface MovieDetailsInteractor extends BffInteractor {
    String getUrlAlias();
}
