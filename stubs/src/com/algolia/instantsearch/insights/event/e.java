// Stand-in for Algolia Insights' event parts (no registry serves it), under the shortened names
// the app calls: b, the object ids an event names.
package com.algolia.instantsearch.insights.event;

import java.util.Arrays;
import java.util.List;

public final class e {
    private e() {
    }

    public static final class b {
        private final List<String> objectIds;

        public b(String... objectIds) {
            this.objectIds = Arrays.asList(objectIds);
        }

        public List<String> getObjectIds() {
            return objectIds;
        }
    }
}
