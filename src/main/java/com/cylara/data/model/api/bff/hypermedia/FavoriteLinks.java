package com.cylara.data.model.api.bff.hypermedia;

/**
 * A page's favourite action: the request that toggles it and the one that undoes that.
 */
public class FavoriteLinks {
    private Link defaultLink;
    private Link undoLink;

    public Link getDefaultLink() { return defaultLink; }
    public Link getUndoLink() { return undoLink; }

    /** One link of the action. */
    public static class Link {
        private ActionRequest request;

        public ActionRequest getRequest() { return request; }
    }
}
