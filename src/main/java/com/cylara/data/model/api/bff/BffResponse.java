package com.cylara.data.model.api.bff;

/**
 * A BFF answer as the service wraps it: the page under data.page.
 */
public class BffResponse {
    public Data data;

    /** The answer's data. */
    public static class Data {
        public BrandType page;
    }
}
