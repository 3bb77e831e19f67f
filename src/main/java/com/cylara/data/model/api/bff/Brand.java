package com.cylara.data.model.api.bff;

/**
 * The brand an item belongs to, as its analytics name it.
 */
public class Brand implements java.io.Serializable {
    private String title;

    public Brand() {
    }

    public Brand(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
}
