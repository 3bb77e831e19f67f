// Stand-in for Algolia Insights (no registry serves it), with the members the app calls: the
// shared instance (shared()), its logging switch (setLoggingEnabled) and a click after a search
// (clickedAfterSearch). Insights is analytics: the click is logged, not sent.
package com.algolia.instantsearch.insights;

import android.util.Log;

import com.algolia.instantsearch.insights.event.EventObjects;

import java.util.List;

public final class Insights {
    private static final Insights SHARED = new Insights();
    private boolean loggingEnabled;

    private Insights() {
    }

    public static Insights shared() {
        return SHARED;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void clickedAfterSearch(String eventName, String queryId, EventObjects.IDs objectIds, List<Integer> positions) {
        if (loggingEnabled) {
            Log.d("Insights", eventName + " query " + queryId + " objects " + objectIds.getObjectIds() + " at " + positions);
        }
    }
}
