// Stand-in for Algolia Insights' event parts (no registry serves it), with the one the app calls:
// IDs, the object ids an event names.
package com.algolia.instantsearch.insights.event;

import java.util.Arrays;
import java.util.List;

public final class EventObjects {
    private EventObjects() {
    }

    public static final class IDs {
        private final List<String> objectIds;

        public IDs(String... objectIds) {
            this.objectIds = Arrays.asList(objectIds);
        }

        public List<String> getObjectIds() {
            return objectIds;
        }
    }
}
