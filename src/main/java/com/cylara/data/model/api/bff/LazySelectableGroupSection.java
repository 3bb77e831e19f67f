package com.cylara.data.model.api.bff;

import java.util.HashMap;

/**
 * A selectable group (a brand's categories) loaded when it is chosen: the variables of its query.
 */
public class LazySelectableGroupSection extends BffComponent {
    private LazyData data;

    public LazyData getData() { return data; }

    /** The variables the group's query is sent with. */
    public static class LazyData {
        private HashMap<String, Object> variables = new HashMap<>();

        public HashMap<String, Object> getVariables() { return variables; }
    }
}
