package com.cylara.data.model.api.bff;

/**
 * A BFF page by the query that names it: the onboarding pages.
 */
public class Page {
    public enum Query {
        ONBOARDING_BRAND_CATEGORIES, ONBOARDING_CATEGORY_FAVORITES
    }
}
