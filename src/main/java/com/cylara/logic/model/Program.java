package com.cylara.logic.model;

/**
 * JSON:API resource model (registered in ResourceTypeRegistry).
 */
public class Program {
    private String id;

    public String getId() {
        return id;
    }
}
