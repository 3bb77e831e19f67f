package com.cylara.data.model.api.bff;

/**
 * The answer to a lazy part's query: the section (a grid's next page).
 */
public class SectionResponse {
    private Data data;

    public Data getData() { return data; }

    /** The answer's data. */
    public static class Data {
        private BffComponent section;

        public BffComponent getSection() { return section; }
    }
}
