package com.cylara.data.model.api.bff;

/**
 * What a BFF page request names: the page, its content type and the filter of its items.
 */
public class PageInfo {
    public static class Page {
        public enum PageName {
            HOMEPAGE, PAGINATED_ALL_SHOWS, SEARCH
        }

        public enum ContentType {
            PAGE, TITLE, BRAND_LANDING, SERIES, LIVE_SCHEDULE
        }

        public enum FilterType {
            BONANZA_PAGE
        }
    }

    /** How a page is reported to analytics: its content type and its secondary (filter) type. */
    public static class Analytics {
        public enum ContentType {
            UNDEFINED
        }

        public enum FilterType {
            UNDEFINED
        }
    }

    /** The filter of a lazy part's items. */
    public static class Filter {
        public enum FilterType {
            UNDEFINED
        }
    }
}
