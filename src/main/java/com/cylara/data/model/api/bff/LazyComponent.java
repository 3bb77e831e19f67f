package com.cylara.data.model.api.bff;

import java.util.HashMap;

/**
 * A part of a page loaded later (a grid's next page): the variables of its query.
 */
public class LazyComponent extends BffComponent {
    private LazyComponentData lazyComponentData;

    public LazyComponentData getLazyComponentData() { return lazyComponentData; }

    /** The variables the part's query is sent with. */
    public static class LazyComponentData {
        private HashMap<String, Object> variables = new HashMap<>();

        public HashMap<String, Object> getVariables() { return variables; }
    }
}
