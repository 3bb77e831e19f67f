package com.cylara.commonui.components.ui.search.view;

/**
 * What the search view model asks of its screen.
 */
public interface SearchView {
    boolean isNetworkAvailable();

    boolean isSubscribed();

    boolean isEntitled();

    void setBrowseTrackingEnabled(boolean enabled);

    void hideKeyboard();

    void showError();

    void hideLoading();

    void setActive(boolean active);
}
