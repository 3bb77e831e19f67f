package com.cylara.logic.model;

/**
 * JSON:API resource model (registered in ResourceTypeRegistry).
 */
public class Collection {
    private String id;

    public String getId() {
        return id;
    }
}
