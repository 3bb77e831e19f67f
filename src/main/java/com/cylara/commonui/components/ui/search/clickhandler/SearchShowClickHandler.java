package com.cylara.commonui.components.ui.search.clickhandler;

import com.cylara.commonui.ui.shows.clickhandler.ShowClickHandler;

/**
 * Opens the show or movie a search result names, as any show tile does.
 */
public class SearchShowClickHandler extends ShowClickHandler {
}
