package com.cylara.commonui.components.ui.discovery.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractor;
import com.cylara.data.model.api.bff.Item;

/**
 * The video stories screen's data access: keeps a story watched to its end.
 */
public interface DiscoveryInteractor extends BaseInteractor {
    void saveVideo(Item item);
}
