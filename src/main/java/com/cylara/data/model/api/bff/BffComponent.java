package com.cylara.data.model.api.bff;

/**
 * A component of a BFF page (featured slideshow, shelf, grid ...): its kind.
 */
public class BffComponent {
    public enum ComponentType {
        SLIDESHOW, SHELF, ON_AIR_NOW_SHELF, GRID, MESSAGE, LINKS_SELECTABLE_GROUP, LAZY_LINKS_SELECTABLE_GROUP, MARKETING_MODULE, PREMIUM_SHELF, GUIDE,
        /** A title page's header (PageResponse). */
        TITLE_HERO
    }

    private ComponentType component;

    public ComponentType getComponent() {
        return component;
    }
}
