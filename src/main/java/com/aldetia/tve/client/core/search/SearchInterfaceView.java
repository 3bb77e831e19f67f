/*
 * Callbacks SearchPresenter uses to show search output: cleared results, shelves with the count of
 * searchable shelves, new adapter data and the no-results state.
 */
package com.aldetia.tve.client.core.search;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;

import java.util.List;

public interface SearchInterfaceView extends BaseInterfaceView {

    void populateViewWithData(List<SearchCollection> searchCollections, int moduleCnt);

    void updateAdapter(List<SearchCollection> searchCollection);

    void showNoResults(boolean isVisible);

    void updateSearchResults(String query, List<SearchCollection> searchCollections);
}
