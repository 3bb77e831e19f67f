package com.cylara.data.model.api.bff;

/**
 * The query that loads a lazy section.
 */
public class SectionQuery {
    private String queryName;
    private com.google.gson.JsonObject variables;

    public String getQueryName() { return queryName; }
    public com.google.gson.JsonObject getVariables() { return variables; }
}
