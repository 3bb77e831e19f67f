package com.cylara.data.model.api.bff;

/**
 * The answer to a selectable group's query: the group.
 */
public class LinksSelectableGroupResponse {
    private Data data;

    public Data getData() { return data; }

    /** The answer's data. */
    public static class Data {
        private SelectableGroupSection linksSelectableGroupSection;

        public SelectableGroupSection getLinksSelectableGroupSection() { return linksSelectableGroupSection; }
    }
}
