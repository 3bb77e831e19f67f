/*
 * Declares the search screen's tracking calls, from plain category and action events to result
 * selections that carry their position and query context.
 */
package com.cylara.commonui.components.ui.search.analytics;

import com.cylara.logic.model.AlgoliaRootSearch;
import com.cylara.logic.model.Video;

/**
 * The search screen's analytics: its page and browse events, the queries sent and the results
 * selected.
 */
public interface SearchAnalytics {
    void track(String category, String action);

    void track(String category, String action, String label);

    void trackSearchEvent(String category, String action, String label);

    /**
     * Position, hit total, slot and result count arrive here as strings, while trackResultClick
     * takes the total and the hit as ints.
     */
    void trackVideoSelect(String category, String subCategory, Video video, String pageBrand, String position, String hitsTotal,
                          String sectionTitle, Boolean isCarousel, String slotPosition, String selectionType, String searchQuery,
                          String hitSelection, String resultCount);

    void trackResultClick(String screen, int total, int hit, String title, String category, String subCategory,
                          String sectionTitle, String hitCategory, String searchQuery, String selectionType, String hitSelection,
                          String algoliaHitQueryId, AlgoliaRootSearch searchResult, String analyticsHitID);

    /**
     * Pairs the search text with its Algolia query id.
     */
    void trackSearchQuery(String searchItem, String algoliaQueryId);
}
