package com.aldetia.tve.client.core.allshows;

import com.aldetia.tve.client.core.base.presenter.BaseInterfaceView;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.CollectionTab;

import java.util.List;

import rx.Observable;

/**
 * Implemented by the screen that AllShowsPresenter drives. initializeAdapter gets a stream that
 * replays the latest tab list to each new subscriber.
 */
public interface AllShowsInterfaceView extends BaseInterfaceView {
    /**
     * Method to display the categories and a grid of shows found on page.
     */
    void initializeAdapter(Observable<List<CollectionTab<Show>>> tabsStream);

    /**
     * Method to remove loading spinner from the view
     */
    void removeSpinner();

    /**
     * Method to remove tab from the view if no shows present
     */
    void removeTab();
    /**
     * Method to display a view a error toast message when fetching content from the server has failed
     */
    void displayError();
}
