package com.cylara.commonui.ui.endcard.view;

import com.cylara.data.model.api.bff.BffContent;

/**
 * What the end card's view model asks of its screen: open a show's page, open the upsell.
 */
public interface EndCardListener {
    void navigateToAlias(String alias);

    void openPeacock(BffContent bffContent);
}
