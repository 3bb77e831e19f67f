/*
 * Forwards search analytics events to the static AnalyticsTracker methods, and for result clicks
 * that carry a hit id it also sends an Algolia Insights click-after-search event. trackResultClick
 * always sends the general click first. Only when analyticsHitID is non-empty does it call
 * trackAlgoliaClick, passing the hit position and the query id of the current search result.
 * trackAlgoliaClick sets the Algolia session user token from the current mParticle user before it
 * sends the Insights event.
 */
package com.cylara.commonui.components.ui.search.analytics;

import android.app.Application;

import com.algolia.instantsearch.insights.Insights;
import com.algolia.instantsearch.insights.event.EventObjects;
import com.mparticle.MParticle;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.components.base.analytics.BaseAnalytics;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.AlgoliaManager;
import com.cylara.logic.model.AlgoliaRootSearch;
import com.cylara.logic.model.Video;

import java.util.Arrays;

public class SearchAnalyticsImpl extends BaseAnalytics implements SearchAnalytics {

    public SearchAnalyticsImpl(Application application) {
        super(application);
    }

    @Override
    public void trackSearchEvent(String category, String action, String label) {
        AnalyticsTracker.sendSearchEvent(application, category, action, label);
    }

    @Override
    public void trackVideoSelect(String category, String subCategory, Video video, String pageBrand, String position, String hitsTotal, String sectionTitle, Boolean isCarousel, String slotPosition, String selectionType, String searchQuery, String hitSelection, String resultCount) {
        AnalyticsTracker.sendSearchSelect(application, category, subCategory, video, pageBrand, position, hitsTotal, sectionTitle, isCarousel, slotPosition, selectionType, searchQuery, hitSelection, resultCount);
    }

    @Override
    public void trackResultClick(String screen, int total, int hit, String title, String category, String subCategory, String sectionTitle, String hitCategory, String searchQuery, String selectionType, String hitSelection, String algoliaHitQueryId, AlgoliaRootSearch searchResult, String analyticsHitID) {
        // The five trailing parameters are always null for search result clicks.
        AnalyticsTracker.sendSearchResultClick(application, screen, total, hit, title, category, subCategory, sectionTitle, hitCategory, searchQuery, selectionType, hitSelection, algoliaHitQueryId,
                null, null,null, null, null);
        // analyticsHitID must not be null, since isEmpty is called on it; SearchClickHandler
        // passes "" when it has no hit, and that skips the Insights event.
        if (!analyticsHitID.isEmpty()) {
            // With no search result, a placeholder text is sent as the query id instead of
            // skipping the event.
            String queryId = searchResult != null ?searchResult.getQueryId() : "QueryId not available";
            trackAlgoliaClick(analyticsHitID, hit, queryId);
        }
    }

    @Override
    public void trackSearchQuery(String searchItem, String algoliaQueryId) {
        // Tracker state is updated before the query event is sent.
        AnalyticsTracker2.getInstance().updateState("None", false);
        AnalyticsTracker.sendSearchQuery(application, searchItem, algoliaQueryId);
    }

    private void trackAlgoliaClick(String objectId, int position, String queryId) {
        // The user token is the numeric id of mParticle's current user, written in decimal, so a
        // current user must exist at click time.
        String userToken = Long.toString(MParticle.getInstance().Identity().getCurrentUser().getId());
        AlgoliaManager algoliaManager = AlgoliaManager.getInstance(application);
        algoliaManager.getSession().setUserToken(userToken);
        // Logging is switched on only in debug config and is never switched off here.
        if (ConfigManager.getInstance().isDebug())
            Insights.shared().setLoggingEnabled(true);
        // One object id is paired with a one-element position list; SearchClickHandler passes the
        // position already one-based, so positionInList 2 is reported as 3.
        Insights.shared().clickedAfterSearch("Search Result Click", queryId, new EventObjects.IDs(objectId), Arrays.asList(position) );
    }
}
