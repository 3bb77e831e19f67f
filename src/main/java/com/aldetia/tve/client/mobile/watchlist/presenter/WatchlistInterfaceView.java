/*
 * Screen contract the watchlist presenter drives: it receives the built collection tabs and is
 * told when to remove its spinner.
 */
package com.aldetia.tve.client.mobile.watchlist.presenter;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.ui.CollectionTab;

import java.util.List;

public interface WatchlistInterfaceView extends BaseInterfaceView {

    void initializeAdapter(List<CollectionTab<Object>> items);
    void removeSpinner();
}
