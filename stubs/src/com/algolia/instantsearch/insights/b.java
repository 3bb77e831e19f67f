// Stand-in for Algolia Insights (no registry serves it), under the shortened name the app calls:
// the shared instance (e()), its logging switch (a(boolean)) and a click after a search
// (a(event name, query id, object ids, positions)). Insights is analytics: the click is logged,
// not sent.
package com.algolia.instantsearch.insights;

import android.util.Log;

import com.algolia.instantsearch.insights.event.e;

import java.util.List;

public final class b {
    private static final b SHARED = new b();
    private boolean loggingEnabled;

    private b() {
    }

    public static b e() {
        return SHARED;
    }

    public void a(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void a(String eventName, String queryId, e.b objectIds, List<Integer> positions) {
        if (loggingEnabled) {
            Log.d("Insights", eventName + " query " + queryId + " objects " + objectIds.getObjectIds() + " at " + positions);
        }
    }
}
