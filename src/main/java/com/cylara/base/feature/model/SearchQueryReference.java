package com.cylara.base.feature.model;

/**
 * A request from a search result: the search's query id and the result's object id.
 */
public final class SearchQueryReference implements Reference {
    private final String queryId;
    private final String objectId;

    public SearchQueryReference(String queryId, String objectId) {
        this.queryId = queryId;
        this.objectId = objectId;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getObjectId() {
        return objectId;
    }
}
