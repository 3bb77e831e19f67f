package com.cylara.logic.model;

/**
 * JSON:API resource model (registered in ResourceTypeRegistry).
 */
public class Show {
    private String id;
    private String shortTitle;

    public String getId() {
        return id;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }
}
