package com.cylara.commonui.analytics;

/**
 * The page an item was chosen on, as analytics name it.
 */
public enum AnalyticsPageType {
    HOMEPAGE, DYNAMIC_LEAD_PAGE_TYPE, BRAND_LANDING
}
