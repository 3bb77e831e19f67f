/*
 * Holds the show and the shelf for the collapsed pane; the shelf is the one the provider returns
 * for the "all_episodes" collection type.
 */
package com.aldetia.tve.client.mobile.showdetail.presenter;

import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;

public class ShowDetailsPaneCollapsedPresenter extends BasePresenter<ShowDetailsPaneCollapsedInterfaceView> {
    public Show mShow;
    public Shelf mShelf;


    public void setShow(Show show) {
        mShow = show;
    }

    /**
     * Looks the shelf up by collection type, not by id.
     */
    public void setShelfProvider(ShelfProviderUtils shelfProvider) {
        mShelf = shelfProvider.getShelfByCollectionType("all_episodes");

    }
}
