package com.cylara.data.model.api.bff.pageinfo;

/**
 * What a page request asks for.
 */
public class PageInfo {
    /** Which items a section request filters for. */
    public enum FilterType {
        VIDEOS_SECTION
    }
}
