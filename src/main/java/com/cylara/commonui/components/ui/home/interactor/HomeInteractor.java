package com.cylara.commonui.components.ui.home.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor;

/**
 * Loads the home page.
 */
public interface HomeInteractor extends BffInteractor {
}
