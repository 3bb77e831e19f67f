package com.cylara.data.model.api.bff;

/**
 * The data of a BFF page: its featured component and its sections.
 */
public class BrandInfo {
    private BffComponent featured;
    private java.util.List<BffComponent> sections = new java.util.ArrayList<>();

    public BffComponent getFeatured() {
        return featured;
    }

    public java.util.List<BffComponent> getSections() {
        return sections;
    }
}
