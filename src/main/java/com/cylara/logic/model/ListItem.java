package com.cylara.logic.model;

/**
 * A row of the settings list; its id names what tapping it opens.
 */
public abstract class ListItem {
    private final String id;

    protected ListItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
