package com.cylara.commonui.components.ui.networks.interactor;

import com.cylara.commonui.components.ui.bffcomponent.interactor.BffInteractor;

/**
 * Loads the networks page: one grid of brand tiles.
 */
public interface NetworksInteractor extends BffInteractor {
}
