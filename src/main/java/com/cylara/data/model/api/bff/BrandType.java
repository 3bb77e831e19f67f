package com.cylara.data.model.api.bff;

/**
 * A BFF page: its type, data, metadata and analytics.
 */
public class BrandType {
    public enum PageType {
        HOMEPAGE, BRAND_LANDING, TITLE, BONANZA_PAGE
    }

    /** The brand a page request is for. */
    public enum Brand {
        BONANZA
    }

    /** The kind of shelves a brand's landing page holds. */
    public enum ShelfType {
        BONANZA
    }

    /** The queries of the brand pages' lazy parts: a brand's categories, the next page of a grid. */
    public enum BONANZA_BRAND {
        BRAND_TITLE_CATEGORIES, PAGINATED_COMPONENT
    }

    private PageType pageType;
    private BrandInfo data;
    private BrandInfo pageMetaData;
    private EndcardAnalytics pageAnalytics;

    public PageType getPageType() {
        return pageType;
    }

    public BrandInfo getData() {
        return data;
    }

    public BrandInfo getPageMetaData() {
        return pageMetaData;
    }

    public EndcardAnalytics getPageAnalytics() {
        return pageAnalytics;
    }
}
